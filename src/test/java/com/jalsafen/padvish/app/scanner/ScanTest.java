package com.jalsafen.padvish.app.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMalwaresList;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChoosingScanType;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.MalwareEntity;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ScanType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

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
    public void malwareListShowsTheActiveMalwares() throws Exception {
        PadvishRoomDatabase.databaseWriteExecutor.submit(() -> {
            PadvishRoomDatabase.getDatabase(app).getMalwaresDAO().insert(new MalwareEntity(1, true, "", "", "aa", "APP", null, "", "Evil", "com.example.evil", "1.0", "", "/data/app/evil.apk"));
            PadvishRoomDatabase.getDatabase(app).getMalwaresDAO().insert(new MalwareEntity(2, true, "", "", "bb", "FILE", "", "FILE_MALWARE", "", "", "", "evil.bin", "/sdcard/evil.bin"));
            PadvishRoomDatabase.getDatabase(app).getMalwaresDAO().insert(new MalwareEntity(3, false, "", "", "cc", "FILE", "", "FILE_MALWARE", "", "", "", "old.bin", "/sdcard/old.bin"));
        }).get();
        Intent intent = new Intent(app, APActivityMalwaresList.class).putExtra(app.getString(R.string.from_screen), 23);
        APActivityMalwaresList list = Robolectric.buildActivity(APActivityMalwaresList.class, intent).setup().get();
        waitFor(() -> list.rvMalwares.getAdapter().getItemCount() == 2);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 2; i++)
            shown.append(((TextView) row(list.rvMalwares, i).findViewById(R.id.tv_malware_name_in_item_malwares_list)).getText())
                    .append(' ').append(((TextView) row(list.rvMalwares, i).findViewById(R.id.tv_malware_path_in_item_malwares_list)).getText()).append(';');
        assertTrue(shown.toString(), shown.toString().contains("Evil com.example.evil;"));
        assertTrue(shown.toString(), shown.toString().contains("evil.bin /sdcard/evil.bin;"));
    }

    private static android.view.View row(RecyclerView rv, int position) {
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
