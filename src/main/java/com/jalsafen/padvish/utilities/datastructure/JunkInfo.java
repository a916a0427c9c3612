package com.jalsafen.padvish.utilities.datastructure;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One junk entry found by a junk cleaner scan task: an app cache, a file or folder group, an APK
 * file, a download or a process. Entries compare by size.
 */
public class JunkInfo implements Comparable<JunkInfo> {
    public boolean mIsChild;
    public boolean mIsVisible;
    public boolean IS_CHECK;
    public boolean isInstalledApk;
    public String mPackageName;
    public String name;
    public String mPath;
    public String versionApk;
    public String installDateApk;
    public String versionState;
    public long mSize;
    public Drawable mIcon;
    public int numberofAdsItem;
    public ArrayList<JunkInfo> mChildren = new ArrayList<>();

    @Override
    public int compareTo(JunkInfo another) {
        return Long.compare(mSize, another.mSize);
    }
}
