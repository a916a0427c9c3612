/*
 * Walks the storage roots from Utilities.internalAndExternalPath up to four directory levels deep
 * and collects each .apk file the package manager can parse as a child of one JunkInfo group. For
 * each archive it loads the icon, checks whether the same package is installed, and compares a
 * version string from Utilities.checkIsNewVersion with the installed versionName to set the
 * installed flag, version and date. Each parsed archive is sent to onProgress as soon as it is
 * found. onFinish gets the group, sorted in reverse natural order, or an empty list when the
 * summed size is zero. Per-file results travel between steps through instance fields that each
 * .apk overwrites.
 */
package com.jalsafen.padvish.app.junkcleaner.junkcleanertask;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.callback.IScanCallback;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class APKScanTask extends AsyncTask<Void, JunkInfo, Void> {
    public IScanCallback mCallback;

    /**
     * Group node: mChildren gets one entry per parsed archive, and mSize is the running sum of
     * their file lengths.
     */
    public JunkInfo mApkInfo;
    public Drawable apkIcon;
    public String checkVersion;
    public String installDate;
    public SimpleDateFormat dateFormat;
    public PackageInfo pi;
    public PackageManager packageManager;
    public String name;
    public String path;
    public PackageInfo packageInfo;
    public String compareNewVersion1;
    public String compareNewVersion2;
    /**
     * isAppInstalled only says whether the package exists on the device. finalAppInstalled is true
     * only when it exists and the two version strings match.
     */
    public boolean isAppInstalled;
    public boolean finalAppInstalled;
    public Context context;

    public APKScanTask(Context context, IScanCallback callback) {
        mCallback = callback;
        this.context = context;
        mApkInfo = new JunkInfo();

    }

    @Override
    protected Void doInBackground(Void... params) {
        mCallback.onBegin();
        ArrayList<File> paths = Utilities.internalAndExternalPath(context);
        for (File path : paths) {
            // Each root starts at depth 0, so the depth limit counts levels below that root.
            travelPath(path, 0);
        }

        ArrayList<JunkInfo> apk = new ArrayList<>();
        // The group is reported only when the total is above zero, so finding nothing, or only
        // zero-length archives, yields an empty list.
        if (mApkInfo.mSize > 0) {
            // Sorting and then reversing puts the children in the opposite of JunkInfo's compareTo
            // order.
            Collections.sort(mApkInfo.mChildren);
            Collections.reverse(mApkInfo.mChildren);
            apk.add(mApkInfo);
        }
        mCallback.onFinish(apk);
        return null;
    }

    public final void travelPath(File path, int depth) {
        // Recursion happens only while depth < 4, so depth is at most 4. For a root/a/b/c/d path,
        // files in d are examined but folders inside d are never entered.
        if (path != null && path.exists() && depth <= 4) {
            File[] subFiles = path.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    if (subFile.isFile()) {
                        name = subFile.getName();
                        if (name.endsWith(".apk")) {
                            this.path = subFile.getAbsolutePath();
                            // These per-file outputs are cleared so one archive's icon, version or
                            // date cannot carry over to the next one.
                            apkIcon = null;
                            checkVersion = null;
                            installDate = null;
                            finalAppInstalled = false;
                            try {
                                packageManager = APActivityJunkCleaner.instance.getPackageManager();
                                pi = packageManager.getPackageArchiveInfo(this.path, PackageManager.GET_ACTIVITIES);
                                if (pi != null) {
                                    final ApplicationInfo applicationInfo = pi.applicationInfo;
                                    // Pointing sourceDir and publicSourceDir at the archive lets
                                    // loadIcon read resources from the uninstalled file.
                                    applicationInfo.sourceDir = this.path;
                                    applicationInfo.publicSourceDir = this.path;
                                    apkIcon = applicationInfo.loadIcon(packageManager);

                                    String packageName = pi.packageName;
                                    try {
                                        // Only whether this throws matters. The returned info is
                                        // discarded.
                                        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                                        isAppInstalled = true;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                        e.toString();
                                        isAppInstalled = false;
                                    }
                                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    compareNewVersion1 = Utilities.checkIsNewVersion(subFile.toString());

                                    try {
                                        packageInfo = packageManager.getPackageInfo(pi.applicationInfo.packageName,
                                                PackageManager.GET_CONFIGURATIONS | PackageManager.GET_PERMISSIONS);
                                        compareNewVersion2 = packageInfo.versionName;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // If either version is unknown, both end up with the installed
                                    // versionName, so the check below sees them as equal. For
                                    // example, null from the file and "2.1" installed both become
                                    // "2.1", and the file counts as installed.
                                    if (compareNewVersion1 == null || compareNewVersion2 == null) {
                                        compareNewVersion1 = compareNewVersion2;
                                    }

                                    // Not installed: the version comes from the archive and the
                                    // date is the file's last-modified time, formatted yyyy-MM-dd.
                                    if (!isAppInstalled) {
                                        finalAppInstalled = false;
                                        checkVersion = Utilities.checkIsNewVersion(subFile.toString());
                                        installDate = dateFormat.format(new Date(subFile.lastModified()));
                                    } else {
                                        // Installed with a matching version, the entry is marked
                                        // installed. With a different version it is marked not
                                        // installed but keeps the archive's version. Both cases
                                        // use the installed package's first install date.
                                        if (Objects.equals(compareNewVersion1, compareNewVersion2)) {
                                            finalAppInstalled = true;
                                            checkVersion = compareNewVersion2;
                                            installDate = dateFormat.format(new Date(packageInfo.firstInstallTime));
                                        } else {
                                            finalAppInstalled = false;
                                            checkVersion = compareNewVersion1;
                                            installDate = dateFormat.format(new Date(packageInfo.firstInstallTime));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                e.toString();
                            }
                            // Only parsed archives become entries. Files the package manager
                            // cannot read are skipped silently.
                            if (pi != null) {
                                JunkInfo apkInfo = new JunkInfo();
                                apkInfo.mIcon = apkIcon;
                                apkInfo.mSize = subFile.length();
                                apkInfo.name = name;
                                apkInfo.mPackageName = pi.packageName;
                                apkInfo.mPath = subFile.getAbsolutePath();
                                apkInfo.mIsChild = false;
                                apkInfo.mIsVisible = true;
                                apkInfo.isInstalledApk = finalAppInstalled;
                                apkInfo.versionApk = checkVersion;
                                apkInfo.installDateApk = installDate;
                                apkInfo.versionState = null;

                                mApkInfo.mChildren.add(apkInfo);
                                mApkInfo.mSize += apkInfo.mSize;
                                mCallback.onProgress(apkInfo);
                            }
                        }
                    } else {
                        // Directories are entered only below depth 4; see the limit above.
                        if (depth < 4) {
                            travelPath(subFile, depth + 1);
                        }
                    }
                }
            }
        }
    }
}
