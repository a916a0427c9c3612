/*
 * Pages the calendarViewBk calendar one month back or forward when the dialog header's arrow
 * buttons are clicked. It then copies that view's new title into the header text. Clicks from any
 * other view id change nothing.
 */
package app.dialogs.listeners;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityCalendar;
import com.jalsafen.padvish.modules.dialog.DialogCreatorThirdMode;

public final class CalendarBkNavItemClickListener implements DialogCreatorThirdMode.OnItemClickListener {
    public final APActivityCalendar.CalendarDialog dialog;

    public CalendarBkNavItemClickListener(APActivityCalendar.CalendarDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onItemClick(View v) {
        // Back arrow: step one month earlier, then re-read the title so the header matches the
        // shown month.
        if (v.getId() == R.id.btn_back_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode) {
            dialog.activity.calendarViewBk.prevMonth();
            String str = dialog.activity.calendarViewBk.getTitle();
            dialog.tvDialogFirstTitleHeader.setText(str);
        } else if (v.getId() == R.id.btn_forward_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode) {
            dialog.activity.calendarViewBk.nextMonth();
            String str = dialog.activity.calendarViewBk.getTitle();
            dialog.tvDialogFirstTitleHeader.setText(str);
        }
    }
}
