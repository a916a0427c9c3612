/*
 * Reports which Android permissions and special grants the app holds, reading live system state on
 * each call and keeping nothing between calls. Two list builders check fixed sets of manifest
 * permissions one at a time. They return only the permissions not yet granted, in a fixed order,
 * so an empty list means the whole set is held. The boolean checks cover grants that
 * checkSelfPermission does not report: usage-stats access through AppOpsManager, whether the app's
 * anti-phishing accessibility service is enabled in secure settings, and whether the app's admin
 * receiver is an active device admin.
 */
package com.jalsafen.padvish.utilities;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.app.settings.camera.APAdminReceiver;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Permissions required for the app's operation that are not granted yet
     */
    public static List<String> getAllPermissions(Context context) {

        List<String> needPermissions = new ArrayList<String>();
        // REQUEST_DELETE_PACKAGES is checked only on API 26 (O) and above; on older versions it is
        // never added.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(context, Manifest.permission.REQUEST_DELETE_PACKAGES) != PackageManager.PERMISSION_GRANTED)
            needPermissions.add(Manifest.permission.REQUEST_DELETE_PACKAGES);
        // INTERNET, WAKE_LOCK, ACCESS_NETWORK_STATE and RECEIVE_BOOT_COMPLETED are install-time
        // permissions, so they normally appear in the list only when not declared in the manifest.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
            needPermissions.add(Manifest.permission.INTERNET);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            needPermissions.add(Manifest.permission.READ_PHONE_STATE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
            needPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED)
            needPermissions.add(Manifest.permission.WAKE_LOCK);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED)
            needPermissions.add(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        return needPermissions;
    }

    /**
     * Same pattern as getAllPermissions, covering three SMS permissions and two location
     * permissions; it returns a new list of those still denied, empty when all five are granted.
     */
    public static List<String> getAntiTheftPermissions(Context context) {

        List<String> needSettingPermission = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)
            needSettingPermission.add(Manifest.permission.SEND_SMS);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED)
            needSettingPermission.add(Manifest.permission.READ_SMS);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)
            needSettingPermission.add(Manifest.permission.RECEIVE_SMS);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            needSettingPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            needSettingPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return needSettingPermission;
    }

    @SuppressLint("NewApi")
    public static boolean hasUsageStatsPermission(Context context) {
        // Returns false when the AppOps service cannot be obtained.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if(appOps == null)
            return false;
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;

        // MODE_DEFAULT means the app-op defers to the ordinary permission, so only then is
        // PACKAGE_USAGE_STATS checked. Example: MODE_ALLOWED gives true at once, MODE_DEFAULT with
        // the permission granted also gives true, and MODE_IGNORED gives false.
        if (!granted && mode == AppOpsManager.MODE_DEFAULT) {
            granted = (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        }

        return granted;
    }

    /**
     * True only when accessibility is switched on globally and the enabled-services setting lists
     * this package's APServiceAccessibilityAntiPhishing component.
     */
    public static boolean isAccessibilitySettingsOn(Context mContext) {

        int accessibilityEnabled = 0;
        // Built as "package/fully.qualified.ClassName"; each setting entry must equal this string
        // apart from case, so an entry in the short "package/.ClassName" form does not match.
        String service = mContext.getPackageName() + "/" + APServiceAccessibilityAntiPhishing.class.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            // If the setting is missing, accessibilityEnabled stays 0 and the method returns false
            // without reading the service list.
            e.printStackTrace();
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                // ENABLED_ACCESSIBILITY_SERVICES holds colon-separated component names, and the
                // loop stops at the first match.
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isDeviceAdmin(Context mContext){
        DevicePolicyManager mDPM = (DevicePolicyManager)mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Checks whether this app's APAdminReceiver component is currently an active device
        // administrator.
        return mDPM.isAdminActive(new ComponentName(mContext, APAdminReceiver.class));
    }

}
