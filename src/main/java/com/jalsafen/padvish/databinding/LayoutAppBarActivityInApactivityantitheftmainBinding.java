/*
 * Inflates the anti-theft main screen's app-bar layout and gathers every view of its included
 * content into a LayoutActivityInApactivityantitheftmainBinding. inflate first inflates the
 * CoordinatorLayout root, then finds the included ConstraintLayout and runs one findViewById per
 * view inside it, in the exact order of that binding's constructor parameters, while the toolbar
 * is found on the root. getRoot returns the inflated root.
 */
package com.jalsafen.padvish.databinding;

import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalsafen.padvish.R;

/**
 * When built through inflate, rootView and every view of the inner binding come from the same
 * inflated tree.
 */
public final class LayoutAppBarActivityInApactivityantitheftmainBinding {
    public final CoordinatorLayout rootView;
    public final LayoutActivityInApactivityantitheftmainBinding includeInLayoutAppBarActivityInApactivityantitheftmain;

    /**
     * Keeps the root and the inner binding as passed; the toolbar argument is not stored.
     */
    public LayoutAppBarActivityInApactivityantitheftmainBinding(CoordinatorLayout rootView, LayoutActivityInApactivityantitheftmainBinding includeInLayoutAppBarActivityInApactivityantitheftmain, Toolbar toolbarInLayoutAppBarActivityInApactivityantitheftmain) {
        this.rootView = rootView;
        this.includeInLayoutAppBarActivityInApactivityantitheftmain = includeInLayoutAppBarActivityInApactivityantitheftmain;
    }

    public static LayoutAppBarActivityInApactivityantitheftmainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the inflated root comes back detached and
        // without parent layout params; the cast fails if the layout's top element is not a
        // CoordinatorLayout.
        CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.layout_app_bar_activity_in_apactivityantitheftmain, null, false);
        // All content lookups below run against this included view, so ids are searched only in
        // its subtree; if this id is missing, include is null and the first lookup throws a
        // NullPointerException.
        ConstraintLayout include = root.findViewById(R.id.include_in_layout_app_bar_activity_in_apactivityantitheftmain);
        // Each findViewById infers its return type from the matching constructor parameter, so a
        // view whose real class differs, for example a TextView id where a Button is expected,
        // fails here with ClassCastException. Because the list is positional, inserting or moving
        // one line shifts every later view into the wrong parameter, silently wherever
        // neighbouring types match, as with the thirteen guideline lookups.
        return new LayoutAppBarActivityInApactivityantitheftmainBinding(root, new LayoutActivityInApactivityantitheftmainBinding(include,
                include.findViewById(R.id.btn_change_password_in_antitheftmain),
                include.findViewById(R.id.btn_end_email_report_in_antitheftmain),
                include.findViewById(R.id.btn_end_sms_keyword_in_antitheftmain),
                include.findViewById(R.id.btn_end_trust_number_in_antitheftmain),
                include.findViewById(R.id.btn_remove_password_in_antitheftmain),
                include.findViewById(R.id.btn_set_password_in_antitheftmain),
                include.findViewById(R.id.cb_show_hide_sms_keyword_in_antitheftmain),
                include.findViewById(R.id.cb_sim_change_alarm_in_antitheftmain),
                include.findViewById(R.id.cb_wipe_data_in_antitheftmain),
                include.findViewById(R.id.cons_enable_anti_theft),
                include.findViewById(R.id.cnsl_in_antitheftmain),
                include.findViewById(R.id.cons_warning_anti_theft),
                include.findViewById(R.id.cons_device_anti_theft),
                include.findViewById(R.id.cons_password_anti_theft),
                include.findViewById(R.id.cons_main_disable_anti_theft),
                include.findViewById(R.id.curved_layout_in_antitheftmain),
                include.findViewById(R.id.segmented_button),
                include.findViewById(R.id.segmented_button1),
                include.findViewById(R.id.fab_control_panel_in_antitheftmain),
                include.findViewById(R.id.guideline),
                include.findViewById(R.id.guideline1),
                include.findViewById(R.id.guideline2),
                include.findViewById(R.id.guideline3),
                include.findViewById(R.id.guideline4),
                include.findViewById(R.id.guideline5),
                include.findViewById(R.id.guideline6),
                include.findViewById(R.id.guideline7),
                include.findViewById(R.id.guideline8),
                include.findViewById(R.id.guideline9),
                include.findViewById(R.id.guideline10),
                include.findViewById(R.id.guideline11),
                include.findViewById(R.id.guideline12),
                include.findViewById(R.id.iv_device_disable_in_antitheftmain),
                include.findViewById(R.id.iv_device_enable_set_pass_in_antitheftmain),
                include.findViewById(R.id.iv_device_enable_without_pass_in_antitheftmain),
                include.findViewById(R.id.iv_email_report_in_antitheftmain),
                include.findViewById(R.id.iv_help_in_antitheftmain),
                include.findViewById(R.id.iv_sms_keyword_in_antitheftmain),
                include.findViewById(R.id.iv_trust_number_in_antitheftmain),
                include.findViewById(R.id.iv_warning_not_protected_disable_in_antitheftmain),
                include.findViewById(R.id.sbg_on_off_in_antitheftmain),
                include.findViewById(R.id.tv_add_email_report_in_antitheftmain),
                include.findViewById(R.id.tv_title_in_antitheftmain),
                include.findViewById(R.id.tv_add_trusted_number_in_antitheftmain),
                include.findViewById(R.id.tv_desc_add_trusted_number_in_antitheftmain),
                include.findViewById(R.id.tv_help_in_antitheftmain),
                include.findViewById(R.id.tv_sms_keyword_in_antitheftmain),
                include.findViewById(R.id.tv_status_in_antitheftmain),
                include.findViewById(R.id.tv_status_value_disable_in_antitheftmain),
                include.findViewById(R.id.tv_status_value_enable_in_antitheftmain),
                include.findViewById(R.id.tv_warning_not_protected_disable_in_antitheftmain),
                include.findViewById(R.id.view_separator_in_antitheftmain)),
                root.findViewById(R.id.tb_in_antitheftmain));
    }

    /**
     * Returns the CoordinatorLayout created by inflate, the single top-level view of this binding.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
