/*
 * Inflates the help screen's app-bar layout and wraps its root together with a binding for the
 * included content. The static inflate looks up the included ConstraintLayout and its SMS-content
 * image, builds the inner binding, and getRoot hands back the inflated CoordinatorLayout.
 */
package com.jalsafen.padvish.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalsafen.padvish.R;

public final class LayoutAppBarActivityInApactivityantithefthelpBinding {
    public final CoordinatorLayout rootView;
    public final LayoutActivityInApactivityantithefthelpBinding includeInLayoutAppBarActivityInApactivityantithefthelp;

    public LayoutAppBarActivityInApactivityantithefthelpBinding(CoordinatorLayout rootView, LayoutActivityInApactivityantithefthelpBinding includeInLayoutAppBarActivityInApactivityantithefthelp, Toolbar toolbarInLayoutAppBarActivityInApactivityantithefthelp) {
        this.rootView = rootView;
        this.includeInLayoutAppBarActivityInApactivityantithefthelp = includeInLayoutAppBarActivityInApactivityantithefthelp;
    }

    public static LayoutAppBarActivityInApactivityantithefthelpBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, unattached; the
        // cast holds only while that layout's top element is a CoordinatorLayout.
        CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.layout_app_bar_activity_in_apactivityantithefthelp, null, false);
        ConstraintLayout include = root.findViewById(R.id.include_in_layout_app_bar_activity_in_apactivityantithefthelp);
        // Searched inside the included view rather than the root, so only that subtree is scanned;
        // a missing id gives null here.
        ImageView ivSmsContent = include.findViewById(R.id.iv_sms_content_in_antithefthelp);
        return new LayoutAppBarActivityInApactivityantithefthelpBinding(root,
                new LayoutActivityInApactivityantithefthelpBinding(include, ivSmsContent),
                root.findViewById(R.id.tb_in_antithefthelp));
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
