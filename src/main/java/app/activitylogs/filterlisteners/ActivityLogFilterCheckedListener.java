/*
 * Recolours a log filter check box as it is toggled. Checking paints its text with the action
 * colour and gives the show-list button the screen's drawable as background. Unchecking only greys
 * the text and leaves the button as it was.
 */
package app.activitylogs.filterlisteners;

import android.widget.CompoundButton;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;

public final class ActivityLogFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final APActivityActivityLogFilter filterActivity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two ifs are mutually exclusive, so exactly one colour is applied per call.
        if (isChecked) {
            filterActivity.btnShowList.setBackground(filterActivity.drawable);
            buttonView.setTextColor(filterActivity.getResources().getColor(R.color.colorIssueAction, null));
        }
        if (!isChecked) {
            buttonView.setTextColor(filterActivity.getResources().getColor(R.color.colorActivityLogDisable, null));
        }
        // refreshView runs last, after the colour change, in both states.
        filterActivity.refreshView();
    }

    public ActivityLogFilterCheckedListener(APActivityActivityLogFilter filterActivity) {
        this.filterActivity = filterActivity;
    }
}
