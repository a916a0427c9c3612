package com.jalsafen.padvish.app.junkcleaner;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.junk.listeners.CleanJunksClickListener;
import app.junk.listeners.JunkChildClickListener;
import app.junk.listeners.JunkCleanerCloseClickListener;
import app.junk.listeners.StorageUsageAnimatorListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.junkcleaner.adapter.APAdapterJunkCleaner;
import com.jalsafen.padvish.app.junkcleaner.junkcleanertask.APKScanTask;
import com.jalsafen.padvish.app.junkcleaner.junkcleanertask.AdScanTask;
import com.jalsafen.padvish.app.junkcleaner.junkcleanertask.DownloadScanTask;
import com.jalsafen.padvish.app.junkcleaner.junkcleanertask.ProcessScanTask;
import com.jalsafen.padvish.app.junkcleaner.junkcleanertask.SysCacheScanTask;
import com.jalsafen.padvish.callback.IScanCallback;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.JunkGroup;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Junk cleaner: runs the five scan tasks, lists what they find in groups keyed by position (0 app
 * caches, 1 log/temp/thumbnail files and empty folders, 2 APK files, 3 downloads, 4 processes),
 * shows how much of the storage is used, and cleans the checked items. The scan tasks, the adapter
 * and the item dialog reach this screen through the static instance and item fields.
 */
public class APActivityJunkCleaner extends AppCompatActivity {
    public static APActivityJunkCleaner instance;
    public static String pathItem, packageNameItem, nameItem, sizeItem, versionItem, installDateItem, numberAdsItem, versionSateDescrption;
    public static android.graphics.drawable.Drawable iconItem;

