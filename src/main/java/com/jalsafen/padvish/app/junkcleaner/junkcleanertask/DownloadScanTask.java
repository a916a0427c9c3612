/*
 * Collects each entry directly inside a folder named exactly "Download" under each storage root as
 * a child of one JunkInfo group. Parseable .apk files get their own icon. Names not ending in .apk
 * get a fixed drawable. Each entry is sent to onProgress as it is added. onFinish gets the group
 * sorted in reverse natural order, or an empty list when the total size is zero.
 */
package com.jalsafen.padvish.app.junkcleaner.junkcleanertask;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.callback.IScanCallback;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class DownloadScanTask extends AsyncTask<Void, JunkInfo, Void> {
    public IScanCallback mCallback;

    public String nameDownload;
    public JunkInfo mDownloadFolder;
    public Context context;

    public DownloadScanTask(Context context, IScanCallback callback) {
        mCallback = callback;
        this.context = context;
        mDownloadFolder = new JunkInfo();
    }

    @Override
    protected Void doInBackground(Void... params) {
        mCallback.onBegin();
        ArrayList<File> paths = Utilities.internalAndExternalPath(context);
        for (File path : paths) {
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only folders directly under a root are checked, so a Download folder nested
                    // deeper is not found.
                    if (file.isDirectory()) {
                        nameDownload = file.getName();
                        if (nameDownload.equals("Download")) {
                            Drawable icon;
                            // Listing uses path + "/Download/". If listFiles returns null,
                            // the folder is skipped.
                            File apksName = new File(path + "/Download/");
                            File[] apkData = apksName.listFiles();
                            if (apkData == null) continue;
                            for (File file1 : apkData) {
                                String fileName = file1.getName();
                                JunkInfo junkInfo = new JunkInfo();
                                try {
                                    PackageManager packageManager = APActivityJunkCleaner.instance.getPackageManager();

                                    // Every entry is parsed as an archive, but the result is used
                                    // only when the name ends in .apk.
                                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file1.getAbsolutePath(), 0);
                                    if (fileName.endsWith(".apk")) {
                                        // An .apk that cannot be parsed keeps a null icon but is
                                        // still added below.
                                        if (packageInfo != null) {
                                            final ApplicationInfo appInfo = packageInfo.applicationInfo;
                                            icon = appInfo.loadIcon(packageManager);
                                            junkInfo.mIcon = icon;
                                        }
                                    } else {
                                        junkInfo.mIcon = APActivityJunkCleaner.instance.getResources().getDrawable(R.drawable.ic_junk_download_folders_new);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // Subfolders inside Download are added too. Their size is
                                // File.length of the folder, not the size of its contents.
                                junkInfo.mSize = file1.length();
                                junkInfo.name = fileName;
                                junkInfo.mPath = file1.getAbsolutePath();
                                junkInfo.mIsChild = false;
                                junkInfo.mIsVisible = true;
                                mDownloadFolder.mChildren.add(junkInfo);
                                mDownloadFolder.mSize += junkInfo.mSize;
                                mCallback.onProgress(junkInfo);
                            }
                        }
                    }
                }
            }
        }

        ArrayList<JunkInfo> downloadJunk = new ArrayList<>();
        // When the total is zero, for example an empty Download folder, the group is left out.
        if (mDownloadFolder.mSize > 0) {
            Collections.sort(mDownloadFolder.mChildren);
            Collections.reverse(mDownloadFolder.mChildren);
            downloadJunk.add(mDownloadFolder);
        }
        mCallback.onFinish(downloadJunk);
        return null;
    }
}
