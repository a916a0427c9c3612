/*
 * Plain holder for one installed package's name, version, icon, location, permissions, signatures,
 * storage stats and a checked flag. Values arrive through setters and come back unchanged. The
 * exception is getAppSize, which computes a total from the stored PackageStats instead of
 * returning what setAppSize stored. getApps builds an APAppManager from the given context and
 * returns its package list.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.logging.Logger;

public class APPKGInfo {

    private String appName = "" ;
    private String pkgName = "" ;

    public String getAppName() {
        return appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLocation() {
        return dataLocation;
    }

    public void setLocation(String dataLocation) {
        this.dataLocation = dataLocation;
    }

    /**
     * Adds the eight cache, code, data, media and OBB sizes from ps, each in its own try so that
     * one failure does not skip the rest. With cacheSize 100, codeSize 2000, dataSize 500 and the
     * others 0, it returns 2600. A null ps gives 0.
     */
    public long getAppSize() {
        long size = 0;

        if(ps == null){
            size = 0;
        } else {

            try{
                size = size+ ps.cacheSize;
            } catch(Exception e){
                e.printStackTrace();
                Log.w("cacheSize", "");
            }
            try{
                size = size+ ps.codeSize;
            } catch(Exception e){
                e.printStackTrace();
                Log.w("codeSize", "");
            }
            try{
                size = size+ ps.dataSize;
            } catch(Exception e){
                e.printStackTrace();
                Log.w("dataSize", "");
            }
            try{
                size = size+ ps.externalCacheSize;
            } catch(Exception e){
                e.printStackTrace();
                Log.w("externalCacheSize", "");
            }
            try{
                size = size+ ps.externalCodeSize;
            } catch(Exception e){
                e.printStackTrace();
                Log.w("externalCodeSize", "");
            }
            try{
                size = size+ ps.externalDataSize;
            } catch(Exception e){
                e.printStackTrace();
                Log.w("externalDataSize", "");
            }
            try{
                size = size+ ps.externalMediaSize;
            } catch(Exception e){
                e.printStackTrace();
                Log.w("externalMediaSize", "");
            }
            try{
                size = size+ ps.externalObbSize;
            } catch(Exception e){
                e.printStackTrace();
                Log.w("eternalObbSize", "");
            }

        }
        return size;
    }

    /**
     * Stores size in appSize; the zero case ends with the same value, and getAppSize does not read
     * this field.
     */
    public void setAppSize(long size) {
        if(size == 0){
            this.appSize = 0;
        }
        this.appSize = size;
    }

    /**
     * Delegates to a new APAppManager over the given context on each call;
     * PackageManager.NameNotFoundException propagates to the caller.
     */
    public ArrayList getApps(Context context) throws PackageManager.NameNotFoundException {
        APAppManager apAppManager = new APAppManager(context);
        return apAppManager.getAllPackagesInfo();
    }

    /**
     * Null until setPackageStats is called.
     */
    public PackageStats getPackageStats() {
        return this.ps;
    }

    public String[] getAppPermissions() {
        return appPermissions;
    }

    public void setAppPermissions(String[] array) {
        this.appPermissions = array;
    }

    public Signature[] getPkgSignatures() {
        return pkgSignatures;
    }

    public void setPkgSignatures(Signature[] signatures) {
        this.pkgSignatures = signatures;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The stats given here are what getAppSize adds up on each call.
     */
    public void setPackageStats(PackageStats pStats) {
        this.ps = pStats;
    }

    public int getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(int installLocation) {
        this.installLocation = installLocation;
    }

    /**
     * Strings default to empty and numbers to 0, while icon, permissions, signatures and ps stay
     * null until set.
     */
    private int versionCode = 0 ;
    private String versionName = "";
    private Drawable icon;
    private String dataLocation = "";
    private long appSize;
    private String[] appPermissions;
    private PackageStats ps;
    private int installLocation = 0 ;
    private Signature[] pkgSignatures = null;
    private boolean checked = false;
    /**
     * Each instance gets its own empty list and a handle to the logger named apLogger, which
     * Logger.getLogger shares by name.
     */
    ArrayList<APPKGInfo> appInfo = new ArrayList<>();
    Logger logger = Logger.getLogger("apLogger");
}
