/*
 * On its broadcast, this receiver asks APService to send the crash log, passing scenario 1 and
 * request code 0 as extras. It uses a foreground start on Android O and later, and otherwise a
 * plain start.
 */
package com.jalsafen.padvish.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalsafen.padvish.app.services.APService;

public class ScheduledCrashLogReceiver extends BroadcastReceiver
{
    @Override public void onReceive(Context context, Intent intent)
    {

        int intentCode = 0;
        int scenario = 1;
        Intent service=new Intent(context, APService.class);
        service.putExtra("message_send_crash_log_to_server_key",scenario);
        service.putExtra("message_crash_log_send_request_key",intentCode);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            context.startForegroundService(service);
            String s="crash log start service1"+service+"_"+service;
             }
        else{
            // The action string is set only on this pre-O path, so the service sees it only on
            // older systems.
            service.setAction("ACTION_START_FORGROUND");
            context.startService(service);

        }

    }
}
