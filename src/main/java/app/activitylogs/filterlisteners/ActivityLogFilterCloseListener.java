/*
 * Closes the log filter screen by finishing its activity when the bound view is clicked. No result
 * is set here.
 */
package app.activitylogs.filterlisteners;

import android.view.View;

import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;

public final class ActivityLogFilterCloseListener implements View.OnClickListener {
    public final APActivityActivityLogFilter activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    public ActivityLogFilterCloseListener(APActivityActivityLogFilter activity) {
        this.activity = activity;
    }
}
