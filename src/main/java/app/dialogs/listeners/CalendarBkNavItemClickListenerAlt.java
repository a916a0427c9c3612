/*
 * Handles the dialog header's arrows for the calendarViewBk calendar. A back or forward click
 * moves that view by one month and then refreshes tvDialogFirstTitleHeader from its title. Any
 * other id is ignored.
 */
package app.dialogs.listeners;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityCalendar;
import com.jalsafen.padvish.modules.dialog.DialogCreatorThirdMode;

public final class CalendarBkNavItemClickListenerAlt implements DialogCreatorThirdMode.OnItemClickListener {
    public final APActivityCalendar.CalendarDialog dialog;

    public CalendarBkNavItemClickListenerAlt(APActivityCalendar.CalendarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(View v) {
        if (v.getId() == R.id.btn_back_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode) {
            // The month changes first, so getTitle() below already returns the new month's title.
            dialog.activity.calendarViewBk.prevMonth();
            String str = dialog.activity.calendarViewBk.getTitle();
            dialog.tvDialogFirstTitleHeader.setText(str);
        } else if (v.getId() == R.id.btn_forward_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode) {
            // The forward path mirrors the back path, using nextMonth().
            dialog.activity.calendarViewBk.nextMonth();
            String str = dialog.activity.calendarViewBk.getTitle();
            dialog.tvDialogFirstTitleHeader.setText(str);
        }
    }
}
