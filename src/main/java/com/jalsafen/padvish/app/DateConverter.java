package com.jalsafen.padvish.app;

/**
 * Converts a Gregorian date to the Persian (Solar Hijri) calendar; the result is left in year, month and day.
 */
public class DateConverter {
    public int year, month, day;

    public DateConverter() {
    }

    public void gregorianToPersian(int gYear, int gMonth, int gDay) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gMonth > 2 ? gYear + 1 : gYear;
        long days = 355666 + 365L * gYear + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gDay + daysBeforeMonth[gMonth - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        year = (int) jy;
        month = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        day = 1 + (int) (days < 186 ? days % 31 : (days - 186) % 30);
    }
}
