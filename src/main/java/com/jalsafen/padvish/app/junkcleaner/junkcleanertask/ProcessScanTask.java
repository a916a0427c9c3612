/*
 * Finds running app processes by reading the numeric directories under /proc and building an
 * AndroidAppProcess for each one. Each process becomes a JunkInfo entry sized by resident memory
 * read from /proc/<pid>/statm, with the label and icon of its package. An entry whose statm and
 * package info both load is sent to onProgress. onFinish keeps only entries with a positive size
 * from non-system packages outside a fixed list of five package names, sorted in reverse natural
 * order.
 */
package com.jalsafen.padvish.app.junkcleaner.junkcleanertask;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.system.Os;
import android.system.OsConstants;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.callback.IScanCallback;
import com.jalsafen.padvish.processes.junkprocess.models.AndroidAppProcess;
import com.jalsafen.padvish.processes.junkprocess.models.Statm;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ProcessScanTask extends AsyncTask<Void, JunkInfo, Void> {
    public IScanCallback mCallback;

    public ProcessScanTask(IScanCallback callback) {
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        mCallback.onBegin();

        ArrayList<AndroidAppProcess> processes = new ArrayList<>();
        // Non-numeric entries under /proc fail the parse below and are skipped.
        File[] files = new File("/proc").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    int pid;
                    try {
                        pid = Integer.parseInt(file.getName());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    try {
                        // A pid whose constructor throws either exception is dropped without any
                        // report.
                        processes.add(new AndroidAppProcess(pid));
                    } catch (AndroidAppProcess.NotAndroidAppProcessException | IOException ignored) {
                    }
                }
            }
        }

        ArrayList<JunkInfo> processJunks = new ArrayList<>();
        for (AndroidAppProcess process : processes) {
            JunkInfo processJunk = new JunkInfo();
            processJunk.mIsChild = false;
            processJunk.mIsVisible = true;
            processJunk.mPackageName = process.getPackageName();

            try {
                String fileName = String.format(Locale.ENGLISH, "/proc/%d/statm", process.pid);
                // With fields[1] equal to 1500 and a 4096-byte page, mSize becomes 6,144,000
                // bytes.
                Statm statm = new Statm(fileName);
                // This is the second statm field (resident pages) times the system page size.
                processJunk.mSize = Long.parseLong(statm.fields[1]) * Os.sysconf(OsConstants._SC_PAGESIZE);
            } catch (IOException e) {
                e.printStackTrace();
                e.toString();
                // If statm cannot be read, the process is skipped with no progress report.
                continue;
            }
            try {
                PackageManager packageManager = APActivityJunkCleaner.instance.getPackageManager();
                PackageInfo packageInfo = APActivityJunkCleaner.instance.getPackageManager().getPackageInfo(process.getPackageName(), 0);

                processJunk.name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                processJunk.mIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                // When the label equals this app's own name and it is the only process found, the
                // entry is renamed and gets the memory icon.
                if (processJunk.name.equals(APActivityJunkCleaner.instance.getResources().getString(R.string.app_name))) {
                    if (processes.size() == 1) {
                        processJunk.name = APActivityJunkCleaner.instance.getResources().getString(R.string.process_clean);
                        processJunk.mIcon = APActivityJunkCleaner.instance.getResources().getDrawable(R.drawable.ic_junk_free_up_memory);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                e.toString();
                // A package that is not installed skips the process before any progress report.
                continue;
            }
            // Progress fires before the filters below, so entries reported here may be missing
            // from the final list.
            mCallback.onProgress(processJunk);

            // Entries with a size of zero are reported but never kept.
            if (processJunk.mSize > 0) {
                try {
                    PackageInfo packageInfo = APActivityJunkCleaner.instance.getPackageManager().getPackageInfo(process.getPackageName(), 0);

                    int flags = packageInfo.applicationInfo.flags;
                    // system apps are never offered for cleaning
                    if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    e.toString();
                }

                // These five package names are always excluded from the final list.
                if (process.getPackageName().equals("com.jalsafen.padvish") ||
                        process.getPackageName().equals("com.jalsafen.padvishfree") ||
                        process.getPackageName().equals("com.jalsafen.parentalcontrol") ||
                        process.getPackageName().equals("com.jalsafen.parentalcontrolfree") ||
                        process.getPackageName().equals("com.jalsafen.antiphishing")) {
                    continue;
                }
                processJunks.add(processJunk);
            }
        }

        // Sorting and then reversing gives the opposite of JunkInfo's compareTo order.
        Collections.sort(processJunks);
        Collections.reverse(processJunks);
        mCallback.onFinish(processJunks);
        return null;
    }
}
