package com.jalsafen.padvish.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Process;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;

import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstTypeTemp;
import com.jalsafen.padvish.app.introduction.CustomSlide;
import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;
import com.jalsafen.padvish.app.jalberex.APActivityJalbeRex;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseStatus;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.app.settings.camera.APAdminReceiver;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;
import com.jalsafen.padvish.app.introduction.APActivityIntro;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseEnterSerialNumber;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.Utilities;

import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateAvailable;
import com.jalsafen.padvish.app.update.bundleupdate.APFragmentResultUpdateBundle;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.MalwareEntity;
import com.jalsafen.padvish.stubs.server.StandInServer;
import org.robolectric.android.controller.ActivityController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityNewChangeLog;
import com.jalsafen.padvish.app.update.bundleupdate.APActivityUpdateBundle;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;
import com.jalsafen.padvish.app.inbox.APActivityInbox;
import com.jalsafen.padvish.app.gallery.APActivityGalleryMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartAreaTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
        app = RuntimeEnvironment.getApplication();
        Utilities.getEncryptedSharedPreferences(app).edit().clear().commit();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.REQUEST_DELETE_PACKAGES, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
        APActivityMain.isAskPermissionManuallyDialogShowing = false;
        APActivityMain.isAskPermissionManuallyAppOverLayDialogShowing = false;
    }

    /** The first button under root whose text is the given one. */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The view under root that shows the given text, or null. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private void usageAccess(int mode) {
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private void expireTrial() {
        Utilities.getEncryptedSharedPreferences(app).edit()
                .putLong(app.getString(R.string.sharedpreference_key_for_trial_license_start_time), 1)
                .putLong(app.getString(R.string.sharedpreference_key_for_trial_license_end_time), 2).apply();
    }

    /** Drains the started activities and returns the first one of the given class, or null. */
    private static Intent started(Class<?> cls) {
        ShadowApplication shadow = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = shadow.getNextStartedActivity()) != null)
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName()))
                return intent;
        return null;
    }

    private APActivityMain dashboard() {
        Utilities.getEncryptedSharedPreferences(app).edit().putBoolean(app.getString(R.string.sharedpreference_key_for_show_introduction_wizard), false).apply();
        return Robolectric.buildActivity(APActivityMain.class).setup().get();
    }

    @Test
    public void freshInstallOpensTheIntro() {
        Robolectric.buildActivity(APActivityMain.class).setup();
        assertNotNull(started(APActivityIntro.class));
    }

    @Test
    public void dashboardStartsTheServiceAndItsLaunchersOpenTheModules() {
        APActivityMain main = dashboard();
        Intent service;
        while ((service = Shadows.shadowOf(app).getNextStartedService()) != null && !APService.class.getName().equals(service.getComponent().getClassName())) ;
        assertNotNull(service);
        started(Object.class);
        main.ivLunchScan.performClick();
        assertNotNull(started(APActivityScan.class));
        // The first run of the dashboard starts the trial, so the pro modules open.
        main.ivLunchAntiPhishing.performClick();
        assertNotNull(started(APActivityAntiPhishingMain.class));
        main.ivIssues.performClick();
        assertNotNull(started(APActivityIssues.class));
    }

    @Test
    public void withoutLicenceTheProModuleShowsTheExpiringLicenceDialog() {
        expireTrial();
        APActivityMain main = dashboard();
        started(Object.class);
        main.ivLunchAntiTheft.performClick();
        Intent locked = started(APActivityDialogLockedFeatures.class);
        assertTrue(locked.getBooleanExtra("LOCKED_FEATURE_DIALOG_FOR_EXPIRING_LICENSE", false));
    }

    @Test
    public void aSerialIsRefusedByTheLicenceLibrary() {
        Robolectric.buildActivity(APActivityLicenseEnterSerialNumber.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText serial = dialog.findViewById(R.id.et_enter_license_serial_number_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);
        serial.setText("ABCDE12345ABCDE12345ABCDE");
        dialog.findViewById(R.id.btn_activate_license_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber).performClick();
        ShadowLooper.idleMainLooper();
        TextView message = dialog.findViewById(R.id.tv_warning_message_for_authorizing_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);
        assertEquals(app.getString(R.string.txt_license_manager_entered_serial_number_is_invalid), message.getText().toString());
    }

    /** Idles the main looper until done holds, while background work goes on. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 200 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachIssueRowsButtonOpensTheScreenThatMendsItAndTheMendedRowLeaves() throws Exception {
        File data = folder.getRoot();
        StandInServer server = new StandInServer(data, 0, new File("stubs/server/localhost.crt"), new File("stubs/server/localhost.key")).start();
        try {
            Files.write(new File(data, "catalog.json").toPath(), "{\"program\":{\"version\":[3,10,54,570],\"url\":\"\",\"signUrl\":\"\"}}".getBytes());
            Files.write(new File(data, "bundle.txt").toPath(), ("8.8.8\n" + "ab".repeat(32) + " Test.Malware\n").getBytes());
            // Never scanned nor updated; a check earlier today found a newer version; a scan left an active malware.
            Utilities.getEncryptedSharedPreferences(app).edit().putString("server_base_url", server.baseUrl())
                    .putLong(app.getString(R.string.last_app_upgrade_time), System.currentTimeMillis())
                    .putString(app.getString(R.string.last_app_upgrade_version), "3.10.54.570").commit();
            PadvishRoomDatabase.INSTANCE = null;
            PadvishRoomDatabase.databaseWriteExecutor.submit(() -> PadvishRoomDatabase.getDatabase(app).getMalwaresDAO().insert(
                    new MalwareEntity(1, true, "", "", "ab", "", "", "", "Evil", "com.example.evil", "1.0", "", ""))).get();
            APActivityMain main = dashboard();
            started(Object.class);
            main.ivIssues.performClick();
            ActivityController<APActivityIssues> controller = Robolectric.buildActivity(APActivityIssues.class, started(APActivityIssues.class)).setup();
            APActivityIssues issues = controller.get();
            RecyclerView list = issues.findViewById(R.id.rv_issues_list);
            waitFor(() -> list.getAdapter().getItemCount() == 4);
            ShadowActivity shadow = Shadows.shadowOf(issues);
            shadow.clearNextStartedActivities();
            Map<String, Integer> opened = new HashMap<>();
            Intent update = null;
            for (int position = 0; position < 4; position++) {
                row(list, position).findViewById(R.id.btn_action_in_item_issues_list).performClick();
                waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                opened.put(next.intent.getComponent().getClassName(), next.requestCode);
                if (next.requestCode == 2) update = next.intent;
            }
            assertEquals(Map.of(APActivityScan.class.getName(), 1, APActivityUpdateBundle.class.getName(), 2,
                    APActivityUpdateAvailable.class.getName(), 3, APActivityMalwaresList.class.getName(), 4), opened);

            // The signature update runs there; back on the list, its row is gone.
            String updateTitle = app.getString(R.string.tv_txt_issue_item_danger_update_title);
            assertNotNull(withText(row(list, 0).getRootView(), updateTitle));
            APActivityUpdateBundle screen = Robolectric.buildActivity(APActivityUpdateBundle.class, update).setup().get();
            screen.findViewById(R.id.btn_update_bundle_in_layout_fragment_init_update_bundle_in_apactivityupdatebundle).performClick();
            waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fr_layout) instanceof APFragmentResultUpdateBundle);
            shadow.receiveResult(update, Shadows.shadowOf(screen).getResultCode(), null);
            controller.pause().resume();
            waitFor(() -> list.getAdapter().getItemCount() == 3);
            assertNull(withText(row(list, 0).getRootView(), updateTitle));
        } finally {
            server.stop();
        }
    }

    @Test
    public void introSlidesGateNextAndFinishingReturnsToTheDashboard() throws Exception {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        usageAccess(AppOpsManager.MODE_IGNORED);
        FragmentActivity intro = Robolectric.buildActivity(APActivityIntro.class).setup().get();
        Button next = button(intro.getWindow().getDecorView(), app.getString(R.string.next));
        next.performClick();
        next.performClick();
        CustomSlide agreement = (CustomSlide) intro.getSupportFragmentManager().getFragments().get(0);
        // the agreement page is a shipped asset
        String page = Shadows.shadowOf((WebView) agreement.getView().findViewById(R.id.webview_usr_agr)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file:///android_asset/"));
        app.getAssets().open(page.substring("file:///android_asset/".length())).close();
        next.performClick();
        assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isAdded());
        ((CheckBox) agreement.getView().findViewById(R.id.checkBox)).setChecked(true);
        next.performClick();
        CustomSlideGrantUsageAccessPermission permissions = (CustomSlideGrantUsageAccessPermission) intro.getSupportFragmentManager().getFragments().get(0);

        // The phone permission is missing: its explanation dialog asks the system for it.
        permissions.btnAndroidSystemPermissions.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_in_dialog_explain_permission_causality).performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE, Shadows.shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);
        // Usage access goes through its dialog to the system settings, and gates Next until granted.
        permissions.btnUsageAccess.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, Shadows.shadowOf(intro).getNextStartedActivity().getAction());
        next.performClick();
        assertEquals(app.getString(R.string.error_message_not_granting_usage_access_permission), ShadowToast.getTextOfLatestToast());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        next.performClick();
        assertTrue(intro.isFinishing());
        assertNotNull(started(APActivityMain.class));
        assertFalse(Utilities.getEncryptedSharedPreferences(app).getBoolean(app.getString(R.string.sharedpreference_key_for_show_introduction_wizard), true));
    }

    @Test
    public void dashboardShowsTheDrawerWithItsBadgesAndTheIssuesBadgeAndEachDrawerItemOpensItsScreen() {
        APActivityMain main = dashboard();
        main.ivLunchDrawer.performClick();
        for (int frame = 0; frame < 30; frame++) { // the slide runs as the drawer is drawn
            ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS);
            main.drawerMainMenu.computeScroll();
        }
        assertTrue(main.drawerMainMenu.isDrawerOpen(GravityCompat.START));
        for (int id : new int[]{R.id.nav_item_app_update_in_menu_apactivitymain, R.id.nav_item_app_new_change_log_in_menu_apactivitymain})
            assertTrue(main.navigationView.getMenu().findItem(id).getActionView() instanceof TextView);
        assertEquals(View.VISIBLE, main.tvIssues.getVisibility());
        assertEquals(String.format(app.getString(R.string.tv_txt_header_issues_num), main.issuesManager.mEventData.size()), main.tvIssues.getText().toString());
        started(Object.class);
        int[] items = {R.id.nav_item_app_new_change_log_in_menu_apactivitymain, R.id.nav_item_bundle_update_in_menu_apactivitymain, R.id.nav_item_activity_log_in_menu_apactivitymain,
                R.id.nav_item_inbox_in_menu_apactivitymain, R.id.nav_item_gallery_in_menu_apactivitymain, R.id.nav_item_feedback_in_menu_apactivitymain, R.id.nav_item_about_in_menu_apactivitymain};
        Class<?>[] screens = {APActivityNewChangeLog.class, APActivityUpdateBundle.class, APActivityActivityLogFilter.class, APActivityInbox.class,
                APActivityGalleryMain.class, APActivityDialogFeedback.class, APActivityDialogAbout.class};
        for (int i = 0; i < items.length; i++) {
            // The user taps the row that shows the item's title.
            ((View) withText(main.navigationView, main.navigationView.getMenu().findItem(items[i]).getTitle().toString()).getParent()).performClick();
            assertNotNull(started(screens[i]));
        }
    }

    @Test
    public void theFirstDashboardShowsTheTourFromTheLaunchersToTheDrawer() {
        APActivityMain main = dashboard();
        assertEquals(View.VISIBLE, main.showcaseView.getVisibility());
        for (int step = 0; step < 6; step++) main.showcaseView.findViewById(R.id.showcaseNext_button).performClick();
        assertEquals(7, main.counter);
        main.showcaseView.findViewById(R.id.showcasePrevious_button).performClick();
        assertEquals(5, main.counter);
        main.showcaseView.findViewById(R.id.showcaseClose_button).performClick();
        assertEquals(View.GONE, main.lockPage_constraintLayout.getVisibility());
        assertFalse(Utilities.getEncryptedSharedPreferences(app).getBoolean(app.getString(R.string.sharedpreference_key_for_show_help), true));
    }

    @Test
    public void dashboardPermissionChecksOpenTheDialogsWhoseResultItHandles() {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        APActivityMain main = dashboard();
        ShadowActivity shadow = Shadows.shadowOf(main);
        ShadowActivity.IntentForResult ask;
        while (!APActivityAskPermissionManually.class.getName().equals((ask = shadow.getNextStartedActivityForResult()).intent.getComponent().getClassName())) ;
        assertEquals(APActivityMain.ASK_PERMISSION_MANUALLY, ask.requestCode);
        Activity dialog = Robolectric.buildActivity(APActivityAskPermissionManually.class, ask.intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_in_dialog_ask_permission_manually).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(dialog).getResultCode());
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivityForResult().intent.getAction());
        // Refusing the request closes the app.
        shadow.receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theServiceRunsInTheForegroundAndItsMainTaskRestartsItWithTheSwitches() throws Exception {
        APService service = Robolectric.buildService(APService.class).create().get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        ShadowLooper.idleMainLooper();
        service.threadPoolExecutorTasks.shutdown();
        service.threadPoolExecutorTasks.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        Intent restart;
        while (!APService.class.getName().equals((restart = Shadows.shadowOf(app).getNextStartedService()).getComponent().getClassName())) ;
        assertEquals(1, restart.getIntExtra("message_guard_extra_key", -1));
    }

    @Test
    public void launchersOpenTheirScreensAndTheLicenceGatesTurnModulesOff() {
        expireTrial();
        Utilities.getEncryptedSharedPreferences(app).edit().putInt(app.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 0)
                .putBoolean(app.getString(R.string.sharedpreferences_key_for_anti_theft_enable), true).apply();
        Shadows.shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, APAdminReceiver.class));
        ComponentName antiPhishing = new ComponentName(app, APServiceAccessibilityAntiPhishing.class);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, antiPhishing.flattenToString());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = antiPhishing;
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setServices(java.util.Collections.singletonList(running));
        APActivityMain main = dashboard();
        // The anti-phishing launcher shows its running service, and a click turns it off.
        assertEquals(R.drawable.ic_antiphishing_deactive_on_right_gaurd_in_apactivitymain, Shadows.shadowOf(main.ivLunchAntiPhishing.getDrawable()).getCreatedFromResId());
        started(Object.class);
        main.ivLunchJunkCleaner.performClick();
        assertNotNull(started(APActivityJunkCleaner.class));
        main.ivLunchJalbeRex.performClick();
        assertNotNull(started(APActivityJalbeRex.class));
        main.ivSettings.performClick();
        assertNotNull(started(APActivitySettings.class));

        main.ivLunchAntiPhishing.performClick();
        assertEquals("TURN_OFF_ANTI_PHISHING_MODULE", started(APActivityWarningOneButtonFirstTypeTemp.class).getStringExtra("MODULE_NAME"));
        main.ivLunchAntiTheft.performClick();
        assertEquals("TURN_OFF_ANTI_THEFT_MODULE", started(APActivityWarningOneButtonFirstTypeTemp.class).getStringExtra("MODULE_NAME"));
        main.ivLunchFirewall.performClick();
        Intent turnOff = started(APActivityWarningOneButtonFirstTypeTemp.class);
        assertEquals("TURN_OFF_FIREWALL_MODULE", turnOff.getStringExtra("MODULE_NAME"));
        Robolectric.buildActivity(APActivityWarningOneButtonFirstTypeTemp.class, turnOff).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_in_dialog_warning_one_button_first_type_temp).performClick();
        assertEquals(1, Utilities.getEncryptedSharedPreferences(app).getInt(app.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 0));
        // Once off, the module's launcher shows the expiring-licence dialog.
        main.isFirewallEnable = 1;
        main.ivLunchFirewall.performClick();
        assertTrue(started(APActivityDialogLockedFeatures.class).getBooleanExtra("LOCKED_FEATURE_DIALOG_FOR_EXPIRING_LICENSE", false));
    }

    @Test
    public void licenceStatusShowsTheTrialAndThenItsExpiry() {
        LicenseUtilities.initializeTrialLicenseTiming(app);
        Robolectric.buildActivity(APActivityLicenseStatus.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_license_manager_trial), ((TextView) dialog.findViewById(R.id.tv_license_type_in_licensestatusdialog_in_apactivitylicenseStatus)).getText().toString());
        assertEquals(app.getString(R.string.txt_license_manager_padvish_license_expire_soon), ((TextView) dialog.findViewById(R.id.tv_lisence_status_in_licensestatusdialog_in_apactivitylicenseStatus)).getText().toString());
        expireTrial();
        Robolectric.buildActivity(APActivityLicenseStatus.class).setup();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_license_manager_padvish_license_expired), ((TextView) dialog.findViewById(R.id.tv_lisence_status_in_licensestatusdialog_in_apactivitylicenseStatus)).getText().toString());
        assertNull(LicenseUtilities.getLicensesFragments(app));
    }

    @Test
    public void startTestActivityAndEventScreenOpen() {
        Activity start = Robolectric.buildActivity(StartTestActivity.class).setup().get();
        start.findViewById(R.id.btn_junk_cleaner).performClick();
        assertNotNull(started(APActivityJunkCleaner.class));
        assertNotNull(Robolectric.buildActivity(APActivityEvent.class).setup().get().findViewById(R.id.tvState));
    }
}
