/*
 * Holds one DNS answer (query name, answer name, resource, TTL) with the time it was seen.
 */
package com.jalsafen.padvish.app.firewall;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ResourceRecord {
    private static DateFormat df = SimpleDateFormat.getDateTimeInstance();

    public long Time;
    public String QName;
    public String AName;
    public String Resource;
    public int TTL;

    /**
     * TTL times 1000L gives milliseconds in long arithmetic; for example, TTL 300 puts the second
     * timestamp five minutes after Time.
     */
    @Override
    public String toString() {
        return df.format(new Date(Time).getTime()) +
                " Q " + QName +
                " A " + AName +
                " R " + Resource +
                " TTL " + TTL +
                " " + df.format(new Date(Time + TTL * 1000L).getTime());
    }
}
