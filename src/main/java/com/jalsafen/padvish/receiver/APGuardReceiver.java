/*
 * This receiver handles package install and removal broadcasts. For an install, unless the
 * guard-after-scan setting is off (it defaults to on), it reads the new package's info and builds
 * an APAppProfile. It skips the app's own and sibling packages, and otherwise opens the
 * after-install scan screen with that profile. For a removal, it only looks up the application
 * label. getApplicationName returns a package's label, or "(unknown)" after logging a failed
 * lookup.
 */
package com.jalsafen.padvish.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallScanning;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;

public class APGuardReceiver extends BroadcastReceiver
{
    /**
     * Holds the profile built for the most recent install, which is then attached to the scan
     * intent.
     */
    public APAppProfile entityProfile;

    @Override public void onReceive(Context context, Intent intent)
    {
        String Action = intent.getAction();
        // A broadcast with no action is ignored.
        if(Action != null)
        {
            if (Action.equals(Intent.ACTION_PACKAGE_ADDED))
            {
                context.getString(R.string.packageAdded);
                intent.getData().toString();
                // The label returned here is not used; a missing package only produces a log
                // entry.
                getApplicationName(context, intent.getData().getSchemeSpecificPart(), PackageManager.GET_UNINSTALLED_PACKAGES);
                Uri data = intent.getData();
                // Only "package:" URIs carry a package name, taken from the scheme-specific part.
                if (data != null && data.getScheme().equalsIgnoreCase("package"))
                {
                    String packageName = data.getSchemeSpecificPart();
                    try
                    {

                        // The setting defaults to true, so the scan screen appears unless the user
                        // turned it off; returning here skips both the lookup and the launch.
                        if(!(Utilities.getEncryptedSharedPreferences(context).getBoolean(context.getResources().getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), true)))
                            return;;
                        // If the package is already gone, NameNotFoundException is caught below
                        // and the method returns without launching.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,0);
                        // The profile is built before the exclusion checks, so excluded packages
                        // still replace entityProfile before the method returns.
                        entityProfile = Utilities.makeAPAppProfile(context, packageInfo);
                        if(packageInfo.packageName.equals("com.jalsafen.padvish") || packageInfo.packageName.equals("com.jalsafen.padvishfree"))
                            return;
                        //For parental control
                        else if(packageInfo.packageName.equals("com.jalsafen.parentalcontrol")||packageInfo.packageName.equals("com.jalsafen.parentalcontrolfree"))
                            return;
                        //For anti_phishing
                        else if(packageInfo.packageName.equals("com.jalsafen.antiphishing"))
                            return;
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        e.printStackTrace();
                        return;
                    }
                    try
                    {
                        // NEW_TASK is needed to start an activity from a receiver context, and
                        // together with CLEAR_TASK it replaces any existing task for that
                        // activity.
                        Intent appScanneIntent = new Intent(context.getApplicationContext(), APActivityAppScanAfterInstallScanning.class);
                        appScanneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Anything reading this extra must use this exact key, including its
                        // lowercase "d".
                        appScanneIntent.putExtra("ENTITY_PROFILE_dATA",entityProfile);
                        context.startActivity(appScanneIntent);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            else if (Action.equals(Intent.ACTION_PACKAGE_REMOVED))
            {
                context.getString(R.string.packageRemove);
                intent.getData().toString();
                getApplicationName(context, intent.getData().getSchemeSpecificPart(), PackageManager.GET_UNINSTALLED_PACKAGES);
            }
        }
    }

    /**
     * Returns the package's label, or "(unknown)" when the package manager cannot find it under
     * the given flags.
     */
    public final String getApplicationName(Context context, String name, int flags)
    {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try
        {
            ai = pm.getApplicationInfo(name, flags);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Logging is switched on only to record this error, then put back as it was.
            boolean wasActive = APLogger.logActive;
            APLogger.setLogActivation(true);
            String message="APEventReceiver : getApplicationName = "+name+"\n error :: NameNotFoundException \n Message :: "+e.getMessage();
            if(APLogger.logActive)
            {
                APLogger.error("Log_ERROR",message);
            }
            // Restoring the saved flag means this forced logging does not change the logger state
            // seen by other code.
            APLogger.setLogActivation(wasActive);
        }

        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }
}
