package com.jalsafen.padvish.app.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMalwaresList;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallDangerResult;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallSafeResult;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallScanning;
import com.jalsafen.padvish.app.scanner.beforeinstall.APActivityAppScanBeforeInstallDangerResult;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityCheckBundleUpdate;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChoosingScanType;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityConfirmSafeScan;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.update.bundleupdate.APActivityUpdateBundle;
import com.jalsafen.padvish.databases.entities.MalwareEntity;
import com.jalsafen.padvish.receiver.APGuardReceiver;
import com.jalsafen.padvish.receiver.ScheduledScanReceiver;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import com.jalsafen.padvish.utilities.enums.ScanType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest extends ScanTestBase {
    /** Opens the scan screen as the dashboard's Scan launcher does, clicks the given type in its chooser and hands the answer back. */
    private APActivityScan scanChoosing(int radioId) {
        APActivityScan scan = Robolectric.buildActivity(APActivityScan.class, new Intent(app, APActivityScan.class)).setup().get();
        Intent chooserIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(APActivityChoosingScanType.class.getName(), chooserIntent.getComponent().getClassName());
        APActivityChoosingScanType chooser = Robolectric.buildActivity(APActivityChoosingScanType.class, chooserIntent).setup().get();
        ((RadioButton) chooser.scanDialog.findViewById(radioId)).setChecked(true);
        chooser.btnScan.performClick();
        if (radioId == R.id.rb_app_scan_in_dialog_before_scan) {
            // A file scan asks for the folder first; "scan all" answers with the storage roots.
            Intent dirIntent = shadowOf(chooser).getNextStartedActivityForResult().intent;
            APActivityChooseFileScanDirectory dir = Robolectric.buildActivity(APActivityChooseFileScanDirectory.class, dirIntent).setup().get();
            dir.ivScanAllDirectories.performClick();
            chooser.onActivityResult(10, shadowOf(dir).getResultCode(), shadowOf(dir).getResultIntent());
        }
        assertTrue(chooser.isFinishing());
        shadowOf(scan).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return scan;
    }

    @Test
    public void fullScanStoresTheListedAppAndFileAndOpensTheMalwareList() throws Exception {
        install("com.example.evil", MALWARE_A);
        install("com.example.fine", "clean apk\n");
        File evilFile = write(new File(Environment.getExternalStorageDirectory(), "Download/evil.bin"), MALWARE_B);
        write(new File(Environment.getExternalStorageDirectory(), "Download/notes.txt"), "notes\n");

        APActivityScan scan = scanChoosing(R.id.rb_full_scan_in_dialog_before_scan);
        assertEquals(ScanType.FULL, scan.scanType);
        waitFor(scan::isFinishing);
        assertEquals("2", scan.tvNumberOfDetectedMalwares.getText().toString());
        assertEquals(APActivityMalwaresList.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> activeMalwares().size() == 2);
        List<String> where = new ArrayList<>();
        for (MalwareEntity row : activeMalwares()) where.add(row.packageName.isEmpty() ? row.fileAddress : row.packageName);
        assertTrue(where.contains("com.example.evil"));
        assertTrue(where.contains(evilFile.getAbsolutePath()));
    }

    @Test
    public void cleanDeviceEndsInTheSafeScanConfirmation() throws Exception {
        install("com.example.fine", "clean apk\n");
        APActivityScan scan = scanChoosing(R.id.rb_quick_scan_in_dialog_before_scan);
        assertEquals(ScanType.APP, scan.scanType);
        waitFor(() -> shadowOf(scan).peekNextStartedActivityForResult() != null || scan.isFinishing());
        assertEquals(APActivityConfirmSafeScan.class.getName(), shadowOf(scan).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(0, activeMalwares().size());
    }

    @Test
    public void fileScanScansTheChosenStorage() throws Exception {
        install("com.example.evil", MALWARE_A);
        File evil = write(new File(Utilities.getInternalPath(), "Pictures/evil.bin"), MALWARE_A);
        APActivityScan scan = scanChoosing(R.id.rb_app_scan_in_dialog_before_scan);
        assertEquals(ScanType.FILE, scan.scanType);
        waitFor(scan::isFinishing);
        waitFor(() -> activeMalwares().size() == 1);
        assertEquals(evil.getAbsolutePath(), activeMalwares().get(0).fileAddress);
    }

    @Test
    public void outOfDateListPromptsAndItsOkOpensTheUpdateInsteadOfScanning() {
        Utilities.getEncryptedSharedPreferences(app).edit().remove(app.getString(R.string.last_bundle_update_time)).commit();
        APActivityScan scan = scanChoosing(R.id.rb_full_scan_in_dialog_before_scan);
        Intent prompt = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(APActivityCheckBundleUpdate.class.getName(), prompt.getComponent().getClassName());
        APActivityCheckBundleUpdate check = Robolectric.buildActivity(APActivityCheckBundleUpdate.class, prompt).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_in_dialog_db_outofdate).performClick();
        assertEquals(APActivityUpdateBundle.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        shadowOf(scan).receiveResult(prompt, Activity.RESULT_OK, null);
        assertNull(scan.scanProcess);
    }

    @Test
    public void guardOpensTheScanOfAnInstalledAppAndLeadsToItsResult() throws Exception {
        install("com.example.evil", MALWARE_A);
        install("com.example.fine", "clean apk\n");
        String[] packages = {"com.example.evil", "com.example.fine"};
        List<Class<? extends Activity>> results = List.of(APActivityAppScanAfterInstallDangerResult.class, APActivityAppScanAfterInstallSafeResult.class);
        int[] labels = {R.id.tv_package_name_value_in_dialog_app_scan_after_install_danger_result, R.id.tv_package_name_value_in_dialog_app_scan_after_install_safe_result};
        for (int i = 0; i < 2; i++) {
            new APGuardReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packages[i])));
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
}
