package com.jalsafen.padvish.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Binding for the help screen app bar. It keeps the root and the included content binding, which
 * gives access to the help content views.
 */
public final class LayoutAppBarActivityInApactivityantithefthelpBinding {
    public final CoordinatorLayout rootView;
    public final LayoutActivityInApactivityantithefthelpBinding includeInLayoutAppBarActivityInApactivityantithefthelp;

    /**
     * The toolbar parameter is not kept in any field.
     */
    public LayoutAppBarActivityInApactivityantithefthelpBinding(CoordinatorLayout rootView, LayoutActivityInApactivityantithefthelpBinding includeInLayoutAppBarActivityInApactivityantithefthelp, Toolbar toolbarInLayoutAppBarActivityInApactivityantithefthelp) {
        this.rootView = rootView;
        this.includeInLayoutAppBarActivityInApactivityantithefthelp = includeInLayoutAppBarActivityInApactivityantithefthelp;
    }

}
