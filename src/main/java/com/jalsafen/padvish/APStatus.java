/*
 * Keeps three timestamps in android.text.format.Time objects in the default time zone: a general
 * one, the last scan and the last update. Each setter stamps its Time with the current clock, and
 * the getters return that moment in epoch milliseconds or as one of its calendar fields.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.text.format.Time;

public class APStatus  {

    Context context;

    private Time scanTime;
    private Time updateTime;
    private Time time;

    /**
     * Stores the context only; each Time holds its constructor's initial value until its setter
     * runs.
     */
    APStatus(Context _contex) {

        this.context = _contex;

        scanTime = new Time();
        updateTime = new Time();
        time = new Time();

    }

    public void setTime(){
        time.set(System.currentTimeMillis());
    }

    public long getTime(){
        // toMillis(false) uses the stored daylight-saving flag instead of recomputing it.
        return time.toMillis(false);
    }

    public void setScanTime() {
        scanTime.set(System.currentTimeMillis());
    }

    /**
     * The moment setScanTime recorded; the getScan* fields read the same moment.
     */
    public long getScanTime(){
        return scanTime.toMillis(false);
    }

    public long getScanYear(){
        return scanTime.year;
    }

    /**
     * Time.month is 0-based, so a scan in March returns 2.
     */
    public long getScanMonth(){
        return scanTime.month;
    }

    public long getScanMonthDay(){
        return scanTime.monthDay;
    }

    public long getScanHour(){
        return scanTime.hour;
    }

    public long getScanMinute(){
        return scanTime.minute;
    }

    public long getScanSecond(){
        return scanTime.second;
    }

    public void setUpdateTime() {
        updateTime.set(System.currentTimeMillis());
    }

    /**
     * Like getScanTime, this returns the moment setUpdateTime recorded, which every getUpdate*
     * field reads too.
     */
    public long getUpdateTime(){

        return updateTime.toMillis(false);
    }

    public long getUpdateYear(){
        return updateTime.year;
    }

    /**
     * Same 0-based month as getScanMonth.
     */
    public long getUpdateMonth(){
        return updateTime.month;
    }

    public long getUpdateMonthDay(){
        return updateTime.monthDay;
    }

    public long getUpdateMinute(){
        return updateTime.minute;
    }

    public long getUpdateSecond(){
        return updateTime.second;
    }
    public long getUpdateHour(){
        return updateTime.hour;
    }

}
