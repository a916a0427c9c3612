/*
 * Clears the selections in both calendarView and calendarViewBk, then finishes the activity. This
 * listener sets no result code itself.
 */
package app.dialogs.listeners;

import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityCalendar;

public final class CalendarResetClickListener implements View.OnClickListener {
    public final APActivityCalendar.CalendarDialog dialog;

    public CalendarResetClickListener(APActivityCalendar.CalendarDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.activity.calendarView.resetAllSelectedViews();
        dialog.activity.calendarViewBk.resetAllSelectedViews();
        dialog.activity.finish();
    }
}
