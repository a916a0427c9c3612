/*
 * After a normal boot or a QUICKBOOT_POWERON broadcast, this receiver starts APService and
 * schedules a repeating alarm that broadcasts to APGuardReceiver. It then starts or stops the
 * ServiceSinkhole firewall according to the stored activation status. Broadcasts with any other
 * action do nothing.
 */
package com.jalsafen.padvish.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.services.ServiceSinkhole;
import com.jalsafen.padvish.utilities.Utilities;

public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || "android.intent.action.QUICKBOOT_POWERON".equals(intent.getAction()))
        {
            // start service
            Intent intent1 = new Intent(context, APService.class);
            // From Android O, a background start must use startForegroundService, and the service
            // must then promote itself to the foreground.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(intent1);
            else
                context.startService(intent1);

            Utilities.getEncryptedSharedPreferences(context).getBoolean(context.getResources().getString(R.string.sharedpreferences_for_settings_show_auto_scan_scheduler),false);
            Utilities.getEncryptedSharedPreferences(context).getBoolean(context.getResources().getString(R.string.sharedpreferences_for_settings_show_auto_update_scheduler),false);

            new APGuardReceiver();
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent service = new Intent(context, APGuardReceiver.class);
            // Request code 0 keeps the same PendingIntent identity on every boot, so setting the
            // alarm again replaces the earlier one instead of adding another.
            PendingIntent pending = PendingIntent.getBroadcast(context, 0, service, PendingIntent.FLAG_IMMUTABLE);

            // ELAPSED_REALTIME does not wake the device; the first run is due now and repeats
            // every 15 × 60 × 1000 = 900000 ms, with the exact timing left to the system.
            manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 15 * 60 * 1000, pending);

            // A stored 0 starts the firewall; any other value, including the default of 1 when the
            // key is missing, stops it.
            if (Utilities.getEncryptedSharedPreferences(context).getInt(context.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain),1)==0)
                ServiceSinkhole.start(context.getString(R.string.txt_firewall_service_call_reason_ui_in_firewall),context);
            else
                ServiceSinkhole.stop(context.getString(R.string.txt_firewall_service_call_reason_ui_in_firewall),context,false);

        }
    }



}
