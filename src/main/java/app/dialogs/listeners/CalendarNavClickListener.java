/*
 * Pages the main calendarView from the dialog header's arrows and keeps the header title in step.
 * Back uses the view's prevMonth(). Forward instead edits currentCalendarMonth directly, moving to
 * day 1 of the next Persian month and redrawing. Other view ids do nothing.
 */
package app.dialogs.listeners;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityCalendar;
import com.jalsafen.padvish.customview.customcalendar.customviews.DateRangeCalendarView;
import com.jalsafen.padvish.modules.dialog.DialogCreatorThirdMode;

public final class CalendarNavClickListener implements DialogCreatorThirdMode.OnItemClickListener {
    public final APActivityCalendar.CalendarDialog dialog;

    public CalendarNavClickListener(APActivityCalendar.CalendarDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onItemClick(View v) {
        if (v.getId() == R.id.btn_back_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode) {
            dialog.activity.calendarView.prevMonth();
            String str = dialog.activity.calendarView.getTitle();
            dialog.tvDialogFirstTitleHeader.setText(str);
        } else if (v.getId() == R.id.btn_forward_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode) {
            // advance to the first day of the next month and redraw
            DateRangeCalendarView calendarView = dialog.activity.calendarView;
            // Raises the stored month by one without touching the day yet.
            calendarView.currentCalendarMonth.setPersianMonth(calendarView.currentCalendarMonth.persianMonth + 1);
            // Resets to the first day, so for example month 5 day 17 becomes month 6 day 1.
            calendarView.currentCalendarMonth.setPersianDay(1);
            // Rebuilds the grid from the updated month before the title is read.
            calendarView.drawCalendarForMonth(calendarView.currentCalendarMonth);
            // Read only after the redraw, so the header shows the new month.
            String str = dialog.activity.calendarView.getTitle();
            dialog.tvDialogFirstTitleHeader.setText(str);
        }
    }
}
