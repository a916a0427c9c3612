/*
 * On its broadcast, this receiver starts APService with the scheduled-scan extra set to 1. It uses
 * a foreground start on Android O and later, and otherwise a plain start carrying an action
 * string. Every step is traced under one module name.
 */
package com.jalsafen.padvish.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.modules.logging.APLogger;

public class ScheduledScanReceiver extends BroadcastReceiver
{
    /**
     * Used as the module name for every trace this receiver writes.
     */
    static final String scheduledScanModuleName="Service_ScheduledScan";
    @Override public void onReceive(Context context, Intent intent)
    {
        APLogger.trace(scheduledScanModuleName,"alarm received for scheduled scan.");

        APLogger.trace(scheduledScanModuleName,"scan process started");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            Intent service=new Intent(context, APService.class);
            // The value 1 under this key is the only data the service receives from this receiver.
            service.putExtra("message_schedule_app_scan_extra_key",1);
            APLogger.trace(scheduledScanModuleName,"scan process started for os upper or equal than O");
            context.startForegroundService(service);
        }
        else
        {

            APLogger.trace(scheduledScanModuleName,"scan process started for os lower than O");
            Intent service=new Intent(context, APService.class);
            service.putExtra("message_schedule_app_scan_extra_key",1);
            // Only the pre-O intent carries this action; the O+ intent has none.
            service.setAction("ACTION_START_FORGROUND");
            context.startService(service);
        }
        // These traces are written once the start request returns, not when the scan ends, because
        // starting a service only queues the request.
        APLogger.trace(scheduledScanModuleName,"scan process started by start foreground service");
        APLogger.trace(scheduledScanModuleName,"scan receiver finished");
    }
}
