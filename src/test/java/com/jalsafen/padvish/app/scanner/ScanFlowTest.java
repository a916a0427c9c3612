package com.jalsafen.padvish.app.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.APActivityMalwaresList;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityCheckBundleUpdate;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChoosingScanType;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityConfirmSafeScan;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;
import com.jalsafen.padvish.app.update.bundleupdate.APActivityUpdateBundle;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;
import com.jalsafen.padvish.utilities.enums.ScanType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.Collections;
import java.util.Date;

import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest extends ScanTestBase {
    /** The engine keeps its list between tests of one process: empty it, so that only the dashboard's own start loads the shipped list. */
    @Override
    void startEngine() throws Exception {
        new APScaner().ApplicationStart(write(new File(app.getCacheDir(), "empty/apav_003.dat"), "0\n").getParent() + "/");
    }

    /** Starts the dashboard past the intro (as ProgramStart -DpastIntro=true), clicks its Scan launcher, clicks the given type in the chooser and hands the answer back. */
    private APActivityScan scanChoosing(int radioId) throws Exception {
        Utilities.getEncryptedSharedPreferences(app).edit().putBoolean(app.getString(R.string.sharedpreference_key_for_show_introduction_wizard), false).commit();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        APActivityMain main = Robolectric.buildActivity(APActivityMain.class).setup().get();
        waitFor(() -> "1.0.0".equals(main.scaner.getBundleInfo()));
        main.ivLunchScan.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        while (!APActivityScan.class.getName().equals(open.getComponent().getClassName())) open = shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities();
        APActivityScan scan = Robolectric.buildActivity(APActivityScan.class, open).setup().get();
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
    public void fullScanListsTheAppAndFileWhichAreRemovedFromTheListSoTheNextFullScanIsSafe() throws Exception {
        install("com.example.evil", MALWARE_A);
        install("com.example.fine", "clean apk\n");
        File evilFile = write(new File(Environment.getExternalStorageDirectory(), "Download/evil.bin"), MALWARE_B);
        write(new File(Environment.getExternalStorageDirectory(), "Download/notes.txt"), "notes\n");

        APActivityScan scan = scanChoosing(R.id.rb_full_scan_in_dialog_before_scan);
        assertEquals(ScanType.FULL, scan.scanType);
        waitFor(scan::isFinishing);
        assertEquals("2", scan.tvNumberOfDetectedMalwares.getText().toString());
        Intent listIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(APActivityMalwaresList.class.getName(), listIntent.getComponent().getClassName());
        APActivityMalwaresList list = Robolectric.buildActivity(APActivityMalwaresList.class, listIntent).setup().get();
        waitFor(() -> list.rvMalwares.getAdapter().getItemCount() == 2);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 2; i++)
            shown.append(((TextView) row(list.rvMalwares, i).findViewById(R.id.tv_malware_path_in_item_malwares_list)).getText()).append(';');
        assertTrue(shown.toString(), shown.toString().contains("com.example.evil;"));
        assertTrue(shown.toString(), shown.toString().contains(evilFile.getAbsolutePath() + ";"));

        // The app's row asks the system to uninstall it; the user confirms there.
        row(list.rvMalwares, shown.indexOf("com.example.evil;") == 0 ? 0 : 1).performClick();
        Intent delete = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.evil", delete.getDataString());
        shadowOf(app.getPackageManager()).deletePackage("com.example.evil");
        shadowOf(list).receiveResult(delete, Activity.RESULT_CANCELED, null);
        waitFor(() -> list.rvMalwares.getAdapter().getItemCount() == 1);
        // The file's row deletes the file.
        row(list.rvMalwares, 0).performClick();
        waitFor(() -> list.rvMalwares.getAdapter().getItemCount() == 0);
        assertTrue(!evilFile.exists() && list.tvNoMalware.isShown());
        waitFor(() -> PadvishRoomDatabase.getDatabase(app).getActivityLogHistoriesDAO().getCloneActivitiesLogHistory(
                Collections.singletonList(ActivityLogType.MALWARE_LIST), new Date(0), new Date()).subscribeOn(Schedulers.io()).blockingGet().size() == 2);

        APActivityScan rescan = scanChoosing(R.id.rb_full_scan_in_dialog_before_scan);
        waitFor(() -> shadowOf(rescan).peekNextStartedActivityForResult() != null || rescan.isFinishing());
        assertEquals(APActivityConfirmSafeScan.class.getName(), shadowOf(rescan).getNextStartedActivityForResult().intent.getComponent().getClassName());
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
    public void outOfDateListPromptsAndItsOkOpensTheUpdateInsteadOfScanning() throws Exception {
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
}
