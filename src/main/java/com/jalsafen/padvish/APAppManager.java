/*
 * Reads installed-package data through the Android PackageManager and turns it into APPKGInfo
 * records or plain package names, either for one named package or for every installed user app.
 * The list methods walk getInstalledPackages and drop this app and packages flagged as system
 * apps. They fill each record from the PackageInfo plus separate lookups for permissions and
 * signatures. The single-package path also measures the APK file size. The packageManager field is
 * refreshed from the stored context at the start of each query method and is then shared with the
 * private helpers.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class queries and manages installed applications.
 */
public class APAppManager {

    /**
     * Reassigned from context at the start of getInstalledApps, PKGInfo and getAllPKGName, so it
     * is null until one of them has run.
     */
    PackageManager packageManager;

    Context context;

    /**
     *
     *This method is a Constructor to set a context.
     */
    public APAppManager(Context context) {
        this.context = context;
    }

    /**
     *Gets all Applications Info.
     */
    public ArrayList<APPKGInfo> getAllPackagesInfo() {
        // Passes true, so packages whose versionName is null are dropped in addition to this app
        // and system apps.
        return getInstalledApps(true);
    }

    /**
     *This method returns the info of the given package.
     */
    public APPKGInfo getPKGInfo(String pkgName) {
        return PKGInfo(pkgName);
    }

    /**
     *Gets all info of Installed Application.
     *@return ArrayList<APPKGInfo>
     */
    public ArrayList<APPKGInfo> getInstalledApps(boolean getSysPackages) {
        // Filters run per package in this order: a null versionName (only when getSysPackages is
        // true), this app's own package name, then FLAG_SYSTEM. System apps are skipped whatever
        // getSysPackages says.
        packageManager = context.getPackageManager();
        ArrayList<APPKGInfo> res = new ArrayList<APPKGInfo>();
        // Flags 0 means the returned PackageInfo carries no permissions or signatures; those are
        // fetched per package by the private helpers.
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);
        APPKGInfo newInfo;
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // Example: with getSysPackages true, a package whose versionName is null is skipped;
            // with false, it goes on to the remaining checks.
            if (getSysPackages && (p.versionName == null)) {
                continue;
            }
            //skip this app itself
            String PACKAGE_NAME = context.getApplicationContext().getPackageName();
            // Matches against the application's own package name, which is looked up again on
            // every iteration.
            if (p.packageName.equals(PACKAGE_NAME)) {
                continue;
            }
            //skip System app
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                continue;
            }
            newInfo = new APPKGInfo();
            newInfo.setAppName(p.applicationInfo.loadLabel(packageManager).toString());
            newInfo.setPkgName(p.packageName);
            newInfo.setVersionName(p.versionName);
            newInfo.setVersionCode(p.versionCode);
            // Always an array, possibly empty, because the helper returns a zero-length array when
            // nothing is requested or the lookup fails.
            newInfo.setAppPermissions(getPackagePermissions(packageManager, p.packageName));
            newInfo.setIcon(p.applicationInfo.loadIcon(context.getPackageManager()));
            // dataDir is the app's private data directory, not the location of its APK.
            newInfo.setLocation(p.applicationInfo.dataDir);
            newInfo.setInstallLocation(p.installLocation);
            // Can be null if the package can no longer be found by the time of this second lookup.
            newInfo.setPkgSignatures(getSignature(packageManager, p.packageName));
            // The list path stores a fixed number here rather than measuring anything, while
            // PKGInfo stores the APK file length.
            newInfo.setAppSize(1111111L);
            res.add(newInfo);
        }
        return res;
    }

    /**
     *This method returns a PkgInfo, or null when the package is not installed.
     */
    public APPKGInfo PKGInfo(String pkgName) {
        // Any NameNotFoundException from the lookup below discards this record and null is
        // returned, so callers must handle null.
        APPKGInfo newInfo = new APPKGInfo();
        packageManager = context.getPackageManager();
        try {
            // Unlike the list methods, no versionName, own-package or system-app filter applies
            // here, so system packages are returned too.
            PackageInfo pkg = packageManager.getPackageInfo(pkgName, 0);
            newInfo.setAppName(pkg.applicationInfo.loadLabel(packageManager).toString());
            newInfo.setPkgName(pkg.packageName);
            newInfo.setVersionName(pkg.versionName);
            newInfo.setVersionCode(pkg.versionCode);
            newInfo.setAppPermissions(getPackagePermissions(packageManager, pkg.packageName));
            newInfo.setIcon(pkg.applicationInfo.loadIcon(context.getPackageManager()));
            newInfo.setLocation(pkg.applicationInfo.dataDir);
            newInfo.setInstallLocation(pkg.installLocation);
            newInfo.setPkgSignatures(getSignature(packageManager, pkg.packageName));
            // Length in bytes of the file at publicSourceDir, or 0 when the package or file is
            // missing.
            newInfo.setAppSize(getAppSize(pkg.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return newInfo;
    }

    /**
     *This method returns a AppSize.
     */
    private long getAppSize(String packageName) {
        // Stays 0 when the package lookup fails; File.length also gives 0 for a path that does not
        // exist.
        long length = 0;
        try {
            length = new File(context.getPackageManager().getApplicationInfo(packageName, 0).publicSourceDir).length();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     *This method returns a Signature.
     */
    private Signature[] getSignature(PackageManager packageManager, String packageName) {
        // Left null when the package cannot be found, and that null is returned to the caller.
        Signature[] signatures = null;
        try {
            // GET_SIGNATURES asks PackageManager to fill the signatures field, which flags 0
            // leaves empty.
            signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signatures;
    }

    /**
     *This method returns a PackagePermissions.
     */
    private String[] getPackagePermissions(PackageManager packageManager, String packageName) {
        // Starting with an empty array means callers get a zero-length array, not null, both when
        // the package requests no permissions and when the lookup fails.
        String[] permissionSet = new String[0];
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                permissionSet = packageInfo.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException exp) {
            exp.printStackTrace();
        }
        return permissionSet;
    }

    /**
     *This method unInstalls a package.
     * @param pkgName
     */
    public void unistallPKG(String pkgName) {
        // ACTION_DELETE with a package: URI opens the system uninstall screen for that package;
        // removal depends on what happens in that screen.
        Uri pkgURI = Uri.parse("package:" + pkgName);
        Intent intent = new Intent(Intent.ACTION_DELETE, pkgURI);
        context.startActivity(intent);
    }

    /**
     *This method returns a PkgName.
     */
    public ArrayList<String> getAllPKGName(boolean getSysPackages) {
        // Uses the same filter order as getInstalledApps, but keeps only the package name and
        // makes no extra per-package lookups.
        packageManager = context.getPackageManager();
        ArrayList<String> res = new ArrayList<String>();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (getSysPackages && (p.versionName == null)) {
                continue;
            }
            //skip this app itself
            String PACKAGE_NAME = context.getApplicationContext().getPackageName();
            if (p.packageName.equals(PACKAGE_NAME)) {
                continue;
            }
            //skip System app
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                continue;
            }
            res.add(p.packageName);
        }
        return res;
    }

    /**
     *This method only builds the package URI; it does not start any activity.
     * @param pkgName
     */
    public void startApplicationInfoActivity(String pkgName) {
        Uri packageURI = Uri.parse("package:" + pkgName);
    }

}