    public JunkInfo info;
    public APAdapterJunkCleaner mAdapter;
    public String lang;
    public View fabCleanJunks;
    public HashMap<Integer, JunkGroup> mJunkGroups = new HashMap<>();
    public long chosenChildNumL;
    public CheckBox cb;
    public ProgressBar progressBarStorage;
    public TextView tvPercentUsedStorage;
    /**
     * finishState1: Process Clean, finishState2: Cache Clean, finishState3: APK Clean,
     * finishState4: Download Clean, finishState5: Ad Clean; finishState: all of them.
     */
    public boolean finishState, finishState1, finishState2, finishState3, finishState4, finishState5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_activity_junk_cleaner);
        instance = this;
        lang = Utilities.getEncryptedSharedPreferences(this).getString(getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

        int[] groupNames = {R.string.cache_clean, R.string.ad_clean, R.string.apk_clean, R.string.download_clean, R.string.process_clean};
        for (int i = 0; i < groupNames.length; i++) {
            JunkGroup group = new JunkGroup();
            group.Key = i;
            group.mName = getString(groupNames[i]);
            group.mChildren = new ArrayList<>();
            mJunkGroups.put(i, group);
        }

        ExpandableListView listView = findViewById(R.id.elv_junk_groups_in_junk_cleaner);
        mAdapter = new APAdapterJunkCleaner(this, mJunkGroups, new JunkAdapterListener(this));
        listView.setAdapter(mAdapter);
        listView.setOnChildClickListener(new JunkChildClickListener(this));
        fabCleanJunks = findViewById(R.id.fab_clean_junks_in_junk_cleaner);
        fabCleanJunks.setOnClickListener(new CleanJunksClickListener(this));
        findViewById(R.id.iv_close_in_junk_cleaner).setOnClickListener(new JunkCleanerCloseClickListener(this));

        progressBarStorage = findViewById(R.id.pb_storage_used_in_junk_cleaner);
        tvPercentUsedStorage = findViewById(R.id.tv_percent_used_storage_in_junk_cleaner);
        File storage = Environment.getExternalStorageDirectory();
        int usedPercent = storage.getTotalSpace() == 0 ? 0 : (int) ((storage.getTotalSpace() - storage.getFreeSpace()) * 100 / storage.getTotalSpace());
        ValueAnimator storageAnimator = ValueAnimator.ofInt(0, usedPercent);
        storageAnimator.setDuration(1500);
        storageAnimator.addUpdateListener(new StorageUsageAnimatorListener(this));
        storageAnimator.start();

        new SysCacheScanTask(new JunkScanCallback(0)).execute();
        new AdScanTask(this, new JunkScanCallback(1)).execute();
        new APKScanTask(this, new JunkScanCallback(2)).execute();
        new DownloadScanTask(this, new JunkScanCallback(3)).execute();
        new ProcessScanTask(new JunkScanCallback(4)).execute();
    }

    /**
     * Counts the checked items into chosenChildNumL and returns their size in bytes.
     */
    public long getChooseSize() {
        long size = 0;
        chosenChildNumL = 0;
        for (JunkGroup group : mJunkGroups.values()) {
            for (JunkInfo junk : group.mChildren) {
                if (junk.IS_CHECK) {
                    size += junk.mSize;
                    chosenChildNumL++;
                }
            }
        }
        return size;
    }

    public void checkScanFinish() {
        finishState = finishState1 && finishState2 && finishState3 && finishState4 && finishState5;
        getChooseSize();
    }

    /**
     * Cleans every checked item, then leaves the finish screen under the result dialog that the
     * clean listeners show.
     */
    public void clearAll() {
        for (JunkGroup group : mJunkGroups.values()) {
            for (JunkInfo junk : new ArrayList<>(group.mChildren)) {
                if (junk.IS_CHECK) {
                    cleanJunk(group, junk);
                }
            }
        }
        checkScanFinish();
        mAdapter.notifyDataSetChanged();
        startActivity(new Intent(this, APActivityFinishJunkCleaner.class));
    }

    /**
     * Cleans the item shown in the item dialog.
     */
    public void onClick() {
        for (JunkGroup group : mJunkGroups.values()) {
            if (group.mChildren.contains(info)) {
                cleanJunk(group, info);
            }
        }
        checkScanFinish();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An app cache can only be cleared from the app's settings page, so it opens that page. A
     * process is stopped. Files and folders (a path per line) are deleted and the item leaves its
     * group.
     */
    public void cleanJunk(JunkGroup group, JunkInfo junk) {
        if (group.Key == 0) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", junk.mPackageName, null)));
            return;
        }
        if (group.Key == 4) {
            ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses(junk.mPackageName);
        } else {
            for (String path : junk.mPath.split(System.getProperty("line.separator"))) {
                File file = new File(path);
                Utilities.cleanFolder(file);
                file.delete();
            }
        }
        group.mChildren.remove(junk);
        group.mSize -= junk.mSize;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Puts what one scan task found into its group, on the UI thread. The file tasks hand over one
     * parent entry whose children are the items; the cache and process tasks hand over the items.
     */
    public class JunkScanCallback implements IScanCallback {
        public final int groupKey;

        public JunkScanCallback(int groupKey) {
            this.groupKey = groupKey;
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void onProgress(JunkInfo junkInfo) {
        }

        @Override
        public void onFinish(final ArrayList<JunkInfo> junkInfos) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JunkGroup group = mJunkGroups.get(groupKey);
                    for (JunkInfo junk : junkInfos) {
                        if (junk.mChildren.isEmpty()) {
                            group.mChildren.add(junk);
                        } else {
                            group.mChildren.addAll(junk.mChildren);
                        }
                        group.mSize += junk.mSize;
                    }
                    switch (groupKey) {
                        case 0: finishState2 = true; break;
                        case 1: finishState5 = true; break;
                        case 2: finishState3 = true; break;
                        case 3: finishState4 = true; break;
                        default: finishState1 = true; break;
                    }
                    checkScanFinish();
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    public static class JunkAdapterListener implements APAdapterJunkCleaner.clickListenerJunk {
        public final APActivityJunkCleaner activity;

        public JunkAdapterListener(APActivityJunkCleaner activity) {
            this.activity = activity;
        }
    }
}
