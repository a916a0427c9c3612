/*
 * Puts the anti-theft control panel into a state where the lock, alarm, find, wipe and lockp
 * buttons, their labels, the lockp description and the OK pair are hidden, and only the
 * show-in-map and cancel pairs are visible. Both visible pairs are tinted with the issue-action
 * color. The runnable changes views only through the activity's binding, so it has to run on the
 * UI thread after the binding exists, for example through runOnUiThread.
 * ControlPanelDefaultStateRunnable reverses the visibility changes made here.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

public final class ControlPanelActiveStateRunnable implements Runnable {
    /**
     * Activity whose binding holds every view this runnable changes.
     */
    public final APActivityAntiTheftControlPanel activity;

    public ControlPanelActiveStateRunnable(APActivityAntiTheftControlPanel activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        // INVISIBLE rather than GONE keeps each hidden view's space in the layout, so the controls
        // that stay visible do not shift position when the state switches.
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibAlarmInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibFindInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibWipeInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockpInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvAlarmInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvFindInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvWipeInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockpInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvDescLockpSelectInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibOkInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvOkInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        // Show-in-map and cancel are the only pairs made visible in this state, and
        // ControlPanelDefaultStateRunnable hides them again.
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibShowInMapInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvShowInMapInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibCancelInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvCancelInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        // The two-argument getColor takes a theme, and null reads the color resource as declared;
        // this overload needs API level 23 or higher. The text color and the icon tint of both
        // visible pairs use the same issue-action color.
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvShowInMapInAntitheftcontrolpanel.setTextColor(activity.getResources().getColor(R.color.colorIssueAction, null));
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibShowInMapInAntitheftcontrolpanel.setColorFilter(activity.getResources().getColor(R.color.colorIssueAction, null));
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvCancelInAntitheftcontrolpanel.setTextColor(activity.getResources().getColor(R.color.colorIssueAction, null));
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibCancelInAntitheftcontrolpanel.setColorFilter(activity.getResources().getColor(R.color.colorIssueAction, null));
    }
}
