package com.jalsafen.padvish.databases.converters;

import java.util.Date;

/**
 * Date columns are stored as epoch milliseconds; null stays null both ways.
 */
public class DateConverter {
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
