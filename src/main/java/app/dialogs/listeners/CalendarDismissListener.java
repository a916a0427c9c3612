/*
 * Finishes the calendar activity whenever its dialog is dismissed, so the activity does not stay
 * open without it.
 */
package app.dialogs.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.dialogs.APActivityCalendar;

public final class CalendarDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityCalendar.CalendarDialog dialog;

    public CalendarDismissListener(APActivityCalendar.CalendarDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The parameter shadows the field, hence this.dialog.
        this.dialog.activity.finish();
    }
}
