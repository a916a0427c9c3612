// Stand-in for the date-range picker library's PersianCalendar: only the members this app calls.
package com.jalsafen.padvish.customview.customcalendar.utils;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A Gregorian calendar that also holds the Persian (Solar Hijri) date of its instant. The Persian
 * date is the one of the UTC day the instant falls in, which is why callers add the zone offset to
 * the millis first. Months count from 1 (Farvardin) to 12 (Esfand). Leap years follow the 33-year
 * cycle: a year is leap when its remainder by 33 is one of 1, 5, 9, 13, 17, 22, 26, 30.
 */
public class PersianCalendar extends GregorianCalendar {
    private static final long DAY = 86400000L;
    /** Days from 1970-01-01 to 1 Farvardin 1403 (20 March 2024). */
    private static final long FARVARDIN_1403 = 19802;
    private static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    // No initializers: the super constructor already fills these through computeFields.
    public int persianYear;
    public int persianMonth;
    public int persianDay;

    public PersianCalendar() {
        super();
    }

    /** Days from 1970-01-01 to 1 Farvardin of the given year. */
    private static long firstDay(int year) {
        return FARVARDIN_1403 + yearStart(year) - yearStart(1403);
    }

    /** 365 days a year plus the leap years before the given one, counted from year 1. */
    private static long yearStart(int year) {
        long years = year - 1;
        long leaps = 8 * Math.floorDiv(years, 33);
        int rest = Math.floorMod(years, 33);
        for (int leap : LEAP_REMAINDERS) {
            if (leap <= rest) leaps++;
        }
        return 365 * years + leaps;
    }

    /** Months 1 to 6 have 31 days, 7 to 11 have 30, Esfand 29 or 30 in a leap year. */
    private static int monthLength(int year, int month) {
        return month <= 6 ? 31 : month <= 11 ? 30 : (int) (firstDay(year + 1) - firstDay(year)) - 336;
    }

    @Override
    protected void computeFields() {
        super.computeFields();
        long day = Math.floorDiv(time, DAY);
        int year = 1403 + (int) Math.floorDiv(day - FARVARDIN_1403, 365);
        while (firstDay(year) > day) year--;
        while (firstDay(year + 1) <= day) year++;
        int dayOfYear = (int) (day - firstDay(year));
        persianYear = year;
        persianMonth = dayOfYear < 186 ? dayOfYear / 31 + 1 : (dayOfYear - 186) / 30 + 7;
        persianDay = dayOfYear < 186 ? dayOfYear % 31 + 1 : (dayOfYear - 186) % 30 + 1;
    }

    /** Moves to the given Persian date, keeping the time of day (UTC). */
    private void setPersianDate(int year, int month, int day) {
        long dayNumber = firstDay(year) + (month - 1) * 31 - Math.max(0, month - 7) + day - 1;
        setTimeInMillis(dayNumber * DAY + Math.floorMod(getTimeInMillis(), DAY));
    }

    /** Month 13 is Farvardin of the next year, 0 Esfand of the one before; the day is cut to the month's length. */
    public void setPersianMonth(int month) {
        complete();
        int year = persianYear + Math.floorDiv(month - 1, 12);
        month = Math.floorMod(month - 1, 12) + 1;
        setPersianDate(year, month, Math.min(persianDay, monthLength(year, month)));
    }

    /** Days past the month's end run into the next month. */
    public void setPersianDay(int day) {
        complete();
        setPersianDate(persianYear, persianMonth, day);
    }

    /** MONTH counts Persian months (20 Mehr minus one month is 20 Shahrivar); other fields are Gregorian. */
    @Override
    public void add(int field, int amount) {
        if (field == MONTH) {
            setPersianMonth(persianMonth + amount);
        } else {
            super.add(field, amount);
        }
    }

    public String getPersianMonthName() {
        complete();
        return MONTH_NAMES[persianMonth - 1];
    }

    /** For example 1403/01/05. */
    public String getPersianShortDate() {
        complete();
        return String.format(Locale.US, "%d/%02d/%02d", persianYear, persianMonth, persianDay);
    }
}
