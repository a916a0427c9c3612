package com.jalsafen.padvish.app.junkcleaner;

import com.jalsafen.padvish.utilities.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstType;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.datastructure.JunkGroup;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStorageStatsManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {
    File root;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        for (String name : new String[]{"one", "two"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = "org.example." + name;
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = app.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
    }

    static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    final ArrayList<Runnable> scanTasks = new ArrayList<>();

    /** Starts the screen; its scan tasks wait in scanTasks until finishScan runs them. */
    APActivityJunkCleaner start() {
        ShadowPausedAsyncTask.overrideExecutor(scanTasks::add);
        return Robolectric.buildActivity(APActivityJunkCleaner.class).setup().get();
    }

    APActivityJunkCleaner finishScan(APActivityJunkCleaner activity) {
        for (Runnable task : scanTasks) task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.finishState);
        return activity;
    }

    static ArrayList<String> names(APActivityJunkCleaner activity, int group) {
        ArrayList<String> names = new ArrayList<>();
        for (JunkInfo junk : activity.mJunkGroups.get(group).mChildren) names.add(junk.name + ":" + junk.numberofAdsItem);
        return names;
    }

    @Test
    public void listsTheJunkInItsGroupsAndCleansTheCheckedItems() throws Exception {
        File log = write(new File(root, "trace.log"), 30);
        File tmp = write(new File(root, "work.tmp"), 40);
        File empty = new File(root, "Empty");
        empty.mkdirs();
        File apk = new File(root, "Apps/app.apk");
        apk.getParentFile().mkdirs();
        Files.copy(Paths.get("target/padvish.ap_"), apk.toPath());
        File download = write(new File(root, "Download/movie.mp4"), 50);
        write(new File(root, ".thumbnails/1.jpg"), 60);

        APActivityJunkCleaner activity = finishScan(start());
        // the storage bar's text carries its percent
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(activity.tvPercentUsedStorage.getText().toString().endsWith(" " + activity.progressBarStorage.getProgress() + "%"));
        ArrayList<String> ads = names(activity, 1);
        assertTrue(ads.toString(), ads.contains("Ad log file:1") && ads.contains("Ad temp file:1") && ads.contains("Ad empty folder:1"));
        assertEquals(60, activity.mJunkGroups.get(1).mChildren.get(ads.indexOf("Ad thumbnails:1")).mSize); // the size of what the folder holds
        assertEquals("[app.apk:0]", names(activity, 2).toString());
        assertEquals("com.jalsafen.padvish", activity.mJunkGroups.get(2).mChildren.get(0).mPackageName);
        assertEquals("[movie.mp4:0]", names(activity, 3).toString());

        // the APK group is checked through its row's checkbox; the download stays unchecked
        ExpandableListView list = activity.findViewById(R.id.elv_junk_groups_in_junk_cleaner);
        View apkRow = activity.mAdapter.getGroupView(2, false, null, list);
        apkRow.findViewById(R.id.parent_checkbox_of_junk_items_in_item_junk_group_list).performClick();
        activity.fabCleanJunks.performClick();

        assertFalse(log.exists() || tmp.exists() || empty.exists() || apk.exists());
        assertTrue(download.exists());
        assertTrue(activity.isFinishing());
        // the result dialog on top of the finish screen
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(APActivityWarningOneButtonFirstType.class.getName(), result.getComponent().getClassName());
        assertEquals(activity.getString(R.string.junk_files_cleaned), result.getStringExtra("content_value"));
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(APActivityFinishJunkCleaner.class.getName(), finish.getComponent().getClassName());
    }

    @Test
    public void aCheckedCacheWarnsFirstThenCleansAndOpensTheAppSettings() throws Exception {
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "cacheBytes", 4096L);
        APActivityJunkCleaner activity = start();
        StorageVolume volume = new StorageVolumeBuilder("primary", root, "Internal", Process.myUserHandle(), "mounted").setIsPrimary(true).build();
        shadowOf(activity.getSystemService(StorageManager.class)).addStorageVolume(volume);
        ShadowStorageStatsManager storageStats = shadowOf(activity.getSystemService(StorageStatsManager.class));
        storageStats.setStorageDeviceFreeAndTotalBytes(UUID.fromString(volume.getUuid()), 1L << 30, 1L << 32);
        storageStats.addStorageStats(UUID.fromString(volume.getUuid()), "org.example.one", Process.myUserHandle(), stats);
        File log = write(new File(root, "trace.log"), 30);
        finishScan(activity);
        assertEquals("[org.example.one:0]", names(activity, 0).toString());
        ExpandableListView list = activity.findViewById(R.id.elv_junk_groups_in_junk_cleaner);
        activity.mAdapter.getChildView(0, 0, true, null, list).findViewById(R.id.child_checkbox_of_junk_items_in_item_junk_child_list).performClick();
        activity.fabCleanJunks.performClick();
        assertTrue(log.exists());
        ShadowActivity.IntentForResult warning = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5000, warning.requestCode);

        APActivityDialogJunkCleanerWarningForCache dialog = Robolectric.buildActivity(APActivityDialogJunkCleanerWarningForCache.class, warning.intent).setup().get();
        dialog.junkCleanerWarningForCache.btnOk.performClick();
        assertFalse(log.exists());
        // last started first: the result dialog, the finish screen under it, the cached app's settings
        assertEquals(APActivityWarningOneButtonFirstType.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        Intent finishScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("package:org.example.one"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(dialog.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // the finish screen under the result dialog goes back to the main screen
        APActivityFinishJunkCleaner finish = Robolectric.buildActivity(APActivityFinishJunkCleaner.class, finishScreen).setup().get();
        finish.onBackPressed();
        assertEquals(APActivityMain.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());

    }

    @Test
    public void aDownloadOpensItsDetailsWhoseCleanButtonDeletesIt() throws Exception {
        File download = write(new File(root, "Download/movie.mp4"), 50);
        APActivityJunkCleaner activity = finishScan(start());
        ExpandableListView list = activity.findViewById(R.id.elv_junk_groups_in_junk_cleaner);
        list.expandGroup(3);
        // groups 0-3 take the flat positions 0-3, the download's row follows its group
        list.performItemClick(null, 4, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        APDialogActivityJunkItems dialog = Robolectric.buildActivity(APDialogActivityJunkItems.class, details).setup().get();
        assertEquals("movie.mp4", dialog.JunkItemDialog.tvDialogTitleHeader.getText().toString());
        assertEquals(download.getAbsolutePath(), dialog.JunkItemDialog.tvPath.getText().toString());
        dialog.JunkItemDialog.btnClean.performClick();
        assertFalse(download.exists());
        assertTrue(activity.mJunkGroups.get(3).mChildren.isEmpty());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void nothingCheckedShowsAToastAndKeepsTheScreen() throws Exception {
        File download = write(new File(root, "Download/song.mp3"), 20);
        APActivityJunkCleaner activity = finishScan(start());
        for (JunkGroup group : activity.mJunkGroups.values())
            for (JunkInfo junk : group.mChildren) junk.IS_CHECK = false;
        activity.checkScanFinish();
        activity.fabCleanJunks.performClick();
        assertFalse(activity.isFinishing());
        assertTrue(download.exists());
        assertEquals(activity.getString(R.string.txt_no_item_select_for_cleaning_in_junk_cleaners), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
