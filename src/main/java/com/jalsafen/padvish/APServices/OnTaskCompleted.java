/*
 * Callback for location changes with their time, and for finished scan and update tasks.
 */
package com.jalsafen.padvish.APServices;

import android.location.Location;

import java.util.Calendar;

public interface OnTaskCompleted {
    void locationChange(Location loc, Calendar calendar);
    void scanTaskCompleted();
    void updateTaskCompleted();
}
