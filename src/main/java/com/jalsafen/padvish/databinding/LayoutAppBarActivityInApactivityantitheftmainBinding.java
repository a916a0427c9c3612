package com.jalsafen.padvish.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Binding for the main anti-theft app bar. The main content views live in the nested binding held
 * by the include field.
 */
public final class LayoutAppBarActivityInApactivityantitheftmainBinding {
    public final CoordinatorLayout rootView;
    public final LayoutActivityInApactivityantitheftmainBinding includeInLayoutAppBarActivityInApactivityantitheftmain;

    /**
     * The toolbar is passed in but not stored.
     */
    public LayoutAppBarActivityInApactivityantitheftmainBinding(CoordinatorLayout rootView, LayoutActivityInApactivityantitheftmainBinding includeInLayoutAppBarActivityInApactivityantitheftmain, Toolbar toolbarInLayoutAppBarActivityInApactivityantitheftmain) {
        this.rootView = rootView;
        this.includeInLayoutAppBarActivityInApactivityantitheftmain = includeInLayoutAppBarActivityInApactivityantitheftmain;
    }

}
