/*
 * Switches the control panel from its command view to a confirmation view. It hides the five
 * command image buttons and their labels. It shows a description text plus OK and Cancel buttons
 * with their labels. It then tints the OK and Cancel controls with the issue-action colour. Every
 * call touches views through the panel's binding, so it has to run on the main thread after the
 * binding exists. Nothing here reverses these changes, so returning to the command view needs code
 * that undoes each one.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

public final class ShowActionButtonsRunnable implements Runnable {
    public final APActivityAntiTheftControlPanel controlPanel;

    public ShowActionButtonsRunnable(APActivityAntiTheftControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @Override
    public final void run() {
        // Hide the command buttons and show the OK/Cancel confirmation
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        // The buttons use INVISIBLE rather than GONE, so they keep their layout space and the
        // surrounding views stay where they were.
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibAlarmInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibFindInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibWipeInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        // Lockp is a separate control from Lock, and both are hidden here.
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockpInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        // The text labels are hidden along with their buttons, so no caption is left without its
        // icon.
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvAlarmInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvFindInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvWipeInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockpInAntitheftcontrolpanel.setVisibility(View.INVISIBLE);
        // tvDescLockpSelect is the only text shown in this state apart from the OK and Cancel
        // labels.
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvDescLockpSelectInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        // Only the OK and Cancel pairs become visible, so while this view is up the user can act
        // only through those two controls.
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibOkInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvOkInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibCancelInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvCancelInAntitheftcontrolpanel.setVisibility(View.VISIBLE);
        // getColor with a null theme resolves the colour resource without theme attributes. This
        // two-argument form needs API 23 or later.
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvOkInAntitheftcontrolpanel.setTextColor(controlPanel.getResources()
                .getColor(R.color.colorIssueAction, null));
        // ImageView.setColorFilter(int) tints the drawable with SRC_ATOP. Using the same colour
        // for labels and icons keeps each pair matching.
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibOkInAntitheftcontrolpanel.setColorFilter(controlPanel.getResources()
                .getColor(R.color.colorIssueAction, null));
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvCancelInAntitheftcontrolpanel.setTextColor(controlPanel.getResources()
                .getColor(R.color.colorIssueAction, null));
        controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibCancelInAntitheftcontrolpanel.setColorFilter(controlPanel.getResources()
                .getColor(R.color.colorIssueAction, null));
    }
}
