package com.jalsafen.padvish.APSchedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalsafen.padvish.APSettings.APDatabase;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Keeps the scan and auto-update alarms in step with the schedule and update rows stored in
 * APDatabase.
 */
public class APScheduleManager {

    private Context context;
    private APDatabase apDatabase;
    private AlarmManager scan;
    private Intent scanIntent;
    private PendingIntent scanPendingIntent;
    private Calendar calendar;
    boolean state;
    private PendingIntent updatePendingIntent;

    /**
     * The scheduling methods use both context and apDatabase. The no-argument constructor leaves
     * them null, so those methods need this constructor.
     */
    public APScheduleManager(Context context, APDatabase apDatabase) {
        this.context = context;
        this.apDatabase = apDatabase;
    }

    public APScheduleManager() {
    }

    /**
     * Sets a one-shot alarm at the calendar's absolute wall-clock time, and RTC_WAKEUP wakes the
     * device for it. Setting it again with an equal PendingIntent replaces the earlier alarm.
     */
    public void runScanScheduler(Intent scanIntent, PendingIntent scanPendingIntent, AlarmManager scan, Calendar calendar) {

        Calendar cal = Calendar.getInstance();
        Log.w("runScanScheduler", scanIntent + "  " + scanPendingIntent + "  " + cal.getTimeInMillis() + "  " + scan + " " + calendar.getTimeInMillis());
        scan.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), scanPendingIntent);
    }

    /**
     * Sets a daily repeating alarm, or cancels it when auto-update is off. cal carries today's
     * target time; alarmTime is only logged.
     */
    private void runUpdateScheduler(AlarmManager alarmManager, long alarmTime, PendingIntent pendingIntent, Calendar cal) {

        Log.w("autoUpdateResid", "autoUpdateResid" + alarmManager + " " + alarmTime + " " + pendingIntent + " " + cal.getTimeInMillis());
        Calendar auTimeInMillis = Calendar.getInstance();
        auTimeInMillis.setTimeInMillis(cal.getTimeInMillis());
        TimeZone timeZone = TimeZone.getTimeZone(auTimeInMillis.getTimeZone().getID());
        Log.w("auTimeInMillislPbj", "" + auTimeInMillis.getTimeInMillis());
        Calendar now = Calendar.getInstance();

        Log.w("auTimeInMillisTime", auTimeInMillis.getTimeInMillis() + " // " + now.getTimeInMillis() + " // " + apDatabase.getUpdateSettings().isState() + " // " + state + " // " + timeZone.getOffset(auTimeInMillis.getTimeInMillis()));
        // Time already passed today: start tomorrow
        if (now.getTimeInMillis() > auTimeInMillis.getTimeInMillis()) {
            // This keeps the first fire in the future. For example, with a target of 12:00 and a
            // current time of 15:00, the first fire is tomorrow at 12:00 and then every 24 hours.
            auTimeInMillis.add(Calendar.DATE, 1);
            Log.w("auTimeInMillisTime", "" + auTimeInMillis.getTimeInMillis());
        }
        if (!apDatabase.getUpdateSettings().isState()) {
            alarmManager.cancel(pendingIntent);
        } else {
            Log.w("updateAlarm", "started" + System.currentTimeMillis());
            // 86400000 ms is 24 hours.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, auTimeInMillis.getTimeInMillis(), 86400000L, pendingIntent);
        }
    }

    /**
     * A null manager or intent is ignored instead of throwing.
     */
    private void alarmManagerCancel(AlarmManager alarmManager, PendingIntent pendingIntent) {
        Log.w("alarmCancel", alarmManager + " // " + pendingIntent);
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * On first run (an empty scanTable) this seeds default rows before arming the alarms. The
     * seeding must come first because both scheduler methods read these rows.
     */
    public void initDbAndSchedulers() {
        if (apDatabase.count("scanTable") < 1) {
            apDatabase.insertScanTime(true, "Su ", "00:00", "", "00:00");
            apDatabase.insertUpdateSettings(true, false, false);
        }

        updateScanScheduler();
        updateUpdateScheduler();

    }

    public APUpdateSettings getUpdateSettings() {

        APUpdateSettings apUpdateSettings = new APUpdateSettings();
        return apDatabase.getUpdateSettings();
    }

    /**
     * The settings are saved first because updateUpdateScheduler reads them back from the
     * database, not from these arguments.
     */
    public void setUpdateSettings(int id, boolean state, boolean wifi, boolean night) {
        Log.w("night", night + " // " + wifi);
        apDatabase.setUpdateSetting(id, state, wifi, night);
        this.state = state;
        updateUpdateScheduler();
    }

    public APScheduleTime getScheduleTime() {

        APScheduleTime apScheduleTime = apDatabase.getScanTime();
        return apScheduleTime;
    }

    /**
     * The database write must come before updateScanScheduler, which rereads the stored row.
     */
    public void updateScanTime(int id, boolean state, String days, String time, String today, String amPm) {
        apDatabase.updateSchedulerTime(id, state, days, time, today);
        Log.w("selectedDays", days);
        getNewScannerTime(days, time, amPm);

        updateScanScheduler();
    }

    public void updateScanScheduler() {
        APScheduleTime apScheduleTime = getScheduleTime();
        Log.w("updateScanTime", apScheduleTime.getTime() + " // " + apScheduleTime.getDays());
        if (!apScheduleTime.isState()) {

            alarmManagerCancel(scan, scanPendingIntent);
        } else {
            Calendar calendar = Calendar.getInstance();
            // getScanTime hands back the next run as epoch milliseconds in text, not the stored
            // "H:mm".
            calendar.setTimeInMillis(Long.valueOf(apScheduleTime.getTime()));
            scanIntent = new Intent("com.jalsafen.padvish.ACTION_AUTO_SCAN");
            // Request code 0 plus the action string identify this PendingIntent. The update alarm
            // uses a different action, so the two alarms do not replace each other.
            scanPendingIntent = PendingIntent.getBroadcast(context, 0, scanIntent, 0);

            scan = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            runScanScheduler(scanIntent, scanPendingIntent, scan, calendar);
            Log.w("timeInMilis", "" + calendar.getTimeInMillis());
        }
    }

    public void updateUpdateScheduler() {
        Log.w("autoUpdate", "autoUpdate");
        AlarmManager update = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent updateIntent = new Intent("com.jalsafen.padvish.ACTION_AUTO_UPDATE");
        // Same request code as the scan alarm, but the distinct action keeps the two
        // PendingIntents separate.
        PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, 0);
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone(calendar.getTimeZone().getID());
        calendar.setTimeInMillis(System.currentTimeMillis());
        Log.w("calendarTime", "" + calendar.getTimeInMillis());
        Log.w("isNightState", apDatabase.getUpdateSettings().isNight() + " " + apDatabase.getUpdateSettings().isState());
        if (apDatabase.getUpdateSettings().isNight()) {
            // Night mode targets 03:00 local time today, otherwise 12:00. runUpdateScheduler moves
            // the time to tomorrow if it has already passed. Milliseconds are not cleared.
            calendar.set(Calendar.HOUR_OF_DAY, 3);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Log.w("IsNight", "" + calendar.getTimeInMillis());
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Log.w("IsNight", "" + calendar.getTimeInMillis());
        }

        Log.w("setUpdateAlarmTime", "" + calendar.getTimeInMillis());
        runUpdateScheduler(update, calendar.getTimeInMillis(), updatePendingIntent, calendar);
    }

    /**
     * Works out the next scan moment from the day codes and the "H:M" time, and only logs it. amPm
     * is logged but not used.
     */
    public static void getNewScannerTime(String days, String time, String amPm) {
        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int currentamPm = cal.get(Calendar.AM_PM);
        int currentMin = cal.get(Calendar.MINUTE);
        // time must hold two integers separated by ':'; otherwise parsing throws.
        String[] scanTime = time.split(":");
        int scanHour = Integer.valueOf(scanTime[0]);
        int scanMin = Integer.valueOf(scanTime[1]);
        Log.w("testTime", "" + currentHour + " " + currentMin + " " + currentamPm + " " + scanHour + " " + scanMin + " " + amPm);
        int today = cal.get(Calendar.DAY_OF_WEEK) % 7;
        int nextDay = -1;

        // Index 0 is Sa through index 6, Fr. Matching uses contains, so "Su Mo" selects both days.
        String[] selectedDays = new String[7];
        Arrays.fill(selectedDays, "0");
        if (days.contains("Sa"))
            selectedDays[0] = "1";
        if (days.contains("Su"))
            selectedDays[1] = "1";
        if (days.contains("Mo"))
            selectedDays[2] = "1";
        if (days.contains("Tu"))
            selectedDays[3] = "1";
        if (days.contains("We"))
            selectedDays[4] = "1";
        if (days.contains("Th"))
            selectedDays[5] = "1";
        if (days.contains("Fr"))
            selectedDays[6] = "1";

        int hourDiff = 0, minDiff = 0;
        hourDiff = (scanHour - currentHour);
        minDiff = (scanMin - currentMin);


        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); modulo 7 it matches the index
        // above and is the start index. For example, on Tuesday (3) the loop checks indices 3 to 6.
        for (int i = today; i < 7; i++) {
            if (selectedDays[i].equals("1")) {
                nextDay = i;
                if (nextDay == today) {
                    if (currentHour > scanHour || (currentHour == scanHour && currentMin >= scanMin)) {
                        cal.add(Calendar.WEEK_OF_MONTH, 1);
                        cal.add(Calendar.HOUR, hourDiff);
                        cal.add(Calendar.MINUTE, minDiff);
                    } else {
                        cal.add(Calendar.HOUR, hourDiff);
                        cal.add(Calendar.MINUTE, minDiff);
                    }

                } else {
                    // For example, with today 3 and nextDay 5, two days are added, then the hour
                    // and minute differences shift the time to the scan time.
                    int daysDiff = nextDay - today;
                    hourDiff = (scanHour - currentHour);
                    minDiff = (scanMin - currentMin);
                    cal.add(Calendar.DATE, daysDiff);
                    cal.add(Calendar.HOUR, hourDiff);
                    cal.add(Calendar.MINUTE, minDiff);
                    long tmp = cal.getTimeInMillis();
                    Log.w("scanTime", "" + tmp);
                }
                break;
            }
        }

        // No selected day later this week: wrap around to the following week
        if (nextDay == -1) {
            for (int i = 0; i < today; i++) {
                if (selectedDays[i].equals("1")) {
                    nextDay = i;
                    if (nextDay == today) {
                        if (currentHour > scanHour || currentMin >= scanMin) {
                            cal.add(Calendar.WEEK_OF_MONTH, 1);
                            cal.add(Calendar.HOUR, hourDiff);
                            cal.add(Calendar.MINUTE, minDiff);
                        } else {
                            cal.add(Calendar.HOUR, hourDiff);
                            cal.add(Calendar.MINUTE, minDiff);
                        }

                    } else {
                        int daysDiff = nextDay - today;
                        hourDiff = (scanHour - currentHour);
                        minDiff = (scanMin - currentMin);

                        daysDiff = 7 + daysDiff;
                        cal.add(Calendar.DATE, daysDiff);
                        cal.add(Calendar.HOUR, hourDiff);
                        cal.add(Calendar.MINUTE, minDiff);
                        long tmp = cal.getTimeInMillis();
                        Log.w("scanTIme", "" + tmp);
                    }
                    break;
                }
            }

        }
        Log.w("selectedDays", "" + nextDay + " // " + time);
    }

    /**
     * Always returns true.
     */
    public boolean scanToday() {

        return true;
    }

}
