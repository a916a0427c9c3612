/*
 * Restores the anti-theft control panel's resting layout. The lock, alarm, find, wipe and lockp
 * buttons and their labels become visible, while the lockp description and the OK, cancel and
 * show-in-map pairs are hidden. It is the counterpart of ControlPanelActiveStateRunnable and
 * changes views of the same binding, so it must run on the UI thread.
 * ControlPanelResetStateListener posts it there with runOnUiThread.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

public final class ControlPanelDefaultStateRunnable implements Runnable {
    public final APActivityAntiTheftControlPanel activity;

    public ControlPanelDefaultStateRunnable(APActivityAntiTheftControlPanel activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        // Each call sets one view on its own, so the result does not depend on the order of these
        // statements.
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibAlarmInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibFindInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibWipeInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockpInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvAlarmInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvFindInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvWipeInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockpInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        // Everything ControlPanelActiveStateRunnable made visible is hidden again with INVISIBLE,
        // which keeps layout space so nothing shifts. The colors set by that runnable are not
        // reset here, so they remain when those views are shown again.
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvDescLockpSelectInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibOkInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvOkInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibCancelInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvCancelInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibShowInMapInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        activity.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvShowInMapInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
    }
}
