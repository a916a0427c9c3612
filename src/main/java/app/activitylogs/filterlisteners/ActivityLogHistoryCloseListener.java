/*
 * Finishes the log history activity held in historyActivity when the bound view is clicked. The
 * clicked view itself is not used.
 */
package app.activitylogs.filterlisteners;

import android.view.View;

import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogHistory;

public final class ActivityLogHistoryCloseListener implements View.OnClickListener {
    public final APActivityActivityLogHistory historyActivity;

    @Override
    public final void onClick(View v) {
        historyActivity.finish();
    }

    public ActivityLogHistoryCloseListener(APActivityActivityLogHistory history) {
        this.historyActivity = history;
    }
}
