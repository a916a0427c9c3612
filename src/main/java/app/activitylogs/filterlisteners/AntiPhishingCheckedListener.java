/*
 * Keeps the anti-phishing entry on the log filter screen coloured to match its check box. Checking
 * sets the box text, the ivAntiPhishing tint and the tvAntiPhishing colour to the action colour,
 * and gives the show-list button the screen's drawable. Unchecking moves the same three views to
 * the disabled colour and leaves the button untouched.
 */
package app.activitylogs.filterlisteners;

import android.widget.CompoundButton;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;
import com.jalsafen.padvish.utilities.UiHelper;

public final class AntiPhishingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final APActivityActivityLogFilter filterActivity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            filterActivity.btnShowList.setBackground(filterActivity.drawable);
            // A null theme makes Resources.getColor resolve the colour without theme attributes.
            buttonView.setTextColor(filterActivity.getResources().getColor(R.color.colorIssueAction, null));
            UiHelper.tintImage(filterActivity, R.color.colorIssueAction, null, filterActivity.ivAntiPhishing);
            UiHelper.setViewColor(filterActivity, R.color.colorIssueAction, null, filterActivity.tvAntiPhishing);
        }
        if (!isChecked) {
            buttonView.setTextColor(filterActivity.getResources().getColor(R.color.colorActivityLogDisable, null));
            UiHelper.tintImage(filterActivity, R.color.colorActivityLogDisable, null, filterActivity.ivAntiPhishing);
            UiHelper.setViewColor(filterActivity, R.color.colorActivityLogDisable, null, filterActivity.tvAntiPhishing);
        }

        // refreshView runs after the recolouring, whichever way the box moved.
        filterActivity.refreshView();
    }

    public AntiPhishingCheckedListener(APActivityActivityLogFilter filterActivity) {
        this.filterActivity = filterActivity;
    }
}
