package com.jalsafen.padvish.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.receiver.ScheduledScanReceiver;
import com.jalsafen.padvish.app.services.servicetask.updatetask.UpdateBundleRunnable;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.stubs.server.StandInServer;
import com.jalsafen.padvish.utilities.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndUpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer(folder.getRoot(), 0, new File("stubs/server/localhost.crt"), new File("stubs/server/localhost.key")).start();
        Utilities.getEncryptedSharedPreferences(app).edit().putString("server_base_url", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void autoScanWithAWeeklyScheduleSetsTheAlarmThatStartsTheScheduledScan() {
        APActivitySettings settings = Robolectric.buildActivity(APActivitySettings.class).setup().get();
        settings.switchCompatAutoScan.performClick();
        assertTrue(settings.switchCompatAutoScan.isChecked());

        Robolectric.buildActivity(APActivityDialogScheduledScan.class).setup();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((SegmentedButtonGroup) dialog.findViewById(R.id.sbg_schedule_timing_in_layout_activity_dialog_scheduled_scan)).setPosition(1, false);
        ((RadioButton) dialog.findViewById(R.id.rb_mon_in_layout_activity_dialog_scheduled_scan)).setChecked(true);
        TimePicker picker = dialog.findViewById(R.id.tp_select_time_in_layout_activity_dialog_scheduled_scan);
        picker.setHour(9);
        picker.setMinute(15);
        dialog.findViewById(R.id.btn_set_time_in_layout_activity_dialog_scheduled_scan).performClick();

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ScheduledScanReceiver.class.getName(), fired.getComponent().getClassName());

        while (Shadows.shadowOf(app).getNextStartedService() != null) ;
        app.sendBroadcast(fired);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(1, service.getIntExtra("message_schedule_app_scan_extra_key", -1));
    }

    @Test
    public void scheduledBundleUpdateInstallsTheServersSignatureList() throws Exception {
        Files.write(new File(folder.getRoot(), "bundle.txt").toPath(),
                ("7.7.7\n" + "ab".repeat(32) + " Test.Malware\n").getBytes());
        new UpdateBundleRunnable(app).run();
        long end = System.currentTimeMillis() + 10000;
        while (!new APScaner().getBundleInfo().startsWith("7.7.7") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new APScaner().getBundleInfo().startsWith("7.7.7"));
        assertTrue(Utilities.getEncryptedSharedPreferences(app).getLong(app.getString(R.string.last_bundle_update_time), 0) > 0);
    }
}
