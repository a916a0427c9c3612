package com.jalsafen.padvish.app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalsafen.padvish.APScaner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogChangeLanguage;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.deviceinformation.APActivityDeviceInfo;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityDownloadUpdateAPKFile;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateAvailable;
import com.jalsafen.padvish.app.update.bundleupdate.APActivityUpdateBundle;
import com.jalsafen.padvish.app.update.bundleupdate.APFragmentResultUpdateBundle;
import com.jalsafen.padvish.receiver.APGuardReceiver;
import com.jalsafen.padvish.receiver.ScheduledCrashLogReceiver;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
        APService.isRunning = false;
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer(folder.getRoot(), 0, new File("stubs/server/localhost.crt"), new File("stubs/server/localhost.key")).start();
        Utilities.getEncryptedSharedPreferences(app).edit().putString("server_base_url", server.baseUrl()).commit();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.REQUEST_DELETE_PACKAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.WAKE_LOCK);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for a started activity that matches, dropping the others. */
    private Intent started(Predicate<Intent> match) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = Shadows.shadowOf(app).getNextStartedActivity()) != null; )
                if (match.test(i)) return (found[0] = i) != null;
            return false;
        });
        return found[0];
    }

    private Intent started(Class<?> cls) throws InterruptedException {
        return started(i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }

    /** Hands every service intent started so far to the running service, as Android does. */
    private void deliverStartedServices(ServiceController<APService> service) {
        for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null; )
            service.withIntent(i).startCommand(0, 1);
    }

    private StandInServer.Request request(String path) throws InterruptedException {
        waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith(path)));
        return server.requests.stream().filter(r -> r.path.endsWith(path)).findFirst().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void autoScanWithAWeeklyScheduleSetsTheAlarmThatStartsTheScheduledScan() throws Exception {
        APActivitySettings settings = Robolectric.buildActivity(APActivitySettings.class).setup().get();
        settings.switchCompatAutoScan.performClick();
        assertTrue(settings.switchCompatAutoScan.isChecked());

        settings.imageViewAutoScan.performClick();
        Robolectric.buildActivity(APActivityDialogScheduledScan.class, started(APActivityDialogScheduledScan.class)).setup();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sb_weekly_in_layout_activity_dialog_scheduled_scan).performClick();
        dialog.findViewById(R.id.rb_mon_in_layout_activity_dialog_scheduled_scan).performClick();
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
        // APService turns the intent into message 11, whose scan posts its finish notification. A device answers
        // signatures for this app; Robolectric's own entry has none.
        android.content.pm.PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        self.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("3082")};
        Shadows.shadowOf(app.getPackageManager()).installPackage(self);
        Robolectric.buildService(APService.class, service).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String title = app.getString(R.string.txt_notif_title_scheduled_scan_finish_in_notificationmanager);
        waitFor(() -> Shadows.shadowOf(manager).getAllNotifications().stream().anyMatch(n -> title.equals(n.extras.getString("android.title"))));
    }

    @Test
    public void weeklyUpdateScheduleOnTuesdaySetsATuesdayAlarmAndTheDialogOpensAgainOnIt() throws Exception {
        APActivitySettings settings = Robolectric.buildActivity(APActivitySettings.class).setup().get();
        settings.switchCompatAutoUpdate.performClick();
        settings.imageViewAutoUpdate.performClick();
        Robolectric.buildActivity(APActivityDialogScheduledUpdateBundle.class, started(APActivityDialogScheduledUpdateBundle.class)).setup();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sb_weekly_in_layout_activity_dialog_scheduled_update_bundle).performClick();
        dialog.findViewById(R.id.rb_tue_in_layout_activity_dialog_scheduled_update_bundle).performClick();
        dialog.findViewById(R.id.btn_set_time_in_layout_activity_dialog_scheduled_update_bundle).performClick();

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(Calendar.TUESDAY, at.get(Calendar.DAY_OF_WEEK));
        Robolectric.buildActivity(APActivityDialogScheduledUpdateBundle.class).setup();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_tue_in_layout_activity_dialog_scheduled_update_bundle)).isChecked());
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

    @Test
    public void dailyCheckOffersTheNewerVersionAndInstallDownloadsItIntoTheInstallIntent() throws Exception {
        byte[] apk = "the new version".getBytes();
        new File(folder.getRoot(), "files").mkdirs();
        Files.write(new File(folder.getRoot(), "files/padvish.apk").toPath(), apk);
        Files.write(new File(folder.getRoot(), "catalog.json").toPath(), ("{\"program\":{\"version\":[3,10,54,570],\"url\":\""
                + server.baseUrl() + "files/padvish.apk\",\"signUrl\":\"\"}}").getBytes());
        Utilities.getEncryptedSharedPreferences(app).edit().putBoolean(app.getString(R.string.sharedpreference_key_for_show_introduction_wizard), false).commit();
        Robolectric.buildActivity(APActivityMain.class).setup();

        Intent offer = started(APActivityUpdateAvailable.class);
        assertEquals("POST", request("/catalog.php").method);
        assertEquals("3.10.54.570", offer.getStringExtra("APP_UPDATE_FILE_VERSION"));
        Robolectric.buildActivity(APActivityUpdateAvailable.class, offer).setup();
        assertEquals("New version 3.10.54.570", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_upgrade)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade_app).performClick();
        Intent download = started(APActivityDownloadUpdateAPKFile.class);
        Robolectric.buildActivity(APActivityDownloadUpdateAPKFile.class, download).setup();

        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.jalsafen.padvish.provider/upgrade/3.10.54.570.apk", install.getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(new File(download.getStringExtra("APP_UPDATE_FILE_ADDRESS")).toPath()));
    }

    @Test
    public void bundleUpdateScreenInstallsTheNewListThatTheNextScanUses() throws Exception {
        File sample = new File(app.getCacheDir(), "sample.bin");
        Files.write(sample.toPath(), "listed only in the new list\n".getBytes());
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(sample.toPath())))
            hash.append(String.format("%02x", b));
        Files.write(new File(folder.getRoot(), "bundle.txt").toPath(), ("8.8.8\n" + hash + " Test.NewList\n").getBytes());
        assertFalse(new APScaner().ScanFile(sample.getPath()).contains("Test.NewList"));

        APActivityUpdateBundle screen = Robolectric.buildActivity(APActivityUpdateBundle.class).setup().get();
        screen.findViewById(R.id.btn_update_bundle_in_layout_fragment_init_update_bundle_in_apactivityupdatebundle).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fr_layout) instanceof APFragmentResultUpdateBundle);
        assertTrue(new APScaner().ScanFile(sample.getPath()).contains("\"malwareName\":\"Test.NewList\""));
    }

    @Test
    public void failedBundleDownloadKeepsTheOldListAndTheScreenStillShowsOutOfDate() throws Exception {
        // an update file left over from an earlier run, and a server that answers the download with its failure status
        Files.write(new File(app.getFilesDir().getParentFile(), "padvish.update").toPath(), ("6.6.6\n" + "cd".repeat(32) + " Test.Stale\n").getBytes());
        assertTrue(new File(folder.getRoot(), "bundle.fail").createNewFile());

        APActivityUpdateBundle screen = Robolectric.buildActivity(APActivityUpdateBundle.class).setup().get();
        screen.findViewById(R.id.btn_update_bundle_in_layout_fragment_init_update_bundle_in_apactivityupdatebundle).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fr_layout) instanceof APFragmentResultUpdateBundle);
        String list = new APScaner().getBundleInfo();
        assertFalse(list, list.startsWith("6.6.6"));
        assertEquals(0, Utilities.getEncryptedSharedPreferences(app).getLong(app.getString(R.string.last_bundle_update_time), 0));
        APActivityUpdateBundle again = Robolectric.buildActivity(APActivityUpdateBundle.class).setup().get();
        assertEquals(app.getString(R.string.tv_txt_outofdate), again.tvBundleStatus.getText().toString());
    }

    @Test
    public void settingsListShowsTheDeviceOptimizationGroupAfterProtection() throws Exception {
        APActivitySettings settings = Robolectric.buildActivity(APActivitySettings.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < settings.listViewSetting.getChildCount(); i++) {
            android.widget.TextView title = settings.listViewSetting.getChildAt(i).findViewById(R.id.tv_title_in_setting);
            if (title != null) titles.add(title.getText().toString());
        }
        assertEquals(java.util.Arrays.asList(app.getString(R.string.txt_setting_protection), app.getString(R.string.txt_setting_device_optimization)), titles);
    }

    @Test
    public void otherSwitchesStoreTheirStateDriveTheGuardAndOpenLanguageAndDeviceInfo() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.notify(7, new androidx.core.app.NotificationCompat.Builder(app, "001").setSmallIcon(R.drawable.ic_notification_padvish).build());
        ServiceController<APService> service = Robolectric.buildService(APService.class).create();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, APService.class), service.get().onBind(null));
        APActivitySettings settings = Robolectric.buildActivity(APActivitySettings.class).setup().get();
        deliverStartedServices(service);
        assertTrue(Shadows.shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof APGuardReceiver));

        settings.switchCompatAfterScan.performClick();
        deliverStartedServices(service);
        assertFalse(Shadows.shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof APGuardReceiver));
        settings.switchCompatNotification.performClick();
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().isEmpty());
        settings.switchCompatBeforeScan.performClick();
        settings.switchCompatAntiPhishing.performClick();
        android.content.SharedPreferences prefs = Utilities.getEncryptedSharedPreferences(app);
        assertFalse(prefs.getBoolean(app.getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), true));
        assertFalse(prefs.getBoolean(app.getString(R.string.sharedpreferences_for_settings_show_notification), true));
        assertFalse(prefs.getBoolean(app.getString(R.string.sharedpreferences_for_settings_show_guard_before_scan), true));
        assertTrue(prefs.getBoolean(app.getString(R.string.sharedpreference_key_for_settings_show_alert_secure_gateway), false));

        settings.tvLanguage.performClick();
        started(APActivityDialogChangeLanguage.class);
        settings.tvDeviceInfo.performClick();
        APActivityDeviceInfo info = Robolectric.buildActivity(APActivityDeviceInfo.class, started(APActivityDeviceInfo.class)).setup().get();
        assertEquals(android.os.Build.MODEL, info.tvModel.getText().toString());
        assertEquals("3.10.54.569", info.tvPadvishVersion.getText().toString());
    }

    @Test
    public void crashLogTimeRequestSetsTheUploadAlarmAndTheUploadSendsTheLog() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        File log = new File(Environment.getExternalStorageDirectory(), "Jalsafen/Padvish/CrashLog/crashLog.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "boom\n".getBytes());
        Files.write(new File(folder.getRoot(), "crashlog_time.txt").toPath(), "0".getBytes());
        ServiceController<APService> service = Robolectric.buildService(APService.class,
                new Intent().putExtra("message_crash_log_send_request_key", 1)).create().startCommand(0, 1);

        JsonObject time = JsonParser.parseString(request("/GetTimeData").body).getAsJsonObject();
        assertEquals("1", time.get("version_00").getAsString());
        assertEquals("device-7", time.get("version_01").getAsString());
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        Intent fired = Shadows.shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ScheduledCrashLogReceiver.class.getName(), fired.getComponent().getClassName());

        app.sendBroadcast(fired);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        deliverStartedServices(service);
        waitFor(() -> !log.exists());
        JsonObject upload = JsonParser.parseString(request("/GetFileData").body).getAsJsonObject();
        assertEquals("boom\n", upload.get("scType").getAsString());
        assertEquals("device-7", upload.get("version_00").getAsString());
    }
}
