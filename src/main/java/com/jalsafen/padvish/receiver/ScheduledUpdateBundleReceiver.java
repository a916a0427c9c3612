/*
 * On its broadcast, this receiver starts APService with the scheduled bundle-update extra set to
 * 1. It uses a foreground start from Android O and a plain start with an action string before
 * that.
 */
package com.jalsafen.padvish.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalsafen.padvish.app.services.APService;

public class ScheduledUpdateBundleReceiver extends BroadcastReceiver
{
    @Override public void onReceive(Context context, Intent intent)
    {
        Intent service=new Intent(context, APService.class);
        service.putExtra("message_schedule_update_bundle_extra_key",1);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(service);
        else{
            // The action is added only on this pre-O branch.
            service.setAction("ACTION_START_FORGROUND");
            context.startService(service);
        }

    }
}
