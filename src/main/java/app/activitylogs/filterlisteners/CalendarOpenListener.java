/*
 * Opens the calendar picker from the log filter screen with startActivityForResult. Its reply is
 * delivered to the filter activity under request code 1.
 */
package app.activitylogs.filterlisteners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;
import com.jalsafen.padvish.app.dialogs.APActivityCalendar;

import java.util.Objects;

public final class CalendarOpenListener implements View.OnClickListener {
    public final APActivityActivityLogFilter activity;

    @Override
    public final void onClick(View v) {
        // A listener built with a null activity throws NullPointerException here, at click time.
        Objects.requireNonNull(activity);
        activity.startActivityForResult(new Intent(activity, APActivityCalendar.class), 1);
    }

    public CalendarOpenListener(APActivityActivityLogFilter activity) {
        this.activity = activity;
    }
}
