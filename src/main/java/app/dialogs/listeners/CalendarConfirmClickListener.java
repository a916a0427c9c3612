package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityCalendar;

public final class CalendarConfirmClickListener implements View.OnClickListener {
    public final APActivityCalendar.CalendarDialog dialog;

    public CalendarConfirmClickListener(APActivityCalendar.CalendarDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        // Hands the picked range intent (rangeResultIntent) back as the result data. It is set
        // before finish() so it reaches the caller.
        dialog.activity.setResult(Activity.RESULT_OK, dialog.activity.rangeResultIntent);
        dialog.activity.finish();
    }
}
