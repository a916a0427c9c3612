/*
 * Tracks a ten-day trial: initTimes takes the installed APK file's last-modified time as the
 * installation time and saves it under a preference key on first run, then remainTime counts the
 * days left from now. State sits in static fields, so initTimes should run before remainTime,
 * which otherwise computes from an installationTime of zero.
 */
package com.jalsafen.padvish.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;

public class Utilities {
	
	private static final String TAG="Padvish.Time";
	private static final int NUMBEROFTRIALACTIVATIONDAYS=10;
	private static long timeActivationCheckpoint1;
	private static long timeActivationCheckpoint2;
	private static long installationTime = 0;

	
	public static void initTimes(Context context){
	   
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		
		Context tempCtx = context;
		// The file time is read once per process; later calls reuse the static value.
		if (Utilities.installationTime == 0) {
		    PackageManager packageManager = tempCtx.getPackageManager();
		    ApplicationInfo applicationInfo = null;
		    try {
		        applicationInfo = packageManager.getApplicationInfo(tempCtx.getPackageName(), 0);
		    } catch (final PackageManager.NameNotFoundException e) {
		    	e.printStackTrace();
		    }
		    final String appFile = applicationInfo.sourceDir;
		    installationTime= new Long(new File(appFile).lastModified());
		}

		
		timeActivationCheckpoint1=settings.getLong("Maddi.Point1",0);
		// Zero means no checkpoint is saved yet, so the installation time becomes the first one.
		if (timeActivationCheckpoint1 == 0) {
			timeActivationCheckpoint1=installationTime;
			settings.edit().putLong("Maddi.Point1",installationTime).apply();
		}
		remainTime(context);
	   
   }

	
	public static int remainTime(Context context) {
		final Long oneDayTSM = 24 * 3600 * 1000L;
		timeActivationCheckpoint2 = System.currentTimeMillis();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		timeActivationCheckpoint1=settings.getLong("Maddi.Point1",installationTime);
		final Long finalDay = installationTime + NUMBEROFTRIALACTIVATIONDAYS * oneDayTSM;
		// Days left, counted up: at installation plus 3.5 days, finalDay minus now is 6.5 days,
		// integer division gives 6, plus 1 gives 7.
		int temp = (int) ((finalDay - timeActivationCheckpoint2) / oneDayTSM + 1);

		// A clock more than a day behind the saved checkpoint clears a flag; a time not after
		// installation then returns -1.
		if (timeActivationCheckpoint2 - timeActivationCheckpoint1 < -1 * oneDayTSM) {
            settings.edit().putBoolean("Maddi.UPoint1",false).apply();
            if (timeActivationCheckpoint2 > installationTime) {
				if (temp <= 0 || temp >= NUMBEROFTRIALACTIVATIONDAYS
						+ 1) {
					if (temp <= 0)
						temp = -2;
				}
			} else
                temp = -1;

		} else if (temp <= 0 || temp >= NUMBEROFTRIALACTIVATIONDAYS + 1) {
			// A temp of 11 or more passes through unchanged; only zero or below becomes -2.
			if (temp <= 0)
				temp = -2;
		}
		return temp;
	}

	private void timeLog(String massage) {
		Log.d(TAG,massage +
				"\ninstallationTime = "+installationTime+
				"\ntimeActivationCheckpoint1 = "+timeActivationCheckpoint1+
				"\ntimeActivationCheckpoint2 = "+timeActivationCheckpoint2+"\n");
	}
}
