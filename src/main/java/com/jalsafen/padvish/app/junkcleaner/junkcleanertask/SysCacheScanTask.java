/*
 * Runs in the background to measure the cache size of each installed non-system app, except for a
 * fixed list of packages that it skips. Each measured app goes to the callback's onProgress as
 * soon as it is done. At the end, the apps with a positive cache size go to onFinish, sorted in
 * the reverse of JunkInfo's natural ordering. On Android O and later the size comes from
 * StorageStatsManager for each storage volume. On older versions a reflective getPackageSizeInfo
 * call is made, and the thread blocks on a latch until the observer answers. Per-app values are
 * kept in fields that each loop pass overwrites.
 */
package com.jalsafen.padvish.app.junkcleaner.junkcleanertask;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;

import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.callback.IScanCallback;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class SysCacheScanTask extends AsyncTask<Void, JunkInfo, Void>
{

	/**
	 * Receives onBegin once, onProgress for each app that is measured, and onFinish with the
	 * filtered list.
	 */
	public IScanCallback mCallback;
	
	public Context context;
	public String PACKAGE_NAME;
	/**
	 * Cache size on O and later, set to 0 before each app is measured.
	 */
	public long cacheSize;
	public long cacheSizeUnder8;
	/**
	 * mTotalCount counts every installed app, while mScanCount counts only those that pass the
	 * skip filter.
	 */
	public int mTotalCount;
	public int mScanCount;
	public PackageManager pm;
	public ApplicationInfo applicationInfo;
	public StorageStats storageStats;

	public SysCacheScanTask(IScanCallback callback)
	{
		this.mCallback = callback;
		mScanCount = 0;
		new ArrayList<>();
	}

	@Override
	public Void doInBackground(Void... params)
	{
		mCallback.onBegin();
		// Taken from the activity's static instance, which must be set before the task runs or
		// getPackageManager throws.
		context = APActivityJunkCleaner.instance;
		pm = context.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_GIDS);
		ArrayList<JunkInfo> listOfJunkedApp = new ArrayList<>();
		mTotalCount = packages.size();

		for (int i = 0; i < mTotalCount; i++)
		{
			JunkInfo junkInfo = new JunkInfo();
			applicationInfo = packages.get(i);
			PACKAGE_NAME = applicationInfo.packageName;
			// Skip system apps and the vendor's own apps
			if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0
						&& !PACKAGE_NAME.equals("com.jalsafen.padvish")
						&& !PACKAGE_NAME.equals("com.jalsafen.padvishfree")
						&& !PACKAGE_NAME.equals("com.jalsafen.parentalcontrol")
						&& !PACKAGE_NAME.equals("com.jalsafen.parentalcontrolfree")
						&& !PACKAGE_NAME.equals("com.jalsafen.antiphishing"))
			{
				junkInfo.mIsChild = false;
				junkInfo.mIsVisible = true;
				junkInfo.mPackageName = PACKAGE_NAME;
				mScanCount++;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
						StorageStatsManager sm =
								(StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
						StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
						List<StorageVolume> volumes = storage.getStorageVolumes();
						UserHandle uh = Process.myUserHandle();
						// An app that no volume answers for has no cache, not the previous app's.
						cacheSize = 0;
						// Each volume overwrites cacheSize rather than adding to it, so the last
						// volume that answers wins: volumes reporting 10 and then 5 bytes leave 5.
						for (StorageVolume volume : volumes)
						{
							if((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
								continue;
							try
							{
								String uuidStr = volume.getUuid();
								// A null UUID means the primary shared storage, which
								// StorageStatsManager addresses as UUID_DEFAULT.
								UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
								String result =
										"storage:" + uuid + " : " + volume.getDescription(context) + " : " + volume.getState();
								Formatter.formatShortFileSize(context, sm.getFreeBytes(uuid));
								Formatter.formatShortFileSize(context, sm.getTotalBytes(uuid));
								storageStats =
										sm.queryStatsForPackage(uuid, PACKAGE_NAME, uh);
								Formatter.formatShortFileSize(context,
										storageStats.getAppBytes());
								Formatter.formatShortFileSize(context,
										storageStats.getCacheBytes());
								Formatter.formatShortFileSize(context,
										storageStats.getDataBytes());
								cacheSize = storageStats.getCacheBytes();
							}
							catch (Exception e)
							{
								// A failing volume keeps the value from an earlier volume, or 0 if
								// none succeeded.
								e.printStackTrace();
							}
						}
				}
				else
				{
					try
					{
						// Hidden API before Android O, reached through reflection
						cacheSizeUnder8 = 0;
						// The observer is called asynchronously, so this single-count latch makes
						// the loop wait for the result before it reads cacheSizeUnder8.
						final CountDownLatch sizeLatch = new CountDownLatch(1);
						Method getPackageSizeInfo = context.getPackageManager().getClass().getMethod("getPackageSizeInfo",
								String.class, Class.forName("android.content.pm.IPackageStatsObserver"));
						getPackageSizeInfo.invoke(context.getPackageManager(), PACKAGE_NAME, new IPackageStatsObserver.Stub()
						    {
							@Override
							    public void onGetStatsCompleted(PackageStats stats,
								    boolean succeeded)
							    {
								try
								{
									cacheSizeUnder8 = stats.cacheSize;
								}
								finally
								{
									// Counting down in finally releases the waiting thread even if
									// reading stats throws.
									sizeLatch.countDown();
								}
							}
							});
						// Waits with no timeout until the observer reports.
						sizeLatch.await();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				try
				{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					{
						junkInfo.mSize = cacheSize;
					}
					else
					{
						junkInfo.mSize = cacheSizeUnder8;
					}
					junkInfo.name = pm.getApplicationLabel(applicationInfo).toString();
					junkInfo.mIcon = pm.getApplicationIcon(applicationInfo);

				}
				catch (Exception e)
				{
					e.printStackTrace();
					// If the label or icon can't be read, the app is dropped entirely, with no
					// progress report and no list entry.
					continue;
				}

				// Progress is reported even for zero-size apps, but only positive sizes are kept
				// for the final list.
				mCallback.onProgress(junkInfo);
				if (junkInfo.mSize > 0)
				{
					listOfJunkedApp.add(junkInfo);
				}
			}
		}
		// Sorting and then reversing puts the list in descending order by JunkInfo's compareTo.
		Collections.sort(listOfJunkedApp);
		Collections.reverse(listOfJunkedApp);
		mCallback.onFinish(listOfJunkedApp);
		return null;
	}

}
