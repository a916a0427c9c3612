// Stand-in for the PersianDate library (saman.zamani.persiandate): only the members this app calls.
package saman.zamani.persiandate;

import com.jalsafen.padvish.customview.customcalendar.utils.PersianCalendar;

import java.util.Calendar;
import java.util.TimeZone;

/** The Persian (Solar Hijri) date and the time of day of an instant, in the device's time zone. */
public class PersianDate {
    final int year, month, day, hour, minute, second;
    final String monthName;

    public PersianDate(long millis) {
        // PersianCalendar reads the UTC day, so the zone offset is added to get the local day.
        PersianCalendar persian = new PersianCalendar();
        persian.setTimeInMillis(millis + TimeZone.getDefault().getOffset(millis));
        year = persian.persianYear;
        month = persian.persianMonth;
        day = persian.persianDay;
        monthName = persian.getPersianMonthName();
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(millis);
        hour = local.get(Calendar.HOUR_OF_DAY);
        minute = local.get(Calendar.MINUTE);
        second = local.get(Calendar.SECOND);
    }
}
