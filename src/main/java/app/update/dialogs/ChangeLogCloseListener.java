/*
 * Finishes the change-log activity when its close view is clicked. The clicked view argument is
 * not used.
 */
package app.update.dialogs;

import android.view.View;

import com.jalsafen.padvish.app.update.applicationupdate.APActivityNewChangeLog;

public final class ChangeLogCloseListener implements View.OnClickListener {
    public final APActivityNewChangeLog activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    public ChangeLogCloseListener(APActivityNewChangeLog activity) {
        this.activity = activity;
    }
}
