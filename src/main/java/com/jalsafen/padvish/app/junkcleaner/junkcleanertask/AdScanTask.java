/*
 * Builds one JunkInfo group with four summary children: .log files, .tmp/.temp files, .thumbnails
 * folders and empty folders. Only entries directly under each storage root from
 * Utilities.internalAndExternalPath are considered. Each summary carries a count in
 * numberofAdsItem, a total in mSize, a newline-separated path list in mPath, and IS_CHECK set to
 * true. The roots are listed three separate times, in order: loose files, thumbnail folders, then
 * empty folders. onFinish gets the group only when its summed mSize is above zero.
 */
package com.jalsafen.padvish.app.junkcleaner.junkcleanertask;

import android.content.Context;
import android.os.AsyncTask;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.callback.IScanCallback;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class AdScanTask extends AsyncTask<Void, JunkInfo, Void> {
    public IScanCallback mCallback;

    /**
     * Group node. Its mChildren always gets exactly four summaries, added in the order log, temp,
     * thumbnails, empty folders.
     */
    public JunkInfo mAdJunk;
    /**
     * Running totals, accumulated across all roots during doInBackground.
     */
    public long logSize;
    public long thumbnailsSize;
    public long tempSize;
    public int logCount;
    public int tmpCount;
    public int thumbnailCount;
    public int EmptyCountFolder;
    public String nameThumb;
    public String nameLogTmp;
    public Context context;
    /**
     * Path lists. Each path is followed by the line separator, so non-empty lists end with a
     * trailing separator.
     */
    public StringBuilder logPath;
    public StringBuilder tmpPath;
    public StringBuilder emptyPath;
    public StringBuilder thumbnailPath;

    public ArrayList<File> listEmptyFolder = new ArrayList<>();

    public AdScanTask(Context context, IScanCallback callback) {
        logCount = 0;
        tmpCount = 0;
        thumbnailCount = 0;
        logPath = new StringBuilder();
        tmpPath = new StringBuilder();
        emptyPath = new StringBuilder();
        thumbnailPath = new StringBuilder();
        mCallback = callback;
        mAdJunk = new JunkInfo();
        ArrayList<File> listLogFile = new ArrayList<>();
        ArrayList<File> listTempFile = new ArrayList<>();
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        mCallback.onBegin();
        ArrayList<File> paths = Utilities.internalAndExternalPath(context);

        JunkInfo ai;
        for (File path : paths) {
            // Only direct children of each root are checked. A .log file inside a subfolder is not
            // counted.
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        nameLogTmp = file.getName();
                        // ai is reset for every file so only matching files produce a progress
                        // report. Those reports carry only a size.
                        ai = null;
                        if (nameLogTmp.endsWith(".log")) {
                            ai = new JunkInfo();
                            ai.mSize = file.length();
                            logSize += ai.mSize;
                            logCount++;
                            logPath.append(file.toString());
                            logPath.append(System.getProperty("line.separator"));
                        } else if ((nameLogTmp.endsWith(".tmp")) || (nameLogTmp.endsWith(".temp"))) {
                            ai = new JunkInfo();
                            ai.mSize = file.length();
                            tempSize += ai.mSize;
                            tmpCount++;
                            tmpPath.append(file.toString());
                            tmpPath.append(System.getProperty("line.separator"));
                        }

                        if (ai != null) {
                            mCallback.onProgress(ai);
                        }
                    }
                }
            }
        }

        // The log summary is added even when logCount is 0, with size 0 and an empty path list.
        String logFileName = context.getString(R.string.ad_log_file);
        JunkInfo logFiles = new JunkInfo();
        logFiles.mSize = logSize;
        logFiles.mIcon = APActivityJunkCleaner.instance.getResources().getDrawable(R.drawable.ic_junk_log_files);
        logFiles.name = logFileName;
        logFiles.mPath = String.valueOf(logPath);
        logFiles.numberofAdsItem = logCount;
        logFiles.mIsChild = false;
        logFiles.mIsVisible = true;
        logFiles.IS_CHECK = true;
        mAdJunk.mChildren.add(logFiles);
        mAdJunk.mSize += logFiles.mSize;

        // The temp summary is likewise added even when no temp files were found.
        String tempFileName = context.getString(R.string.ad_temp_file);
        JunkInfo tempFiles = new JunkInfo();
        tempFiles.mIcon = APActivityJunkCleaner.instance.getResources().getDrawable(R.drawable.ic_junk_temporary_files);
        tempFiles.mSize = tempSize;
        tempFiles.name = tempFileName;
        tempFiles.numberofAdsItem = tmpCount;
        tempFiles.mPath = String.valueOf(tmpPath);
        tempFiles.mIsChild = false;
        tempFiles.mIsVisible = true;
        tempFiles.IS_CHECK = true;

        mAdJunk.mChildren.add(tempFiles);
        mAdJunk.mSize += tempFiles.mSize;

        JunkInfo adFolder;
        // A second, independent listing of the same roots, this time looking for folders.
        ArrayList<File> pathToAdFolder = Utilities.internalAndExternalPath(context);
        for (File path2 : pathToAdFolder) {
            File[] files = path2.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        nameThumb = file.getName();
                        adFolder = null;
                        // Only an exact, case-sensitive folder name directly under a root matches.
                        if (nameThumb.equals(".thumbnails")) {
                            adFolder = new JunkInfo();
                            // The folder's size is the sum of the files directly in it; File.length
                            // on the directory itself gives only the size of its directory entry.
                            File[] thumbnails = file.listFiles();
                            for (int i = 0; thumbnails != null && i < thumbnails.length; i++)
                                adFolder.mSize += thumbnails[i].length();
                            // This is added, not assigned. With a .thumbnails folder under two
                            // roots, the count becomes 2 and the sizes of both are summed.
                            thumbnailsSize += adFolder.mSize;
                            thumbnailCount++;
                            thumbnailPath.append(file.toString());
                            thumbnailPath.append(System.getProperty("line.separator"));
                        }

                        if (adFolder != null) {
                            mCallback.onProgress(adFolder);
                        }
                    }
                }
            }
        }
        // The thumbnails summary is added whether or not any .thumbnails folder exists.
        String thumbnailsName = context.getString(R.string.ad_thumbnails);
        JunkInfo adFolders = new JunkInfo();
        adFolders.mIcon = APActivityJunkCleaner.instance.getResources().getDrawable(R.drawable.ic_junk_thumbnails);
        adFolders.name = thumbnailsName;
        adFolders.mSize = thumbnailsSize;
        adFolders.numberofAdsItem = thumbnailCount;
        adFolders.mPath = String.valueOf(thumbnailPath);
        adFolders.mIsChild = false;
        adFolders.mIsVisible = true;
        adFolders.IS_CHECK = true;

        mAdJunk.mChildren.add(adFolders);
        mAdJunk.mSize += adFolders.mSize;

        // Reset before counting so the count covers only this pass.
        EmptyCountFolder = 0;
        ArrayList<File> pathToEmptyFolder = Utilities.internalAndExternalPath(context);

        for (File path2 : pathToEmptyFolder) {
            File[] files = path2.listFiles();
            if (files != null) {
                for (File subfile : files) {
                    if (subfile.isDirectory()) {
                        // A directory whose list() returns null is skipped.
                        String[] subList = subfile.list();
                        // Only folders with zero entries count. Hidden files are entries too, so a
                        // folder holding only a hidden file is not empty.
                        if (subList != null && subList.length == 0) {
                            String test = subfile.toString();
                            String[] s = subList;
                            EmptyCountFolder++;
                            listEmptyFolder.add(subfile);
                            emptyPath.append(subfile.toString());
                            emptyPath.append(System.getProperty("line.separator"));
                        }
                    }
                }
            }
        }

        String emptyFiles = context.getString(R.string.ad_empty_folder);
        JunkInfo emptyFolders = new JunkInfo();
        // Here mSize holds the number of empty folders, not bytes, and it is added into the group
        // size. With three empty folders and nothing else found, the group total is 3 and the
        // group is still reported.
        emptyFolders.mSize = listEmptyFolder.size();
        emptyFolders.mIcon = APActivityJunkCleaner.instance.getResources().getDrawable(R.drawable.ic_junk_empty_folders);
        emptyFolders.name = emptyFiles;
        emptyFolders.mPath = String.valueOf(emptyPath);
        emptyFolders.mIsChild = false;
        emptyFolders.mIsVisible = true;
        emptyFolders.numberofAdsItem = EmptyCountFolder;
        emptyFolders.IS_CHECK = true;

        mAdJunk.mChildren.add(emptyFolders);
        mAdJunk.mSize += emptyFolders.mSize;
        // The empty-folder summary is reported once as a whole, while log, temp and thumbnail
        // items are reported one by one above.
        mCallback.onProgress(emptyFolders);

        ArrayList<JunkInfo> adJunk = new ArrayList<>();
        if (mAdJunk.mSize > 0) {
            adJunk.add(mAdJunk);
        }

        mCallback.onFinish(adJunk);
        return null;
    }
}
