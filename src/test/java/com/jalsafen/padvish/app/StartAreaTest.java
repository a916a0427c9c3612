package com.jalsafen.padvish.app;

import static org.junit.Assert.assertEquals;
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

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;
import com.jalsafen.padvish.app.introduction.APActivityIntro;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseEnterSerialNumber;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartAreaTest {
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
        Utilities.getEncryptedSharedPreferences(app).edit()
                .putLong(app.getString(R.string.sharedpreference_key_for_trial_license_start_time), 1)
                .putLong(app.getString(R.string.sharedpreference_key_for_trial_license_end_time), 2).apply();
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

    @Test
    public void issuesListShowsTheComputedEvents() {
        Activity issues = Robolectric.buildActivity(APActivityIssues.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = issues.findViewById(R.id.rv_issues_list);
        // Never scanned and never updated: a full-scan and an update event.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
