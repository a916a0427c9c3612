/*
 * Builds one Intent for APService, attaches four integer extras copied from boolean settings in
 * the encrypted preferences, and starts the service. run() must create intentStartMainService
 * before initialStatus is called, because initialStatus writes into that shared field.
 */
package com.jalsafen.padvish.app.services.servicetask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.utilities.Utilities;

public class MainRunnable implements Runnable {

    public Context context;
    public Intent intentStartMainService;

    public MainRunnable(Context context) {
        this.context = context;
    }

    /**
     * Reads the boolean stored under keyPreferenceName, which defaults to true when absent, and
     * puts it on the pending intent as 1 or 0 under keyName. For example, a missing anti-theft
     * setting yields extra value 1. Called before run() has created the intent, it fails on the
     * null field.
     */
    public final void initialStatus(String keyName, String keyPreferenceName) {
        SharedPreferences settingPreferences = Utilities.getEncryptedSharedPreferences(this.context);
        boolean status = settingPreferences.getBoolean(keyPreferenceName, true);
        if (status)
            intentStartMainService.putExtra(keyName, 1);
        else
            intentStartMainService.putExtra(keyName, 0);
    }

    @Override
    public void run() {

        intentStartMainService = new Intent(context, APService.class);
        initialStatus("message_guard_extra_key", context.getResources().getString(R.string.sharedpreferences_for_settings_show_guard_after_scan));
        initialStatus("message_anti_theft_extra_key", context.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_enable));
        initialStatus("message_schedule_app_scan_receiver_key", context.getResources().getString(R.string.sharedpreferences_for_settings_show_auto_scan_scheduler));
        initialStatus("message_schedule_update_bundle_receiver_key", context.getResources().getString(R.string.sharedpreferences_for_settings_show_auto_update_scheduler));

        // From Android O on, the service is started through startForegroundService. On older
        // releases an action string is set on the intent first and a plain startService is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intentStartMainService);
        } else {
            intentStartMainService.setAction("ACTION_START_FORGROUND");
            context.startService(intentStartMainService);
        }
    }

}
