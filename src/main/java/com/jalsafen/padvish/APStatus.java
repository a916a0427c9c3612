package com.jalsafen.padvish;

import android.content.Context;
import android.text.format.Time;

/**
 * Holds three android.text.format.Time values. The year, month, day and clock getters read fields
 * of whatever was last set.
 */
public class APStatus  {

    Context context;

    private Time scanTime;
    private Time updateTime;
    private Time time;

    APStatus(Context _contex) {

        this.context = _contex;

        scanTime = new Time();
        updateTime = new Time();
        time = new Time();

    }

    public void setTime(){
        long tmp = System.currentTimeMillis();
        time.set(tmp);
    }

    public long getTime(){
        boolean ignoreDstStr = false;
        // With false, toMillis uses the Time's own isDst field when converting.
        long tmp = time.toMillis(ignoreDstStr);
        return tmp;
    }

    public void setScanTime() {
        long tmp = System.currentTimeMillis();
        scanTime.set(tmp);
    }

    /**
     * Resets scanTime to now before converting, so this always returns the current time. Later
     * getScan* calls then reflect this moment, not the moment setScanTime recorded.
     */
    public long getScanTime(){
        boolean ignoreDstStr = false;
        long sc = System.currentTimeMillis();
        scanTime.set(sc);
        long tmp = scanTime.toMillis(ignoreDstStr);
        return tmp;
    }

    public long getScanYear(){
        long tmp = scanTime.year;
        return tmp;
    }

    public long getScanMonth(){
        // Time.month is zero-based: 0 is January and 11 is December.
        long tmp = scanTime.month;
        return tmp;
    }

    public long getScanMonthDay(){
        long tmp = scanTime.monthDay;
        return tmp;
    }

    public long getScanHour(){
        long tmp = scanTime.hour;
        return tmp;
    }

    public long getScanMinute(){
        long tmp = scanTime.minute;
        return tmp;
    }

    public long getScanSecond(){
        long tmp = scanTime.second;
        return tmp;
    }

    public void setUpdateTime() {
        long tmp = System.currentTimeMillis();
        updateTime.set(tmp);
    }

    /**
     * Like getScanTime, this resets updateTime to now first, so it returns the current time and
     * moves every getUpdate* field to this moment.
     */
    public long getUpdateTime(){

        long sc = System.currentTimeMillis();
        boolean ignoreDstStr = false;
        updateTime.set(sc);

        long tmp = updateTime.toMillis(ignoreDstStr);
        return tmp;
    }

    public long getUpdateYear(){
        long tmp = updateTime.year;
        return tmp;
    }

    /**
     * Zero-based month, 0 to 11.
     */
    public long getUpdateMonth(){
        long tmp = updateTime.month;
        return tmp;
    }

    public long getUpdateMonthDay(){
        long tmp = updateTime.monthDay;
        return tmp;
    }

    public long getUpdateMinute(){
        long tmp = updateTime.minute;
        return tmp;
    }

    public long getUpdateSecond(){
        long tmp = updateTime.second;
        return tmp;
    }
    public long getUpdateHour(){
        long tmp = updateTime.hour;
        return tmp;
    }

}
