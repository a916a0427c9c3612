/*
 * Keeps the app's settings in one SQLite file: a scan schedule, update options, trusted numbers,
 * SMS command names, a settings row with state, wipe flag and password, e-mails, register text,
 * and a time/type pair. Each method opens the helper's database, runs one insert, update or query,
 * and most then close it. Scan scheduling has three steps: insertScanTime picks the first next day
 * with updateScanNextDay, updateSchedulerTime works out the next selected weekday from the clock,
 * and getScanTime turns that weekday and "HH:mm" into an absolute time in milliseconds. The
 * getters for the scan and update tables call APScheduleManager.initDbAndSchedulers when their
 * table is empty and then query again. Most getters read only the first row, and most updates
 * target one row by id.
 */
package com.jalsafen.padvish.APSettings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalsafen.padvish.APAntiTheft.APATData;
import com.jalsafen.padvish.APAntiTheft.SMSCommands;
import com.jalsafen.padvish.APSchedule.APScheduleManager;
import com.jalsafen.padvish.APSchedule.APScheduleTime;
import com.jalsafen.padvish.APSchedule.APUpdateSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class APDatabase extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper takes this file name and version; raising databaseVersion makes onUpgrade
     * run on existing installs.
     */
    public static final String databaseName = "APDatabase.sqlite";
    public static final int databaseVersion = 1;

    // table Scans name

    public static final String scanTableName = "scanTable";
    public static final String scanTableID = "id";
    public static final String scanDaysSelected = "days";
    public static final String scanTimeStamp = "timestamp";
    public static final String scanSatate = "state";

    //Table update Name
    public static final String updateTableName = "updateTable";

    //Table trusted Number Name
    public static final String trustedNumberTableName = "trustedNumberTable";


    // table commands
    public static final String commandsTableName = "commandsTable";

    //Table register
    public static final String registerTbleName = "registerTable";

    //Table bazaar
    public static final String bazaarRegisterTableName = "bazaar";

    //Table email
    public static final String emailTableName = "emailTable";

    //Table atSettings
    public static final String atSettingsTableName = "atSettingsTable";

    //update time table name
    public static final String scanTimeTableName = "updateTimeTable";

    //key Id
    public static final String keyId = "id";
    /**
     * In SQLite an INTEGER PRIMARY KEY column is an alias of rowid, so inserts that leave id out
     * get a new positive id, and that is the value db.insert returns.
     */
    public static final String keyIdType = "integer primary key";

    //class Scan
    //key state
    public static final String keyState = "state";
    /**
     * SQLite has no boolean type: a declared type of "BOOL" gives the column NUMERIC affinity. The
     * writers store 1 or 0, and the readers test getInt(...) > 0.
     */
    public static final String keyStateType = "BOOL";
    //key Time Type
    public static final String keyTime = "time";
    public static final String keyTimeType = "TEXT";

    //key day
    public static final String keyDay = "day";
    public static final String keyDayType = "TEXT";
    //key Next Time
    public static final String keyNextTime = "nexttime";
    /**
     * Holds a two-letter weekday token such as "Mo", as produced by updateScanNextDay or
     * updateSchedulerTime; getScanTime maps it back to 0 (Sunday) through 6.
     */
    public static final String keyNextTimeType = "TEXT";
    // key real Time
    public static final String keyRealScanTime = "realScanDay";

    //class Update
    //keyWifi
    public static final String keyWiFi = "wifi";
    public static final String keyWiFiTypy = "BOOL";
    //keyNight
    public static final String keyNight = "power";
    /**
     * Stored in the update table under the column name "power".
     */
    public static final String keyNightType = "BOOL";

    //class trusted phone and AT
    public static final String keyTrustedNumber = "trustednumbers";
    public static final String keyTrustedType = "TEXT";



    // class commands
    public static final String keyCommands = "commands";
    public static final String keyCommandsType = "TEXT";


    //class register
    public static final String keyRegisterText = "register";
    public static final String keyRegisterType = "TEXT";

    //class email
    public static final String keyEmail = "email";
    public static final String keyEmailType = "TEXT";

    //key wipe
    public static final String keyWipe = "wipe";
    public static final String keyWipeType = "BOOL";
    //key wipe passwd
    public static final String keyPasswd = "passwd";
    public static final String keyPasswdType = "TEXT";


    /**
     * Set by getATData to the id of the first settings row it reads.
     */
    int id;

    /**
     * Used by getScanTime and getUpdateSettings to fill their tables when they find them empty.
     */
    APScheduleManager apScheduleManager = new APScheduleManager();

    /**
     * Only records the name and version; the file is created or opened on the first
     * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade
     * runs.
     */
    public APDatabase(Context mContext) {
        super(mContext, databaseName, null, databaseVersion);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getScanTime reads this table by position, with 0 = id, 1 = state,
        // 2 = day, 3 = time, 4 = nexttime and 5 = realScanDay.
        String CREATE_SCAN_TABLE = "CREATE TABLE " + scanTableName + "(" +
                "id" + " " + keyIdType + ", " +
                "state" + " " + keyStateType + ", " +
                "day" + " " + keyDayType + ", " +
                "time" + " " + keyTimeType + ", " +
                "nexttime" + " " + keyNextTimeType + ", " +
                "realScanDay" + " " + keyNextTimeType +
                " )";

        // getUpdateSettings reads by position: 0 = id, 1 = state, 2 = wifi, 3 = power.
        String CREATE_UPDATE_TABLE = "CREATE TABLE " + updateTableName + "(" +
                "id" + " " + keyIdType + ", " +
                "state" + " " + keyStateType + ", " +
                "wifi" + " " + keyWiFiTypy + ", " +
                "power" + " " + keyNightType +
                " )";

        String CREATE_TRUSTED_NUMBER_TABLE = "CREATE TABLE " + trustedNumberTableName + "(" +
                "id" + " " + keyIdType + ", " +
                keyTrustedNumber + " " + keyTrustedType +
                " ) ";
        String CREATE_COMMAND_TABLE = "CREATE TABLE " + commandsTableName + "(" +
                "id" + " " + keyIdType + ", " +
                keyCommands + " " + keyCommandsType +
                " ) ";
        String CREATE_SETTING_TABLE = "CREATE TABLE " + atSettingsTableName + "(" +
                "id" + " " + keyIdType + ", " +
                keyState + " " + keyStateType + ", " +
                keyWipe + " " + keyWipeType + ", " +
                keyPasswd + " " + keyPasswdType +
                " ) ";
        String CREATE_EMAIL_TABLE = "CREATE TABLE " + emailTableName + "(" +
                "id" + " " + keyIdType + ", " +
                keyEmail + " " + keyEmailType +
                " ) ";
        String CREATE_REGISTER_TABLE = "CREATE TABLE " + registerTbleName + "(" +
                "id" + " " + keyIdType + ", " +
                keyRegisterText + " " + keyRegisterType +
                " )";
        // Reuses the register column name and adds a time column; insertBazar, updateBazar and
        // getBazaarTime work on it.
        String CREATE_BAZAAR_REGISTER_TABLE = "CREATE TABLE " + bazaarRegisterTableName + "(" +
                "id" + " " + keyIdType + ", " +
                keyRegisterText + " " + keyRegisterType + ", " +
                keyTime + " " + keyTimeType +
                " )";


        db.execSQL(CREATE_SCAN_TABLE);
        db.execSQL(CREATE_UPDATE_TABLE);
        db.execSQL(CREATE_TRUSTED_NUMBER_TABLE);
        db.execSQL(CREATE_COMMAND_TABLE);
        db.execSQL(CREATE_SETTING_TABLE);
        db.execSQL(CREATE_EMAIL_TABLE);
        db.execSQL(CREATE_REGISTER_TABLE);
        db.execSQL(CREATE_BAZAAR_REGISTER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows in the dropped tables are lost; onCreate then builds them again empty.
        db.execSQL("DROP TABLE IF EXISTS " + scanTableName);
        db.execSQL("DROP TABLE IF EXISTS " + updateTableName);
        db.execSQL("DROP TABLE IF EXISTS " + trustedNumberTableName);
        db.execSQL("DROP TABLE IF EXISTS " + commandsTableName);
        db.execSQL("DROP TABLE IF EXISTS " + atSettingsTableName);
        db.execSQL("DROP TABLE IF EXISTS " + emailTableName);

        db.execSQL("DROP TABLE IF EXISTS " + bazaarRegisterTableName);
        // Create tables again
        onCreate(db);

    }

    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     * Appends a new row each time it is called, so calling it twice leaves two rows. getBazaarTime
     * reads only the first. It returns true without checking the id that insert returns (-1 on
     * failure).
     */
    public boolean insertBazar(String expierTime, String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues content = new ContentValues();


        content.put(keyTime, expierTime);
        content.put(keyRegisterText, type);

        Log.w("TIME-AT", "EPX TIME :" + expierTime);
        Log.w("TIME-AT", "EPX TYPE :" + type);


        db.insert(bazaarRegisterTableName, null, content);


        db.close();

        return true;
    }


    /**
     * The id is concatenated into the SQL and the two values are bound. The readable handle is
     * used for writing, since SQLiteOpenHelper normally returns the same writable database from
     * getReadableDatabase.
     */
    public void updateBazar(int id, String expierTime, String type) {
        SQLiteDatabase db = this.getReadableDatabase();

        String updateQuery = "UPDATE " + bazaarRegisterTableName + " SET " + keyTime + " = ? , " + keyRegisterText + " = ? WHERE " + keyId + " = " + id;
        Log.w("TIME-AT", "EPX TIME : >>>> " + expierTime);
        Log.w("TIME-AT", "EPX TYPE : >>>> " + type);


        db.execSQL(updateQuery, new Object[]{String.valueOf(expierTime), String.valueOf(type)});


        db.close();
    }


    /**
     * Returns {time, type} from the first row. With an empty table moveToFirst fails and getString
     * throws, so a row must be inserted first.
     */
    public String[] getBazaarTime() {
        String[] timeTable = new String[2];
        String selectQuery = "SELECT * FROM " + bazaarRegisterTableName;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        c.moveToFirst();
        timeTable[0] = c.getString(c.getColumnIndexOrThrow(keyTime));
        timeTable[1] = c.getString(c.getColumnIndexOrThrow(keyRegisterText));
        c.close();

        Log.w("TIME-AT", "EPX TIME : <<<< " + timeTable[0]);
        Log.w("TIME-AT", "EPX TYPE : <<<< " + timeTable[1]);

        db.close();

        return timeTable;
    }

    /**
     * Counts rows by fetching every row of the named table. The name is concatenated into the SQL,
     * so it must be one of the table constants.
     */
    public int count(String tableName) {

        String countQuery = "SELECT * FROM " + tableName;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        db.close();
        cursor.close();

        return count;

    }

    /**
     * State is stored as 1 or 0. nexttime is not stored as passed but goes through
     * updateScanNextDay, so the stored value is the selected day that follows nextTime.
     */
    public boolean insertScanTime(boolean state, String days, String time, String nextTime, String realScanDay) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues content = new ContentValues();


        content.put(keyState, state ? 1 : 0);
        content.put(keyDay, days);
        content.put(keyTime, time);
        content.put(keyNextTime, updateScanNextDay(days, nextTime));
        content.put(keyRealScanTime, realScanDay);
        db.insert(scanTableName, null, content);
        db.close();

        return true;
    }

    /**
     * Returns the day token that follows nextDay in the space-separated list, wrapping round to
     * the first. With days "Mo We Fr": nextDay "We" gives "Fr", "Fr" wraps to "Mo", "" gives "Mo",
     * and a token not in the list, such as "Sa", also ends at "Mo". An empty days string splits to
     * one empty token and returns "". A null argument throws.
     */
    public String updateScanNextDay(String days, String nextDay) {
        String newDay;
        String[] daysSplited = days.split(" ");
        newDay = "";
        Log.w("days", daysSplited.length + "");

        for (int i = 0; i < daysSplited.length; i++) {
            if (nextDay.equals("")) {
                newDay = daysSplited[i];
                break;
            } else if (daysSplited[i].equals(nextDay)) {
                if (i < daysSplited.length - 1) {
                    newDay = daysSplited[i + 1];

                } else {
                    newDay = daysSplited[0];
                }
                break;
            } else {

                newDay = daysSplited[0];
            }

        }


        return newDay;
    }

    public void updateScanTime(int id, String days, String time) {
        SQLiteDatabase db = this.getReadableDatabase();

    }

    /**
     * Finds the next selected weekday, counting today only if the scan time is still ahead, and
     * stores it as nexttime together with days and time. time must be "H:m" digits, or
     * Integer.valueOf or the index into the split array throws.
     */
    public void updateSchedulerTime(int id, boolean state, String days, String time, String day) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Index 0 = Sunday through 6 = Saturday, matching Calendar.DAY_OF_WEEK - 1 below.
        String[] daysFinal = new String[7];
        String[] timeSplited = time.split(":");
        Arrays.fill(daysFinal, "0");
        String newDay = "";
        Calendar currentTime = Calendar.getInstance();
        Calendar scanTim = Calendar.getInstance();
        Date currentDate = new Date();
        currentTime.setTime(currentDate);

        int todayDay = currentTime.get(Calendar.DAY_OF_WEEK) - 1;
        int currentTimeHour = currentTime.get(Calendar.HOUR_OF_DAY);
        int currentTimeMin = currentTime.get(Calendar.MINUTE);
        int scanTimeHour = Integer.valueOf(timeSplited[0]);
        int scanTimeMin = Integer.valueOf(timeSplited[1]);
        int scanTimeHourSub = scanTimeHour - currentTimeHour;
        int scanTimeMinSub = scanTimeMin - currentTimeMin;


        // Selected days are found by substring search on days, so any separator between the tokens
        // works.
        if (days.contains("Sa"))
            daysFinal[6] = "1";
        if (days.contains("Su"))
            daysFinal[0] = "1";
        if (days.contains("Mo"))
            daysFinal[1] = "1";
        if (days.contains("Tu"))
            daysFinal[2] = "1";
        if (days.contains("We"))
            daysFinal[3] = "1";
        if (days.contains("Th"))
            daysFinal[4] = "1";
        if (days.contains("Fr"))
            daysFinal[5] = "1";

        // Searches from today to Saturday. A later selected day is taken at once; today is taken
        // only if the scan time is strictly after now. Example: on Wednesday (3) at 14:00 with
        // days "Mo We", time "15:00" gives "We", but "09:00" skips today and finds nothing up to
        // Saturday.
        for (int i = todayDay; i < 7; i++) {
            if (daysFinal[i].equals("1")) {
                int diffDay = i - todayDay;
                if (diffDay != 0) {
                    newDay = String.valueOf(i);
                    break;
                } else if (scanTimeHour > currentTimeHour || (currentTimeHour == scanTimeHour && scanTimeMin > currentTimeMin)) {
                    newDay = String.valueOf(i);
                    break;
                }

            }

        }
        // Wraps round to the first selected day from Sunday through today. Both branches set the
        // same value, so today can be picked here as the date one week ahead. Continuing the
        // example, i = 1 gives "Mo". If no day is selected, newDay stays "" and is stored that
        // way.
        if (newDay.equals("")) {

            for (int i = 0; i <= todayDay; i++) {
                if (daysFinal[i].equals("1")) {
                    int diffDay = i - todayDay + 6;
                    if (diffDay != 6) {

                        newDay = String.valueOf(i);
                        break;
                    } else {
                        newDay = String.valueOf(i);
                        break;
                    }

                }

            }

        }
        // newDay holds at most one digit, so at most one replacement applies, and the letters it
        // inserts contain no digits for the later calls to change.
        newDay = newDay.replace("0", "Su");
        newDay = newDay.replace("1", "Mo");
        newDay = newDay.replace("2", "Tu");
        newDay = newDay.replace("3", "We");
        newDay = newDay.replace("4", "Th");
        newDay = newDay.replace("5", "Fr");
        newDay = newDay.replace("6", "Sa");

        // This block only writes a log entry; none of the values stored below depend on it.
        if (currentTime.getTimeInMillis() > scanTim.getTimeInMillis())
            Log.w("false Time", scanTim.getTimeInMillis() + "");
        else {
            Log.w("newScanTimeSet", scanTim.getTimeInMillis() + "");
            scanTim.clear();
        }


        int intState = (state) ? 1 : 0;
        // State and nexttime are concatenated as quoted literals, and NUMERIC affinity turns '1'
        // back into the integer 1. days and time are bound, and realScanDay gets the same time
        // string as time.
        String updateQuery = "UPDATE " + scanTableName + " SET " + keyState + " = '" + intState + "' , "
                + keyDay + " = ? , " +
                keyNextTime + " = '" + newDay + "' , " +
                keyTime + " = ? , " +
                keyRealScanTime + " = ? WHERE " +
                keyId + " = " + id;

        db.execSQL(updateQuery, new Object[]{days, time, time});


        db.close();
    }

    /**
     * Reads the first scan row, seeding the table first if it is empty; an empty second query
     * would make the reads by position throw. The returned object's time is replaced: the stored
     * "HH:mm" becomes the epoch milliseconds of the next run, worked out from nexttime and the
     * clock.
     */
    public APScheduleTime getScanTime() {
        APScheduleTime scanTime = new APScheduleTime();
        String selectQuery = "SELECT * FROM " + scanTableName;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();

        if (c.getCount() < 1) {
            apScheduleManager.initDbAndSchedulers();
            c.close();
            c = db.rawQuery(selectQuery, null);
            c.moveToFirst();

        }

        scanTime.setId(c.getInt(0));
        scanTime.setState((c.getInt(1) > 0));
        scanTime.setDays(c.getString(2));
        scanTime.setTime(c.getString(3));
        scanTime.setNextDay(c.getString(4));
        scanTime.setRealTime(c.getString(5));

        Date currentDate = new Date();
        Calendar currentTime = Calendar.getInstance();

        currentTime.setTime(currentDate);

        int todayDay = currentTime.get(Calendar.DAY_OF_WEEK) - 1;
        int newDay = 0;

        String oldTime = scanTime.getTime();
        String[] timeSplited = oldTime.split(":");
        int currentTimeHour = currentTime.get(Calendar.HOUR_OF_DAY),
                currentTimeMin = currentTime.get(Calendar.MINUTE);
        int scanTimeHour = Integer.valueOf(timeSplited[0]);
        int scanTimeMin = Integer.valueOf(timeSplited[1]);

        int diffHour = scanTimeHour - currentTimeHour;
        int diffMin = scanTimeMin - currentTimeMin;


        // A value outside Su..Sa, such as the "" that updateSchedulerTime can store, leaves newDay
        // at 0, which is Sunday; a null value makes the switch throw.
        String NewDayOfWeek = scanTime.getNextDay();
        switch (NewDayOfWeek) {
            case "Su":
                newDay = 0;
                break;
            case "Mo":
                newDay = 1;
                break;
            case "Tu":
                newDay = 2;
                break;
            case "We":
                newDay = 3;
                break;
            case "Th":
                newDay = 4;
                break;
            case "Fr":
                newDay = 5;
                break;
            case "Sa":
                newDay = 6;
                break;
        }


        // The target is reached by adding offsets to now. Example: on Monday (1) at 10:30 with
        // nexttime "We" and time "08:15", diffDay is 2, diffHour -2 and diffMin -15, which gives
        // Wednesday 08:15:00. Milliseconds keep the current value because only SECOND is zeroed.
        int diffDay = newDay - todayDay;
        if (diffDay > 0) {
            currentTime.add(Calendar.DAY_OF_MONTH, diffDay);
            currentTime.add(Calendar.HOUR_OF_DAY, diffHour);
            currentTime.add(Calendar.MINUTE, diffMin);
            currentTime.set(Calendar.SECOND, 0);
        }

        // A weekday earlier in the week lies in the next week: on Friday (5) with nexttime "Mo"
        // (1), diffDay -4 adds 3 days.
        if (diffDay < 0) {
            currentTime.add(Calendar.DAY_OF_MONTH, 7 + diffDay);
            currentTime.add(Calendar.HOUR_OF_DAY, diffHour);
            currentTime.add(Calendar.MINUTE, diffMin);
            currentTime.set(Calendar.SECOND, 0);
        }
        if (diffDay == 0) {

            // Same weekday: one week ahead when the scan time is earlier than now, otherwise today
            // at the scan time.
            if (diffHour < 0 || (diffHour == 0 && diffMin < 0)) {
                currentTime.add(Calendar.DAY_OF_MONTH, 7 + diffDay);
                currentTime.add(Calendar.HOUR_OF_DAY, diffHour);
                currentTime.add(Calendar.MINUTE, diffMin);
                currentTime.set(Calendar.SECOND, 0);

            } else {
                currentTime.add(Calendar.HOUR_OF_DAY, diffHour);
                currentTime.add(Calendar.MINUTE, diffMin);
                currentTime.set(Calendar.SECOND, 0);


            }
        }


        scanTime.setTime(String.valueOf(currentTime.getTimeInMillis()));
        Log.w("getScanData", "Time: " + scanTime.getTime() + " NextDay: " + scanTime.getNextDay() + " Days: " + scanTime.getDays());
        c.close();
        db.close();
        return scanTime;
    }

    /**
     * Same seeding rule as getScanTime, then reads id, state, wifi and power by column position
     * from the first row.
     */
    public APUpdateSettings getUpdateSettings() {
        APUpdateSettings updateSettings = new APUpdateSettings();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + updateTableName;

        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();

        if (c.getCount() < 1) {
            apScheduleManager.initDbAndSchedulers();
            c.close();
            c = db.rawQuery(selectQuery, null);
            c.moveToFirst();
        }


        updateSettings.setId(c.getInt(0));
        updateSettings.setState((c.getInt(1) > 0));
        updateSettings.setWifi((c.getInt(2) > 0));
        updateSettings.setNight((c.getInt(3) > 0));
        c.close();
        db.close();
        return updateSettings;
    }

    /**
     * All three flags are written as quoted '1' or '0'. NUMERIC affinity turns them back into
     * integers, so getUpdateSettings' getInt checks still work.
     */
    public void setUpdateSetting(int id, boolean state, boolean wifi, boolean night) {
        SQLiteDatabase db = this.getReadableDatabase();
        int intState = (state) ? 1 : 0;
        int intWifi = (wifi) ? 1 : 0;
        int intNight = (night) ? 1 : 0;

        String updateQuery = "UPDATE " + updateTableName + " SET " + keyState + " = '" + intState + "' , "
                + keyWiFi + " = '" + intWifi + "' , " +
                keyNight + " = '" + intNight + "' WHERE " + keyId + " = " + id;

        db.execSQL(updateQuery);
        db.close();

    }

    /**
     * Boolean values in ContentValues are bound as 1 or 0, so this row reads the same way as one
     * written by setUpdateSetting.
     */
    public boolean insertUpdateSettings(boolean state, boolean wifi, boolean night) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put(keyState, state);
        content.put(keyWiFi, wifi);
        content.put(keyNight, night);
        db.insert(updateTableName, null, content);
        db.close();

        return true;
    }

    /**
     * Numbers and e-mails are appended, with numbers skipped if already stored and e-mails not
     * checked at all. The settings are then applied as an UPDATE on apatData.getId(), so a
     * settings row with that id must already exist or nothing changes.
     */
    public boolean insertATData(APATData apatData) {
        insertTrustedNumber(apatData.getNumbers());
        insertEmail(apatData.geteMails());
        updateATSettings(apatData.getId(), apatData.isState(), apatData.getWipe(), apatData.getPassword());

        return true;
    }

    /**
     * Writes one row per SMSCommands constant, using its name(). Reusing one ContentValues is fine
     * because each put replaces the previous value. Calling this again adds a second copy of every
     * name.
     */
    public boolean insertCommands() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues content = new ContentValues();

        SMSCommands[] command = SMSCommands.values();
        for (SMSCommands str : command) {
            content.put(keyCommands, str.name());
            db.insert(commandsTableName, null, content);

        }

        db.close();
        return true;
    }

    /**
     * A null password is replaced by a fixed default string before it is stored. The two flags are
     * concatenated as 1 or 0 and the password is bound.
     */
    public void updateATSettings(int id, boolean state, boolean wipe, String passwd) {
        SQLiteDatabase db = this.getReadableDatabase();
        if (passwd == null)
            passwd = "padvish";

        int intState = state ? 1 : 0;
        int intWipe = wipe ? 1 : 0;

        String updateQuery = "UPDATE " + atSettingsTableName + " SET " + keyState + " = '" + intState + "' , " +
                keyWipe + " = '" + intWipe + "' , " +
                keyPasswd + " = ? WHERE " + keyId + " = " + id;

        db.execSQL(updateQuery, new Object[]{passwd});
        db.close();

    }

    /**
     * Inserts a new settings row instead of updating one; getATData and getPasswd read only the
     * first row.
     */
    public boolean insertATSettings(Context context, Boolean state, Boolean wipe, String passwd) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put(keyPasswd, passwd);
        content.put(keyState, state);
        content.put(keyWipe, wipe);

        db.insert(atSettingsTableName, null, content);

        db.close();
        return true;
    }

    /**
     * Skips null and numbers already stored. It returns the new row id, the -1 from a failed
     * insert, or 20 when nothing was inserted.
     */
    public Long insertTrustedNumber(String number) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues content = new ContentValues();
        List<String> tmp = getATTrustedNumbers();
        Long lastId = 20L;

        if (number != null && !tmp.contains(number)) {
            content.put(keyTrustedNumber, number);
            lastId = db.insert(trustedNumberTableName, null, content);
        }

        return lastId;
    }

    public void deleteTrustedNumber(String number) {
        SQLiteDatabase db = getWritableDatabase();
        // The argument is compared with the id column, not the number column, so callers must pass
        // a row id as text.
        db.delete(trustedNumberTableName, "id" + "=" + number, null);
    }

    /**
     * Checks for duplicates only against the numbers already stored, not within the list: a list
     * of ["a", "a"] with no "a" stored inserts two rows.
     */
    public boolean insertTrustedNumber(List<String> numbers) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues content = new ContentValues();

        List<String> tmp = getATTrustedNumbers();

        if (numbers != null)
            for (String number : numbers) {
                if (!tmp.contains(number)) {
                    content.put(keyTrustedNumber, number);
                    db.insert(trustedNumberTableName, null, content);
                }
            }
        db.close();
        return true;
    }

    public void deleteAllFromTable(String TableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Auto-assigned ids are positive, so this condition matches every row that got its id that
        // way.
        String query = "delete from " + TableName + " where id > -1";
        db.execSQL(query);
        db.close();
    }

    /**
     * Skips null, but does not check for duplicates.
     */
    public void insertEmail(String eMails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues content = new ContentValues();
        if (eMails != null) {
            content.put(keyEmail, eMails);
            db.insert(emailTableName, null, content);

        }
    }

    /**
     * Unlike the trusted-number insert, this does no duplicate check, so each address in the list
     * adds a row.
     */
    public boolean insertEmail(List<String> eMails) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues content = new ContentValues();
        if (eMails != null)
            for (String eMail : eMails) {

                content.put(keyEmail, eMail);
                db.insert(emailTableName, null, content);
            }


        db.close();
        return true;
    }

    public boolean insertRegister(String registerText) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put(keyRegisterText, registerText);
        db.insert(registerTbleName, null, content);


        db.close();
        return true;
    }

    /**
     * With no settings row the object comes back with its setters never called. Otherwise it is
     * filled from the first row plus the full number and e-mail lists, and the field id is updated
     * as well.
     */
    public APATData getATData() {
        APATData atData = new APATData();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + atSettingsTableName;
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            atData.setId(cursor.getInt(cursor.getColumnIndex(keyId)));
            id = cursor.getInt(cursor.getColumnIndex(keyId));
            atData.setState(cursor.getInt(cursor.getColumnIndex(keyState)) > 0);
            atData.setWipe(cursor.getInt(cursor.getColumnIndex(keyWipe)) > 0);
            atData.setPassword(cursor.getString(cursor.getColumnIndex(keyPasswd)));
            atData.setNumbers(getATTrustedNumbers());
            atData.seteMails(getATEMails());
        }
        cursor.close();
        database.close();
        return atData;
    }

    /**
     * Returns the first stored address; an empty table makes getString throw.
     */
    public String getEmail() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + emailTableName;
        Cursor c = db.rawQuery(query, null);

        c.moveToFirst();
        String email = c.getString(c.getColumnIndex(keyEmail));
        c.close();
        return email;
    }

    /**
     * On an empty table moveToFirst fails and isAfterLast is true at once, so the result is an
     * empty list rather than an exception.
     */
    private List<String> getATEMails() {
        List<String> eMails = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + emailTableName;
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();

        while (!c.isAfterLast()) {
            eMails.add(c.getString(c.getColumnIndex(keyEmail)));

            c.moveToNext();
        }
        c.close();
        return eMails;
    }

    /**
     * Returns every stored number in query order; insertTrustedNumber uses it to detect
     * duplicates.
     */
    public List<String> getATTrustedNumbers() {
        List<String> numbers = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + trustedNumberTableName;
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();

        while (!c.isAfterLast()) {
            numbers.add(c.getString(c.getColumnIndex(keyTrustedNumber)));

            c.moveToNext();
        }
        c.close();
        return numbers;
    }

    /**
     * Returns the constant names written by insertCommands, including any duplicates from repeated
     * calls.
     */
    public List<String> getSMSCommand() {
        List<String> commands = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + commandsTableName;
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();

        while (!c.isAfterLast()) {
            commands.add(c.getString(c.getColumnIndex(keyCommands)));

            c.moveToNext();
        }
        c.close();
        return commands;
    }

    /**
     * Returns the password of the first settings row; an empty table makes getString throw. The
     * query has no format arguments, so String.format leaves it unchanged.
     */
    public String getPasswd() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = String.format("SELECT * FROM " + atSettingsTableName);

        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        String passwd = c.getString(c.getColumnIndex(keyPasswd));
        c.close();

        return passwd;
    }

    /**
     * The id is bound as text, and the INTEGER column's affinity converts it, so "5" matches row
     * 5.
     */
    public boolean updateRegister(String id, String register) {
        // updating row
        SQLiteDatabase db = this.getReadableDatabase();
        String updateQuery = "UPDATE " + registerTbleName + " SET " + keyRegisterText + " = ? WHERE " + keyId + " = ?";

        db.execSQL(updateQuery, new Object[]{String.valueOf(register), String.valueOf(id)});
        db.close();

        return true;
    }

    /**
     * Returns {id as text, register text} from the first row, and that id is the form
     * updateRegister accepts. An empty table makes the reads throw.
     */
    public String[] getRegisterText() {
        String[] regText = new String[2];
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = String.format("SELECT * FROM " + registerTbleName);

        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        regText[0] = String.valueOf(c.getInt(c.getColumnIndex(keyId)));
        regText[1] = c.getString(c.getColumnIndex(keyRegisterText));
        c.close();

        return regText;
    }
}
