/*
 * Reacts to the on/off segmented switch on the anti-theft main screen and reports the outcome to
 * APService. Position 0 asks to enable protection. The device must be a device admin and the
 * activity's permission check must pass; if either fails, the switch is pushed back to position 1.
 * On success the enable flag is stored and GPS or background-location dialogs may be opened. Any
 * other position stores the flag as false. Every path puts 0 or 1 under
 * message_anti_theft_extra_key on one service intent, then starts APService with it.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.app.antitheft.APActivityDialogCheckLocationAllTheTime;
import com.jalsafen.padvish.app.dialogs.APActivityDialogCheckGPS;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;

public final class AntiTheftSwitchListener implements SegmentedButtonGroup.OnPositionChangedListener {
    public final APActivityAntiTheftMain mainActivity;

    public AntiTheftSwitchListener(APActivityAntiTheftMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onPositionChanged(int position) {
        // One intent is built up front and filled in by whichever branch runs. The service is
        // started once per position change, even when enabling fails.
        Intent antiTheftIntentService = new Intent(mainActivity.getApplicationContext(), APService.class);
        switch (position) {
            case 0: //ON
                // updateViews runs before any check, so the screen refreshes even when the switch
                // is then forced back.
                mainActivity.updateViews();
                // Device admin is checked first; without admin rights the permission check never
                // runs.
                if (PermissionUtil.isDeviceAdmin(mainActivity.getApplicationContext())) {
                    if (mainActivity.checkAntiTheftPermissions()) {
                        // The enable flag is stored only after both the admin and permission
                        // checks pass. The failure branches leave the stored value untouched.
                        Utilities.getEncryptedSharedPreferences(mainActivity)
                                .edit()
                                .putBoolean(mainActivity.getString(R.string.sharedpreferences_key_for_anti_theft_enable), true).apply();

                        // From Android 10 (Q) background location is a separate permission and is
                        // checked here. Older versions only need the GPS check below.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            // checkSelfPermission returns PERMISSION_GRANTED (0) or
                            // PERMISSION_DENIED (-1), so "greater than DENIED" means background
                            // location is granted. Only then is the GPS provider examined.
                            if (ContextCompat.checkSelfPermission(mainActivity, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) > PackageManager.PERMISSION_DENIED) {
                                if (!mainActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    Intent mobileDataLayerIntent = new Intent(mainActivity, APActivityDialogCheckGPS.class);
                                    // Request code 26 marks the GPS dialog's result. The launch
                                    // does not block, so execution continues and the service is
                                    // still told protection is on.
                                    mainActivity.startActivityForResult(mobileDataLayerIntent, 26);
                                }
                            } else {
                                Intent checkLocationIntent =new Intent(mainActivity,APActivityDialogCheckLocationAllTheTime.class);
                                // Request code 27 marks the background-location dialog. It also
                                // runs asynchronously and does not stop the extra from being set
                                // to 1 below.
                                mainActivity.startActivityForResult(checkLocationIntent, 27);
                            }
                        } else {
                            if (!mainActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                Intent mobileDataLayerIntent = new Intent(mainActivity, APActivityDialogCheckGPS.class);
                                mainActivity.startActivityForResult(mobileDataLayerIntent, 26);
                            }
                        }
                        if (mainActivity.writeLog) {
                            // Log code 0 records enabling and 1 records disabling; nothing is
                            // logged while writeLog is false.
                            mainActivity.writeActivityLog(0);
                        }
                        // 1 tells the service protection is on; every other path sends 0.
                        antiTheftIntentService.putExtra("message_anti_theft_extra_key", 1);
                    } else {
                        // With permissions missing, the switch is set back to position 1 (OFF) so
                        // the screen agrees with the 0 sent to the service.
                        mainActivity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(1, false);
                        antiTheftIntentService.putExtra("message_anti_theft_extra_key", 0);
                    }
                } else {
                    antiTheftIntentService.putExtra("message_anti_theft_extra_key", 0);
                    mainActivity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(1, false);
                    // Request code 110 lets the main activity recognise the device admin result
                    // when it returns.
                    mainActivity.openDeviceAdminActivity(110,mainActivity);
                }
                break;
            // Any position other than 0 is treated as OFF.
            default: //OFF
                mainActivity.updateViews();
                Utilities.getEncryptedSharedPreferences(mainActivity)
                        .edit()
                        .putBoolean(mainActivity.getString(R.string.sharedpreferences_key_for_anti_theft_enable), false).apply();
                antiTheftIntentService.putExtra("message_anti_theft_extra_key", 0);
                if (mainActivity.writeLog) {
                    mainActivity.writeActivityLog(1);
                }
                break;
        }
        // From Android 8 (O) startForegroundService is used, and the started service must then
        // call startForeground promptly or the system stops it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mainActivity.startForegroundService(antiTheftIntentService);
        } else {
            // The action, spelled as it stands, is set only on this branch; on O and later the
            // intent carries no action.
            antiTheftIntentService.setAction("ACTION_START_FORGROUND");
            mainActivity.startService(antiTheftIntentService);
        }
    }
}
