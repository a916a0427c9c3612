/*
 * Runs a scan of installed packages and directory trees on two background threads started
 * together. One thread adds up allFileCount for progress. The other scans packages through
 * APScaner.scanPKG and then walks the paths recursively with newScanFiles. Progress is published
 * as a fresh APScanTaskDetail per item, and detections collect in the static apMalwareList. The
 * static state is shared by every instance and checked for isCanceled before each step. On
 * finishing, the scan thread calls sender.scanTaskCompleted and then sets complete unless the scan
 * was canceled. Scans begin through startScan, which does nothing but show a toast unless
 * APUtils.cpuInfo() returns "arm".
 */
package com.jalsafen.padvish.APScanner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.jalsafen.padvish.APAppManager;
import com.jalsafen.padvish.APFileUtils;
import com.jalsafen.padvish.APPKGInfo;
import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.APServices.OnTaskCompleted;
import com.jalsafen.padvish.APUtils.APStorageUtils;
import com.jalsafen.padvish.APUtils.APUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class APScanTask {
    /**
     * The progress detail and the result list each have their own lock, so publishing one does not
     * block the other.
     */
    private static final Object lockDetail = new Object();
    private static final Object lockMalware = new Object();

    OnTaskCompleted sender;
    String flag, pathName, fileName, malwareName;
    APScaner apScaner;


    APScanTaskDetail apScanTaskDetail;
    private int allFileCount;
    private int currentFileCount;
    private APAppManager apAppManager;
    APMalwareListItem malwareListItem;
    APScanDetail apScanDetail;
    /**
     * Static, so one instance's setState(isCanceled) stops work started by any instance.
     */
    public static APScanState state;
    public static boolean scanCanceled = false;
    static List<APMalwareListItem> apMalwareList = new ArrayList<>();
    private List<String> paths;
    private List<String> packages;
    Context context;


    /**
     * Constructing a task resets the shared static state to nothing.
     */
    public APScanTask(Context context, OnTaskCompleted sender) {
        this.allFileCount = 0;
        this.currentFileCount = 0;
        this.apScaner = new APScaner();
        this.apScanDetail = new APScanDetail();

        apAppManager = new APAppManager(context);
        state = APScanState.nothing;
        this.context = context;
        this.sender = sender;
    }


    /**
     * Stores the lists in fields so that both threads can read them. It clears earlier results
     * before any thread starts.
     */
    private void scan(List<String> userPath, List<String> userPakages) {
        paths = userPath;
        packages = userPakages;
        state = APScanState.inProgress;
        apMalwareList.clear();
        Thread fileCountThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!state.equals(APScanState.isCanceled))
                    state = APScanState.inProgress;
                // Each package counts as one item. A cancel already seen resets the total to 0.
                if (packages != null)
                    if (!state.equals(APScanState.isCanceled)){
                        state = APScanState.inProgress;
                        allFileCount += packages.size();
                    }else {
                        state = APScanState.isCanceled;
                        allFileCount = 0;
                    }
                if (paths != null) {
                    for (String userPathName : paths) {
                        if (userPathName != null) {
                            if (!state.equals(APScanState.isCanceled)) {
                                allFileCount = allFileCount + APFileUtils.getFileCount(userPathName);
                            } else {
                                state = APScanState.isCanceled;
                                allFileCount = 0;
                                break;
                            }
                        }
                    }
                }
                // Moves to scanning only from inProgress, so a cancel set in the meantime is not
                // overwritten.
                if (state.equals(APScanState.inProgress))
                    state = APScanState.scanning;
            }
        });
        Thread scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Packages are scanned first, then each path tree.
                if (!state.equals(APScanState.isCanceled)) {
                    if (packages != null) {
                        for (String pkg : packages) {
                            if (pkg != null) {
                                if (!state.equals(APScanState.isCanceled)) {
                                    scanPackage(pkg);
                                }
                            }
                        }
                    }
                    if (paths != null) {
                        for (String userPathName : paths) {
                            if (userPathName != null) {
                                if (!state.equals(APScanState.isCanceled)) {
                                    newScanFiles(userPathName);
                                } else {
                                    state = APScanState.isCanceled;
                                    scanCanceled = true;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    state = APScanState.isCanceled;
                    scanCanceled = true;
                }
                // The callback runs before complete is set, so at that moment state still shows
                // scanning, inProgress or isCanceled.
                sender.scanTaskCompleted();
                if(state !=APScanState.isCanceled){
                    state = APScanState.complete;
                }


            }
        });

        // Neither thread waits for the other, so the total may still be rising while
        // currentFileCount advances.
        fileCountThread.start();
        scanThread.start();
    }

    /**
     * Package names in the order getAllPackagesInfo returns them.
     */
    private List<String> getAllPackegs() {
        List<String> packages = new ArrayList<>();
        ArrayList<APPKGInfo> allPKGInfo = apAppManager.getAllPackagesInfo();
        for (int i = 0; i < allPKGInfo.size(); i++) {
            packages.add(i, allPKGInfo.get(i).getPkgName());
        }
        return packages;
    }

    /**
     * Depth-first walk that checks for cancellation before each entry. Null, empty, missing or
     * unreadable directories return silently. Unreadable entries are skipped. Each regular file
     * increments the counter, publishes progress and is scanned.
     */
    public void newScanFiles(String curDir) {
        if (curDir != null) {
            if (!curDir.isEmpty()) {
                if (state == APScanState.isCanceled)
                    return;
                File file_list = new File(curDir);
                Log.w("scanStart", "" + file_list.toString());
                if (file_list.exists()) {
                    if (file_list.canRead()) {
                        final File[] files = file_list.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                if (state == APScanState.isCanceled)
                                    return;
                                if (f != null && f.canRead()) {
                                    if (f.isDirectory()) {
                                        newScanFiles(f.getAbsolutePath());
                                    } else {
                                        currentFileCount++;
                                        setTaskDetail(currentFileCount, f.getName(), f.getAbsolutePath());
                                        apScanDetail = apScaner.newScanFile(f.getAbsolutePath());

                                        // A result of 2 counts as a detection. Files are recorded
                                        // with flag "1".
                                        if (apScanDetail.getResult() == 2) {
                                            addMalvareList("1", f.getAbsolutePath(), f.getName(), apScanDetail.getMalwareName());
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private void scanPackage(String userPathName) {
        if (state == APScanState.isCanceled)
            return;
        if (userPathName != null) {
            APPKGInfo pkgInfo = apAppManager.getPKGInfo(userPathName);
            currentFileCount++;
            // A package removed since the list was taken has no info; it is counted and skipped.
            if (pkgInfo == null)
                return;
            setTaskDetail(currentFileCount, pkgInfo.getAppName(), pkgInfo.getPkgName());
            String result = apScaner.scanPKG(pkgInfo.getPkgName(), pkgInfo.getVersionName(), pkgInfo.getVersionCode(), pkgInfo.getPkgSignatures());
            // An empty result means no detection. A non-empty result must contain a '.', or
            // substring(0, -1) throws. Example: "Name.Variant.3" is recorded as "Name.Variant"
            // with flag "0".
            if (!result.equals("")) {
                addMalvareList("0", pkgInfo.getPkgName(), pkgInfo.getAppName(), result.substring(0, result.lastIndexOf(".")));
            }
        }
    }

    public void startScan(APScanMode scanMode, List<String> paths, List<String> packages) {
        if (APUtils.cpuInfo().equals("arm")) {
            List<String> mPaths = new ArrayList<String>();
            // Replaces the static list, so a list returned earlier by getMalwareResultList keeps
            // the old results.
            apMalwareList = new ArrayList<APMalwareListItem>();
            apMalwareList.clear();
            switch (scanMode) {
                // Scans the SD card path if there is one, then primary external storage, plus
                // every installed package.
                case fullScan:
                    String sdCardPath = APStorageUtils.getSDCardPath(context);
                    if (sdCardPath != null) {
                        mPaths.add(sdCardPath);
                    }
                    mPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
                    scan(mPaths, getAllPackegs());
                    break;
                // Scans "/data/data/" plus every installed package.
                case quickScan:
                    mPaths.add("/data/data/");
                    scan(mPaths, getAllPackegs());
                    break;
                case customScan:
                    scan(paths, null);

                    break;
                case fileScan:
                    scan(paths, null);
                    break;
                // Appends to the caller's paths list, so that list must be mutable and packages
                // must hold at least one name. If the package is not found, the trace is printed
                // and the scan goes ahead with the paths added so far.
                case appScan:
                    paths.add("/data/app/" + packages.get(0));
                    paths.add("/data/data/");
                    PackageManager pm = context.getPackageManager();
                    try {

                        Signature[] sigs = pm.getPackageInfo(packages.get(0), PackageManager.GET_SIGNATURES).signatures;


                        for (Signature s : sigs) {
                            paths.add(s.toString());

                        }

                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();

                    }
                    scan(paths, packages);
                    break;
                default:
                    break;
            }
        } else {
            // Without ARM no thread starts and the state stays as it was.
            Toast.makeText(context, "Your Device architecture is not ARM", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Builds a new object for each item, so a reader holding an earlier one never sees a mix of
     * two items' fields.
     */
    private void setTaskDetail(int currenFileCount, String name, String path) {
        synchronized (lockDetail) {
            apScanTaskDetail = new APScanTaskDetail();
            apScanTaskDetail.setCurrenFileCount(currenFileCount);
            apScanTaskDetail.setName(name);
            apScanTaskDetail.setPath(path);
        }

    }

    /**
     * Returns null until the first item is published.
     */
    public synchronized APScanTaskDetail getTaskDetail() {
        synchronized (lockDetail) {
            return apScanTaskDetail;
        }
    }

    /**
     * Callers pass "0" for packages and "1" for files.
     */
    public void addMalvareList(String flag, String pathName, String fileName, String malwareName) {
        synchronized (lockMalware) {
            malwareListItem = new APMalwareListItem();
            malwareListItem.flag = flag;
            malwareListItem.pathName = pathName;
            malwareListItem.fileName = fileName;
            malwareListItem.malewareName = malwareName;
            apMalwareList.add(malwareListItem);
        }
    }

    /**
     * Returns the live list; items added by the scan thread appear in it.
     */
    public synchronized List<APMalwareListItem> getMalwareResultList() {
        return apMalwareList;
    }

    /**
     * While the count thread runs, this may be lower than the final total.
     */
    public int getAllFileCount() {
        return allFileCount;
    }

    public void setAllFileCount(int fileCount) {
        this.allFileCount = fileCount;
    }

    public APScanState getState() {
        return state;
    }

    /**
     * Setting isCanceled makes both threads stop at their next check.
     */
    public void setState(APScanState s) {
        APScanTask.state = s;
    }
}
