// Stand-in for the date-range picker library's DateRangeCalendarView: only the members this app calls.
package com.jalsafen.padvish.customview.customcalendar.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalsafen.padvish.customview.customcalendar.utils.PersianCalendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One Persian month as rows of seven day buttons, weeks starting on Saturday. In selection mode 1
 * a tap picks a single day; in any other mode the first tap picks the start and the second the end
 * (a tap before the start moves the start). The listener then gets both days, each at noon UTC of
 * its date so that PersianCalendar and the local clock agree on the day. Days outside the minimum
 * and maximum dates, and days before today when disableDaysAgo is set, cannot be tapped.
 */
public class DateRangeCalendarView extends LinearLayout {
    private static final long DAY = 86400000L;

    public interface CalendarListener {
        void onDateRangeSelected(PersianCalendar startDate, PersianCalendar endDate);
    }

    /** A day of the month on screen. */
    public PersianCalendar currentCalendarMonth;
    private PersianCalendar currentDate, minDate, maxDate, startDay, endDay;
    private int selectionMode = 2;
    private boolean disableDaysAgo, showGregorianDate;
    private CalendarListener calendarListener;

    public DateRangeCalendarView(Context context) {
        this(context, null);
    }

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        currentDate = new PersianCalendar();
        currentDate.setTimeInMillis(localDay(currentDate.getTimeInMillis()) * DAY + DAY / 2);
        drawCalendarForMonth((PersianCalendar) currentDate.clone());
    }

    /** The date's day number since 1970-01-01 on the local clock. */
    private static long localDay(long millis) {
        return Math.floorDiv(millis + TimeZone.getDefault().getOffset(millis), DAY);
    }

    /** Month name and year of the month on screen. */
    public String getTitle() {
        return currentCalendarMonth.getPersianMonthName() + " " + currentCalendarMonth.persianYear;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setDisableDaysAgo(boolean disableDaysAgo) {
        this.disableDaysAgo = disableDaysAgo;
        drawCalendarForMonth(currentCalendarMonth);
    }

    public void setMinDate(PersianCalendar minDate) {
        this.minDate = minDate;
        drawCalendarForMonth(currentCalendarMonth);
    }

    public void setMaxDate(PersianCalendar maxDate) {
        this.maxDate = maxDate;
        drawCalendarForMonth(currentCalendarMonth);
    }

    /** Today at first. */
    public PersianCalendar getCurrentDate() {
        return currentDate;
    }

    /** Also shows the date's month. */
    public void setCurrentDate(PersianCalendar currentDate) {
        this.currentDate = currentDate;
        drawCalendarForMonth((PersianCalendar) currentDate.clone());
    }

    /** Shows the Gregorian day of month under each Persian day. */
    public void setShowGregorianDate(boolean showGregorianDate) {
        this.showGregorianDate = showGregorianDate;
        drawCalendarForMonth(currentCalendarMonth);
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void prevMonth() {
        currentCalendarMonth.add(Calendar.MONTH, -1);
        drawCalendarForMonth(currentCalendarMonth);
    }

    public void resetAllSelectedViews() {
        startDay = null;
        endDay = null;
        drawCalendarForMonth(currentCalendarMonth);
    }

    /** Shows the month of the given day, which becomes currentCalendarMonth. */
    public void drawCalendarForMonth(PersianCalendar month) {
        currentCalendarMonth = month;
        removeAllViews();
        PersianCalendar first = (PersianCalendar) month.clone();
        first.setPersianDay(1);
        long day = Math.floorDiv(first.getTimeInMillis(), DAY);
        // 1970-01-01 was a Thursday, the sixth day of a week that starts on Saturday.
        int column = Math.floorMod(day + 5, 7);
        LinearLayout week = addWeek();
        for (int i = 0; i < column; i++) {
            week.addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (; ; day++) {
            PersianCalendar cell = new PersianCalendar();
            cell.setTimeInMillis(day * DAY + DAY / 2);
            if (cell.persianMonth != month.persianMonth) break;
            if (column == 7) {
                week = addWeek();
                column = 0;
            }
            week.addView(dayButton(cell, day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            column++;
        }
        for (; column < 7; column++) {
            week.addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private LinearLayout addWeek() {
        LinearLayout week = new LinearLayout(getContext());
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return week;
    }

    private Button dayButton(final PersianCalendar cell, long day) {
        Button button = new Button(getContext());
        button.setText(showGregorianDate ? cell.persianDay + "\n" + cell.get(Calendar.DAY_OF_MONTH) : String.valueOf(cell.persianDay));
        button.setEnabled((minDate == null || day >= localDay(minDate.getTimeInMillis()))
                && (maxDate == null || day <= localDay(maxDate.getTimeInMillis()))
                && !(disableDaysAgo && day < localDay(System.currentTimeMillis())));
        button.setSelected(startDay != null && day >= localDay(startDay.getTimeInMillis())
                && day <= localDay((endDay != null ? endDay : startDay).getTimeInMillis()));
        button.setOnClickListener(v -> onDayClick(cell));
        return button;
    }

    private void onDayClick(PersianCalendar day) {
        if (selectionMode == 1) {
            startDay = day;
            endDay = day;
        } else if (startDay == null || endDay != null || day.getTimeInMillis() < startDay.getTimeInMillis()) {
            startDay = day;
            endDay = null;
        } else {
            endDay = day;
        }
        drawCalendarForMonth(currentCalendarMonth);
        if (endDay != null && calendarListener != null) {
            calendarListener.onDateRangeSelected(startDay, endDay);
        }
    }
}
