/*
 * Pairs the root CoordinatorLayout of the control-panel app-bar layout with the binding for its
 * included content, so callers reach both from one object.
 */
package com.jalsafen.padvish.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LayoutAppBarActivityInApactivityantitheftcontrolpanelBinding {
    public final CoordinatorLayout rootView;
    public final LayoutActivityInApactivityantitheftcontrolpanelBinding includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel;

    /**
     * Only the root and the included binding are kept, exactly as passed; the toolbar argument is
     * not stored.
     */
    public LayoutAppBarActivityInApactivityantitheftcontrolpanelBinding(CoordinatorLayout rootView, LayoutActivityInApactivityantitheftcontrolpanelBinding includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel, Toolbar toolbarInLayoutAppBarActivityInApactivityantitheftcontrolpanel) {
        this.rootView = rootView;
        this.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel = includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel;
    }

}
