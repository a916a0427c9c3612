package com.jalsafen.padvish.app.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.app.Dialog;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Looper;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallDangerResult;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallSafeResult;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallScanning;
import com.jalsafen.padvish.app.scanner.beforeinstall.APActivityAppScanBeforeInstallDangerResult;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.MalwareEntity;
import com.jalsafen.padvish.receiver.ScheduledScanReceiver;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import java.util.List;
import android.widget.RadioButton;
import android.widget.TextView;


import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMalwaresList;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChoosingScanType;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ScanType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends ScanTestBase {
    @Test
    public void engineLoadsTheListScansFilesAndInstallsAnUpdate() throws Exception {
        APScaner scaner = new APScaner();
        assertEquals("1.0.0", scaner.getBundleInfo());
        File dir = app.getCacheDir();
        assertArrayEquals(new String[]{"malware", "Test.Padvish.A"}, scaner.doFileScan(write(new File(dir, "a.bin"), MALWARE_A).getPath()));
        assertNull(scaner.doFileScan(write(new File(dir, "clean.txt"), "hello\n").getPath()));
        assertNull(scaner.doFileScan(new File(dir, "missing").getPath()));
        assertTrue(scaner.ScanFile(new File(dir, "clean.txt").getPath()).contains("\"result\":0"));

        // A malformed payload is refused and the loaded list stays.
        assertEquals(-1, scaner.OfflineUpdate(write(new File(dir, "bad.apbundle"), "2.0.0\nnot-a-hash x\n").getPath()));
        assertEquals("1.0.0", scaner.getBundleInfo());
        // A good payload replaces the list: A is no longer listed, a new hash is, and the next start loads it.
        StringBuilder cleanHash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest("hello\n".getBytes(StandardCharsets.UTF_8)))
            cleanHash.append(String.format("%02x", b));
        assertEquals(0, scaner.OfflineUpdate(write(new File(dir, "new.apbundle"), "2.0.0\n" + cleanHash + " Test.Padvish.C\n").getPath()));
        assertEquals("2.0.0", scaner.getBundleInfo());
        assertNull(scaner.doFileScan(new File(dir, "a.bin").getPath()));
        assertEquals("Test.Padvish.C", scaner.doFileScan(new File(dir, "clean.txt").getPath())[1]);
        scaner.ApplicationStart(app.getFilesDir().getParent() + "/");
        assertEquals("2.0.0", scaner.getBundleInfo());
    }

    @Test
    public void backInTheTypeChooserAsksForAnAppScan() {
        APActivityChoosingScanType chooser = Robolectric.buildActivity(APActivityChoosingScanType.class).setup().get();
        chooser.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(ScanType.APP, shadowOf(chooser).getResultIntent().getSerializableExtra(chooser.getString(R.string.scan_type)));
    }

    @Test
    public void directoryChooserBrowsesIntoTheStorageAndReturnsTheChosenFolder() throws Exception {
        File folder = new File(Utilities.getInternalPath(), "Pictures");
        write(new File(folder, "evil.bin"), MALWARE_A);
        APActivityChooseFileScanDirectory chooser = Robolectric.buildActivity(APActivityChooseFileScanDirectory.class).setup().get();
        chooser.tvAllDirectories.performClick();
        assertEquals(1, chooser.listOfDirectories.size());
        // A tap on the storage root's name opens it; a tap on a folder's scan icon chooses it.
        row(chooser.rvDirectories, 0).findViewById(R.id.tv_directory_name_in_layout_item_directory_for_scan).performClick();
        assertEquals(new File(Utilities.getInternalPath()).getAbsolutePath(), chooser.tvCurrentPath.getText().toString());
        int index = -1;
        for (int i = 0; i < chooser.listOfDirectories.size(); i++)
            if (chooser.listOfDirectories.get(i).file.equals(folder)) index = i;
        row(chooser.rvDirectories, index).findViewById(R.id.iv_scan_directory_in_layout_item_directory_for_scan).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(folder.getAbsolutePath(), shadowOf(chooser).getResultIntent().getStringArrayListExtra("CHOSEN_PATH").get(0));
    }

    @Test
    public void guardRegisteredByTheServiceScansAnInstalledAppAndLeadsToItsResult() throws Exception {
        install("com.example.evil", MALWARE_A);
        install("com.example.fine", "clean apk\n");
        String[] packages = {"com.example.evil", "com.example.fine"};
        List<Class<? extends Activity>> results = List.of(APActivityAppScanAfterInstallDangerResult.class, APActivityAppScanAfterInstallSafeResult.class);
        int[] labels = {R.id.tv_package_name_value_in_dialog_app_scan_after_install_danger_result, R.id.tv_package_name_value_in_dialog_app_scan_after_install_safe_result};
        // The service's main task starts it again with the guard on (its default), and the service registers the guard.
        ServiceController<APService> service = Robolectric.buildService(APService.class).create();
        waitFor(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.hasExtra("message_guard_extra_key")));
        service.withIntent(shadowOf(app).getAllStartedServices().stream().filter(i -> i.hasExtra("message_guard_extra_key")).findFirst().get()).startCommand(0, 1);
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packages[i])));
            shadowOf(Looper.getMainLooper()).idle();
            Intent scanning = shadowOf(app).getNextStartedActivity();
            assertEquals(APActivityAppScanAfterInstallScanning.class.getName(), scanning.getComponent().getClassName());
            assertEquals(packages[i], ((APAppProfile) scanning.getSerializableExtra("ENTITY_PROFILE_dATA")).packageName);
            APActivityAppScanAfterInstallScanning activity = Robolectric.buildActivity(APActivityAppScanAfterInstallScanning.class, scanning).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            Intent result = shadowOf(activity).getNextStartedActivity();
            assertEquals(results.get(i).getName(), result.getComponent().getClassName());
            Robolectric.buildActivity(results.get(i), result).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(packages[i], ((TextView) dialog.findViewById(labels[i])).getText().toString());
        }
        assertEquals("DANGER", Utilities.getEncryptedSharedPreferences(app).getString(app.getString(R.string.sharedpreference_key_for_padvish_status), ""));
    }

    @Test
    public void beforeInstallDangerScreenShowsTheFlaggedPath() throws Exception {
        Intent intent = new Intent(app, APActivityAppScanBeforeInstallDangerResult.class)
                .putExtra("ENTITY_PROFILE_dATA", Utilities.makeAPFileProfile(write(new File(app.getCacheDir(), "x.apk"), MALWARE_A).getPath()));
        Robolectric.buildActivity(APActivityAppScanBeforeInstallDangerResult.class, intent).setup();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_file_address)).getText().toString().endsWith("x.apk"));
    }

    @Test
    public void scheduledScanRunsThroughTheServiceAndPostsItsResult() throws Exception {
        install("com.example.evil", MALWARE_A);
        new ScheduledScanReceiver().onReceive(app, new Intent());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(APService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(APService.class, service).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String title = app.getString(R.string.txt_notif_title_scheduled_scan_finish_in_notificationmanager);
        waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> title.equals(n.extras.getString("android.title"))));
        assertEquals("DANGER", Utilities.getEncryptedSharedPreferences(app).getString(app.getString(R.string.sharedpreference_key_for_padvish_status), ""));
    }

    @Test
    public void uninstallFromTheAfterInstallDangerScreenDeactivatesTheRecordedMalware() throws Exception {
        APAppProfile profile = Utilities.makeAPAppProfile(app, install("com.example.evil", MALWARE_A));
        MalwareEntity recorded = new MalwareEntity(System.currentTimeMillis(), true, profile.md5.toString(), profile.sha1.toString(), profile.sha256.toString(),
                profile.type.name(), profile.severity, "", "evil", profile.packageName, "1.0", "", profile.fileAddress);
        PadvishRoomDatabase.databaseWriteExecutor.submit(() -> PadvishRoomDatabase.getDatabase(app).getMalwaresDAO().insert(recorded)).get(5, TimeUnit.SECONDS);
        APActivityAppScanAfterInstallDangerResult danger = Robolectric.buildActivity(APActivityAppScanAfterInstallDangerResult.class,
                new Intent(app, APActivityAppScanAfterInstallDangerResult.class).putExtra("ENTITY_PROFILE_dATA", profile)).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_uninstall_in_dialog_app_scan_after_install_danger_result).performClick();
        // The screen waits for the uninstaller, which answers only when asked to return its result.
        assertFalse(danger.isFinishing());
        ShadowActivity.IntentForResult uninstall = shadowOf(danger).getNextStartedActivityForResult();
        assertTrue(uninstall.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        shadowOf(app.getPackageManager()).removePackage("com.example.evil");
        shadowOf(danger).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertTrue(danger.isFinishing());
        waitFor(() -> activeMalwares().isEmpty());
    }

    @Test
    public void afterInstallScanOfAPackageAlreadyGoneCloses() throws Exception {
        APAppProfile profile = Utilities.makeAPAppProfile(app, install("com.example.gone", MALWARE_A));
        // The guard opened the scan for PACKAGE_ADDED, but the app was removed before the screen started.
        shadowOf(app.getPackageManager()).removePackage("com.example.gone");
        APActivityAppScanAfterInstallScanning scanning = Robolectric.buildActivity(APActivityAppScanAfterInstallScanning.class,
                new Intent(app, APActivityAppScanAfterInstallScanning.class).putExtra("ENTITY_PROFILE_dATA", profile)).setup().get();
        assertTrue(scanning.isFinishing());
    }

    @Test
    public void quickScanListsAnAppThatDeclaresAnApplicationClassUnderItsLabel() throws Exception {
        PackageInfo evil = install("com.example.evil", MALWARE_A);
        // The app declares its own Application class; the list should still show its label.
        evil.applicationInfo.name = "com.example.evil.EvilApplication";
        evil.applicationInfo.nonLocalizedLabel = "Evil Game";
        shadowOf(app.getPackageManager()).installPackage(evil);
        APActivityScan scan = Robolectric.buildActivity(APActivityScan.class).setup().get();
        Intent chooserIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        APActivityChoosingScanType chooser = Robolectric.buildActivity(APActivityChoosingScanType.class, chooserIntent).setup().get();
        ((RadioButton) chooser.scanDialog.findViewById(R.id.rb_quick_scan_in_dialog_before_scan)).setChecked(true);
        chooser.btnScan.performClick();
        shadowOf(scan).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor(scan::isFinishing);
        APActivityMalwaresList list = Robolectric.buildActivity(APActivityMalwaresList.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        waitFor(() -> list.rvMalwares.getAdapter().getItemCount() == 1);
        assertEquals("Evil Game", ((TextView) row(list.rvMalwares, 0).findViewById(R.id.tv_malware_name_in_item_malwares_list)).getText().toString());
    }
}
