// Stand-in for the date-range picker library's DateRangeCalendarView (Gregorian copy): only the members this app calls.
package com.jalsafen.padvish.customview.customcalendar.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One Gregorian month as rows of seven day buttons, weeks starting on the locale's first day. In
 * selection mode 1 a tap picks a single day; in any other mode the first tap picks the start and
 * the second the end (a tap before the start moves the start). The listener then gets both days.
 * Days outside the minimum and maximum dates, and days before today when disableDaysAgo is set,
 * cannot be tapped.
 */
public class DateRangeCalendarView_BK extends LinearLayout {

    public interface CalendarListener {
        void onDateRangeSelected(Calendar startDate, Calendar endDate);
    }

    private Calendar currentCalendarMonth, currentDate, minDate, maxDate, startDay, endDay;
    private int selectionMode = 2;
    private boolean disableDaysAgo;
    private CalendarListener calendarListener;

    public DateRangeCalendarView_BK(Context context) {
        this(context, null);
    }

    public DateRangeCalendarView_BK(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        currentDate = Calendar.getInstance();
        drawCalendarForMonth((Calendar) currentDate.clone());
    }

    /** Year * 1000 + day of year, which orders dates. */
    private static int dayKey(Calendar date) {
        return date.get(Calendar.YEAR) * 1000 + date.get(Calendar.DAY_OF_YEAR);
    }

    /** Month name and year of the month on screen. */
    public String getTitle() {
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentCalendarMonth.getTime());
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setDisableDaysAgo(boolean disableDaysAgo) {
        this.disableDaysAgo = disableDaysAgo;
        drawCalendarForMonth(currentCalendarMonth);
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
        drawCalendarForMonth(currentCalendarMonth);
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
        drawCalendarForMonth(currentCalendarMonth);
    }

    /** Today at first. */
    public Calendar getCurrentDate() {
        return currentDate;
    }

    /** Also shows the date's month. */
    public void setCurrentDate(Calendar currentDate) {
        this.currentDate = currentDate;
        drawCalendarForMonth((Calendar) currentDate.clone());
    }

    /** The days shown here are Gregorian already, so this changes nothing. */
    public void setShowGregorianDate(boolean showGregorianDate) {
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void prevMonth() {
        currentCalendarMonth.add(Calendar.MONTH, -1);
        drawCalendarForMonth(currentCalendarMonth);
    }

    public void nextMonth() {
        currentCalendarMonth.add(Calendar.MONTH, 1);
        drawCalendarForMonth(currentCalendarMonth);
    }

    public void resetAllSelectedViews() {
        startDay = null;
        endDay = null;
        drawCalendarForMonth(currentCalendarMonth);
    }

    private void drawCalendarForMonth(Calendar month) {
        currentCalendarMonth = month;
        removeAllViews();
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int column = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        LinearLayout week = addWeek();
        for (int i = 0; i < column; i++) {
            week.addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (; day.get(Calendar.MONTH) == month.get(Calendar.MONTH); day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (column == 7) {
                week = addWeek();
                column = 0;
            }
            week.addView(dayButton((Calendar) day.clone()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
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

    private Button dayButton(final Calendar cell) {
        Button button = new Button(getContext());
        int day = dayKey(cell);
        button.setText(String.valueOf(cell.get(Calendar.DAY_OF_MONTH)));
        button.setEnabled((minDate == null || day >= dayKey(minDate)) && (maxDate == null || day <= dayKey(maxDate))
                && !(disableDaysAgo && day < dayKey(Calendar.getInstance())));
        button.setSelected(startDay != null && day >= dayKey(startDay) && day <= dayKey(endDay != null ? endDay : startDay));
        button.setOnClickListener(v -> onDayClick(cell));
        return button;
    }

    private void onDayClick(Calendar day) {
        if (selectionMode == 1) {
            startDay = day;
            endDay = day;
        } else if (startDay == null || endDay != null || dayKey(day) < dayKey(startDay)) {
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
