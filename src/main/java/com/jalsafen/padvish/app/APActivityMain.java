/*
 * Serves as the dashboard screen. onCreate stores a UI language on first launch, sends the user to
 * the intro screen until it has been viewed, and then either shows a blocking alert when
 * isHomogeneousDetection reports true or binds the module launchers, toolbar issue counter and
 * drawer and starts background work (firewall service, daily update check, first-run signature
 * copy, scan thread, foreground service, scheduled alarms). onResume repaints the launcher icons
 * and opens permission, usage-access and overlay prompts, each guarded by a static flag. The
 * prompts report back through onActivityResult, which clears the flags or closes the task on
 * refusal. AppUpdateChecker handles the server catalog reply, and setShowCase with onClick steps a
 * counter through a help tour.
 */
package com.jalsafen.padvish.app;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.AskPermissionDialogFlagListener;
import app.listeners.MainModuleClickListener;
import app.listeners.OpenAntiTheftListener;
import app.listeners.OpenJalbeRexListener;
import app.listeners.OpenDrawerListener;
import app.listeners.OpenFirewallListener;
import app.listeners.OpenIssuesButtonListener;
import app.listeners.OpenIssuesListener;
import app.listeners.OpenJunkCleanerListener;
import app.listeners.OpenScanListener;
import app.listeners.OpenSettingsListener;
import app.listeners.ScanStartRunnable;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.heartbeat.HeartBeatView;
import com.jalsafen.padvish.animationlib.showcaseview.ShowcaseView;
import com.jalsafen.padvish.animationlib.showcaseview.targets.ViewTarget;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;
import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;
import com.jalsafen.padvish.app.dialogs.APActivityAskUsageAccessPermissionManually;
import com.jalsafen.padvish.app.dialogs.APActivityDialogAskAppOverlayManually;
import com.jalsafen.padvish.app.dialogs.APActivityExplainPermissionCausality;
import com.jalsafen.padvish.app.dialogs.APActivityServerInaccessible;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstType;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstTypeTemp;
import com.jalsafen.padvish.app.gallery.APActivityGalleryMain;
import com.jalsafen.padvish.app.inbox.APActivityInbox;
import com.jalsafen.padvish.app.introduction.APActivityIntro;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.app.services.ServiceSinkhole;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityNewChangeLog;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateAvailable;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateNotAvailable;
import com.jalsafen.padvish.app.update.applicationupdate.serverconnections.APAppUpdateChecker;
import com.jalsafen.padvish.app.update.bundleupdate.APActivityUpdateBundle;
import com.jalsafen.padvish.modules.APIssuesManager;
import com.jalsafen.padvish.modules.APNotificationManager;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.modules.logging.ExceptionHandler;
import com.jalsafen.padvish.receiver.APAppUpdateCheckerReceiver;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.ConnectionResult;
import com.jalsafen.padvish.utilities.datastructure.EventData;
import com.jalsafen.padvish.utilities.enums.PadvishStatus;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves three listener roles: onCreate registers it for preference changes and
 * drawer item picks, and setShowCase registers it as the showcase button click handler.
 */
@SuppressWarnings("deprecation")
public class APActivityMain extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    //region Members
    public static final int TURN_OFF_MODULE_REQ_CODE = 0;
    /**
     * Request codes given to startActivityForResult and switched on in onActivityResult; each must
     * stay distinct from the others and from the literal 21 used for the app-details settings
     * screen. Any result under this code finishes the activity.
     */
    public static final int ONE_BUTTON_DIALOG_ALERT_REQ_CODE = 1;
    /**
     * On RESULT_OK the app-details settings screen opens under code 21; any other result clears
     * the permission flag and closes the whole task.
     */
    public static final int ASK_PERMISSION_MANUALLY = 23;
    /**
     * On RESULT_OK the runtime permissions from PermissionUtil.getAllPermissions are requested
     * under PERMISSION_REQUEST_ALL_CODE; otherwise the task is closed.
     */
    public static final int SHOW_EXPLAIN_PERMISSION_CAUSALITY = 22;
    /**
     * Used only with ActivityCompat.requestPermissions, so its answer arrives in
     * onRequestPermissionsResult, not in onActivityResult.
     */
    public static final int PERMISSION_REQUEST_ALL_CODE = 20;

    /**
     * On RESULT_OK the system usage-access settings open under
     * USAGE_ACCESS_SOLUTION_REQ_CODE_BACK_FROM_CALL; otherwise the task is closed.
     */
    public static final int USAGE_ACCESS_SOLUTION_REQ_CODE = 24;
    /**
     * The return from the usage-access settings screen only clears
     * isAskPermissionManuallyDialogShowing, and the next onResume checks again.
     */
    public static final int USAGE_ACCESS_SOLUTION_REQ_CODE_BACK_FROM_CALL = 25;

    /**
     * On RESULT_OK, and only while overlay permission is still missing, the system overlay
     * settings for this package open under OVERLAY_SOLUTION_REQ_CODE_BACK_FROM_CALL.
     */
    public static final int ASK_OVERLAY_PERMISSION_MANUALLY = 28;
    /**
     * The return from the overlay settings screen clears
     * isAskPermissionManuallyAppOverLayDialogShowing.
     */
    public static final int OVERLAY_SOLUTION_REQ_CODE_BACK_FROM_CALL = 29;

    /**
     * Static, so it keeps its value across recreations of this activity. onResume sets it before
     * opening any permission or usage-access prompt and skips that whole block while it is true;
     * the result handlers clear it.
     */
    public static boolean isAskPermissionManuallyDialogShowing = false;
    /**
     * The same guard for the overlay prompt, kept apart so the overlay prompt does not wait on the
     * permission prompts.
     */
    public static boolean isAskPermissionManuallyAppOverLayDialogShowing = false;

    /**
     * Logo animation, started in onCreate with setDurationBasedOnBPM(10) followed by toggle().
     */
    public HeartBeatView padvishHeartBeat;
    /**
     * Toolbar issue label and icon; issuesUpdate sets their text and visibility from the issues
     * manager's list.
     */
    public TextView tvIssues;
    public ImageView ivIssues;

    /**
     * Loaded from preferences in initProFeatureLauncherIcon; anti-theft counts as on only when
     * this is true and the app is also a device admin.
     */
    public boolean isAntiTheftEnable;
    /**
     * Firewall state as stored in preferences: 0 counts as on and starts ServiceSinkhole in
     * onCreate, while any other value, including the default 1, counts as off.
     */
    public int isFirewallEnable;

    /**
     * Either the stored language code or "en" when none is stored. It is set only on the dashboard
     * path of onCreate, and issuesUpdate calls lang.equals, so that assignment has to come first.
     */
    public String lang;

    /**
     * The drawer is opened and closed from the START edge by onBackPressed and the help tour, and
     * from the END edge by onOptionsItemSelected.
     */
    public DrawerLayout drawerMainMenu;
    public ImageView ivLunchDrawer, ivLunchAntiPhishing, ivLunchFirewall, ivLunchAntiTheft,
            ivLunchScan, ivLunchJunkCleaner, ivSettings, ivLunchJalbeRex;

    /**
     * Small status dots next to the three module launchers; initProFeatureLauncherIcon switches
     * each between the on and off circle backgrounds.
     */
    public View viewAntiPhishingStatus, viewFirewallStatus, viewAntiTheftStatus;

    /**
     * Badge on the change-log drawer item; onResume hides it once the change-log preference is
     * true.
     */
    public TextView tvLastChangeLogBadgeWarning;
    /**
     * Badge on the app-update drawer item. It starts INVISIBLE so it keeps its space, and
     * AppUpdateChecker shows or hides it after each check.
     */
    public TextView tvAppUpdateBadgeWarning;
    public TextView tvLaunchAntiPhishing, tvLaunchFirewall, tvLaunchAntiTheft;

    public NavigationView navigationView;

    /**
     * Kept in a field so onDestroy unregisters the same instance it registered with. It stays null
     * when onCreate redirects to the intro screen.
     */
    public SharedPreferences encryptedSharedPreferences;


    /**
     * Overlay made visible for every tour step and hidden when the tour ends at step 10.
     */
    public ConstraintLayout lockPage_constraintLayout;

    /**
     * Built lazily by the first setShowCase call and reused for every later step.
     */
    public ShowcaseView showcaseView;


    /**
     * Its listener calls issuesUpdate on every insert and delete, so the toolbar count follows the
     * list.
     */
    public APIssuesManager issuesManager;


    /**
     * onCreate sets this to true and the end of onResume's normal path clears it. While it is
     * true, onResume does not open the homogeneous-detection alert, because onCreate has already
     * opened it.
     */
    public boolean isLockActivityForRecreate = true;
    /**
     * Current help-tour step in the range 0 to 10; step 6 is never shown because onClick steps
     * over it in both directions.
     */
    public int counter = 0;
    /**
     * A final scanner object created with each activity instance.
     */
    public final APScaner scaner = new APScaner();
    //endregion

    static {
        // Runs once when the class is initialized, before any instance exists; if the native
        // library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the class
        // cannot be used.
        System.loadLibrary("firewall-lib");
    }

    //region Activity events

    /**
     * Called when the activity is starting.  This is where most initialization
     * should go: calling {@link #setContentView(int)} to inflate the
     * activity's UI, using {@link #findViewById} to programmatically interact
     * with widgets in the UI, calling
     * {@link #managedQuery(Uri, String[], String, String[], String)} to retrieve
     * cursors for data being displayed, etc.
     *
     * <p>You can call {@link #finish} from within this function, in
     * which case onDestroy() will be immediately called after {@link #onCreate} without any of the rest
     * of the activity lifecycle ({@link #onStart}, {@link #onResume} (in Api) and
     * {@link #onPause} (in Api) being executed.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Installed first so an uncaught exception on any thread of the process, including one
        // from the rest of onCreate, goes to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        APLogger.info("APActivityMain : onCreate -> start");

        // Set before anything can open the alert so the first onResume after this onCreate does
        // not open it a second time.
        isLockActivityForRecreate = true;

        // Runs before super.onCreate and setContentView, so anything it applies to the activity is
        // in place before the views are inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);

        super.onCreate(savedInstanceState);

        // Null only when no language has been stored yet, which is the case on the first launch.
        String m_LocalePreference = Utilities.getEncryptedSharedPreferences(this).getString(
                getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language),
                null);
        if (m_LocalePreference != null) {
            // A stored code is applied to the application context on every later launch.
            Utilities.setAppLocale(m_LocalePreference, getApplicationContext());
        } else {
            // First launch: a device language of "fa" selects "fa" with item index 1, and any
            // other language selects "en" with item index 0.
            String deviceLocalePreference = Locale.getDefault().getLanguage();
            String Language;
            if (deviceLocalePreference.equals("fa")) {
                Language = "fa";
                Utilities.getEncryptedSharedPreferences(this).edit().putInt(
                        getResources().getString(R.string.sharedpreferences_for_settings_language_show_item), 1).apply();
            } else {
                Language = "en";
                Utilities.getEncryptedSharedPreferences(this).edit().putInt(
                        getResources().getString(R.string.sharedpreferences_for_settings_language_show_item), 0).apply();
            }

            // Storing the code means later launches take the branch above; the index and the code
            // are written together so they always match.
            Utilities.getEncryptedSharedPreferences(this).edit().putString(
                    getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), Language).apply();

        }


        // Do not go to main activity, when intro have not been viewed.
        boolean showIntro = Utilities.getEncryptedSharedPreferences(this).getBoolean(getString(R.string.sharedpreference_key_for_show_introduction_wizard), true);
        // The key defaults to true, so a missing value also sends the user to the intro screen.
        if (showIntro) {
            Intent goIntro = new Intent(this, APActivityIntro.class);
            startActivity(goIntro);
            // finish removes the dashboard from the back stack; onResume repeats the same check
            // for the case where the activity comes back while the intro is still unseen.
            finish();
        } else {
            setContentView(R.layout.layout_drawer_in_apactivitymain);

            // Registered on the application-context preferences so onSharedPreferenceChanged hears
            // writes made anywhere in the app.
            encryptedSharedPreferences = Utilities.getEncryptedSharedPreferences(getApplicationContext());
            encryptedSharedPreferences.registerOnSharedPreferenceChangeListener(this);

            SharedPreferences preferences = Utilities.getEncryptedSharedPreferences(this);

            // Falls back to "en" only if the key is missing, although the block above normally
            // writes it.
            lang = preferences.getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

            padvishHeartBeat = findViewById(R.id.iv_main_logo_in_apactivitymain);
            drawerMainMenu = findViewById(R.id.dl_in_apactivitymain);
            ivLunchDrawer = findViewById(R.id.iv_drawer_in_apactivitymain);
            ivLunchJunkCleaner = findViewById(R.id.iv_junk_cleaner_in_apactivitymain);
            ivLunchScan = findViewById(R.id.iv_scan_in_apactivitymain);
            ivLunchJalbeRex = findViewById(R.id.iv_app_protection_in_apactivitymain);
            ivLunchAntiPhishing = findViewById(R.id.iv_anti_phishing_in_apactivitymain);
            ivLunchFirewall = findViewById(R.id.iv_firewall_in_apactivitymain);
            ivLunchAntiTheft = findViewById(R.id.iv_anti_theft_in_apactivitymain);

            tvLaunchAntiPhishing = findViewById(R.id.tv_title_of_anti_phishing_in_apactivitymain);
            tvLaunchFirewall = findViewById(R.id.tv_title_of_firewall_in_apactivitymain);
            tvLaunchAntiTheft = findViewById(R.id.tv_title_of_anti_theft_in_apactivitymain);

            lockPage_constraintLayout = findViewById(R.id.show_case_in_apactivitymain);

            viewAntiPhishingStatus = findViewById(R.id.v_state_anti_phishing_on_in_apactivitymain);
            viewFirewallStatus = findViewById(R.id.v_state_firewall_in_apactivitymain);
            viewAntiTheftStatus = findViewById(R.id.v_state_anti_theft_in_apactivitymain);
            ivSettings = findViewById(R.id.iv_settings_in_apactivitymain);
            navigationView = findViewById(R.id.nv_in_menu_drawer_apactivitymain);

            //Initialized Tool_bar
            Toolbar toolbar = findViewById(R.id.tb_in_apactivitymain);
            // The issue widgets are looked up inside the toolbar view before setSupportActionBar
            // installs the toolbar.
            tvIssues = toolbar.findViewById(R.id.tv_issues_in_toolbar_apactivitymain);
            ivIssues = toolbar.findViewById(R.id.iv_issue_in_toolbar_apactivitymain);
            setSupportActionBar(toolbar);
            // requireNonNull throws NullPointerException if no action bar is present;
            // setSupportActionBar on the line above has just installed one.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);


            boolean isLanguageRtl = getResources().getBoolean(R.bool.is_right_to_left);


            padvishHeartBeat.setDurationBasedOnBPM(10);
            padvishHeartBeat.toggle();

            // issuesUpdate reads issuesManager.mEventData, so the manager has to exist before the
            // first call to issuesUpdate.
            issuesManager = new APIssuesManager(this);
            issuesManager.listener = new APIssuesManager.OnItemChangeListener() {
                @Override
                public void onItemDelete(int deleteIndex) {
                    issuesUpdate();
                }

                @Override
                public void onItemInsert(int Index) {
                    issuesUpdate();
                }
            };
            // When this is true, only the non-cancelable alert opens and all of the setup in the
            // else branch is skipped; its result then finishes the activity.
            boolean status = Utilities.isHomogeneousDetection(this);


            if (status) {
                Intent intent = new Intent(this, APActivityWarningOneButtonFirstType.class);
                String content;
                // The exact package-name comparison picks one of two uninstall texts; the same
                // comparison picks pro or free launcher icons in onResume.
                if ("com.jalsafen.padvish".equals(getPackageName())) {
                    content = getString(R.string.txt_alert_uninstall_padvish_free);
                } else {
                    content = getString(R.string.txt_alert_uninstall_padvish_pro);
                }
                intent.putExtra("content_value", content);
                intent.putExtra("title_value", getString(R.string.security_alert));
                // Not cancelable, so the alert can only end through its confirm button, which
                // returns under ONE_BUTTON_DIALOG_ALERT_REQ_CODE.
                intent.putExtra("cancelable_value", false);
                intent.putExtra("btn_txt_value", getString(R.string.dialog_confirm));
                intent.putExtra("header_height_value", 0.3f);

                startActivityForResult(intent, ONE_BUTTON_DIALOG_ALERT_REQ_CODE);

            } else {
                // Dashboard path: from here on the activity receives drawer item selections in
                // onNavigationItemSelected.
                navigationView.setNavigationItemSelectedListener(this);

                MenuItem nav_item_app_update = navigationView.getMenu().findItem(R.id.nav_item_app_update_in_menu_apactivitymain);
                MenuItem nav_item_lash_change_log = navigationView.getMenu().findItem(R.id.nav_item_app_new_change_log_in_menu_apactivitymain);

                // The action views are cast to TextView; a ClassCastException is thrown if the
                // menu gives these items any other kind of action view.
                tvAppUpdateBadgeWarning = (TextView) nav_item_app_update.getActionView();
                tvLastChangeLogBadgeWarning = (TextView) nav_item_lash_change_log.getActionView();

                // The update badge starts INVISIBLE rather than GONE so the menu row keeps its
                // layout space until a check shows it.
                tvAppUpdateBadgeWarning.setVisibility(View.INVISIBLE);
                tvAppUpdateBadgeWarning.setBackgroundResource(R.drawable.ic_license_warning);

                tvAppUpdateBadgeWarning.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.colorRedPrimaryDark)));
                tvAppUpdateBadgeWarning.setGravity(Gravity.CENTER_VERTICAL);

                tvAppUpdateBadgeWarning.setTypeface(null, Typeface.BOLD);
                tvAppUpdateBadgeWarning.setScaleX(1);
                // Scales only the height, to half size; the width stays at scale 1.
                tvAppUpdateBadgeWarning.setScaleY((float) 0.5);


                // Styled the same as the update badge, but its visibility is left to onResume.
                tvLastChangeLogBadgeWarning.setBackgroundResource(R.drawable.ic_license_warning);


                tvLastChangeLogBadgeWarning.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.colorRedPrimaryDark)));
                tvLastChangeLogBadgeWarning.setGravity(Gravity.CENTER_VERTICAL);

                tvLastChangeLogBadgeWarning.setTypeface(null, Typeface.BOLD);
                tvLastChangeLogBadgeWarning.setScaleX(1);
                tvLastChangeLogBadgeWarning.setScaleY((float) 0.5);


                ivSettings.setOnClickListener(new OpenSettingsListener(this));

                // Brings the firewall service in line with the stored state on each creation: 0
                // starts ServiceSinkhole, and any other value, including the default 1, stops it.
                if (Utilities.getEncryptedSharedPreferences(this).getInt(getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1) ==
                        0) {
                    ServiceSinkhole.start(getString(R.string.txt_firewall_service_call_reason_ui_in_firewall), this);
                } else {
                    ServiceSinkhole.stop(getString(R.string.txt_firewall_service_call_reason_ui_in_firewall), this, false);
                }

                new APAppUpdateCheckerReceiver();

                // Each listener gets this activity so it can reach its public views and methods.
                ivIssues.setOnClickListener(new OpenIssuesListener(this));
                tvIssues.setOnClickListener(new OpenIssuesButtonListener(this));
                ivLunchJunkCleaner.setOnClickListener(new OpenJunkCleanerListener(this));
                ivLunchScan.setOnClickListener(new OpenScanListener(this));
                ivLunchJalbeRex.setOnClickListener(new OpenJalbeRexListener(this));
                ivLunchAntiPhishing.setOnClickListener(new MainModuleClickListener(this));
                ivLunchFirewall.setOnClickListener(new OpenFirewallListener(this));
                ivLunchAntiTheft.setOnClickListener(new OpenAntiTheftListener(this));
                ivLunchDrawer.setOnClickListener(new OpenDrawerListener(this));


                ImageView home = findViewById(R.id.iv_home_in_apactivitymain);
                // All activities share one listener instance here instead of getting a new object.
                home.setOnClickListener(AskPermissionDialogFlagListener.instance);


                // The default of 0 makes the first run always pass the test. Example: last check
                // at 1,000,000 ms and now 90,000,000 ms gives a period of 89,000,000, which is
                // above 86,400,000, so a silent check runs. A successful reply stores a new time,
                // and that stops further checks for 24 hours.
                long updateLastTime = Utilities.getEncryptedSharedPreferences(this).getLong(getString(R.string.last_app_upgrade_time), 0);
                long currentTime = System.currentTimeMillis();
                long updateTimePeriod = currentTime - updateLastTime;

                // Check once a day
                if (86400000L < updateTimePeriod) {
                    checkAppUpdate(false); // Auto update check
                }

                // Fills the toolbar counter from the manager's list as it stands at creation.
                issuesUpdate();

                // Copy the initial signature bundle to the data folder on first run
                boolean isFirstRunApp = Utilities.getEncryptedSharedPreferences(this).getBoolean("isFirstRUN", true);
                if (isFirstRunApp) {
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences.Editor editor = Utilities.getEncryptedSharedPreferences(this).edit();
                    // Both keys sit in the editor until apply runs after the copy, and apply runs
                    // whether or not the copy throws, because the IOException is caught.
                    editor.putBoolean("isFirstRUN", false);
                    editor.putLong("Update.LastUpdate", currentTimeMillis);
                    try {
                        // The parent of getFilesDir is the app's data directory, so apav_003.dat
                        // is written next to the files directory rather than inside it.
                        File fileExternalCacheDirectory = getFilesDir().getParentFile();
                        // try-with-resources closes both streams, the asset stream first, even
                        // when read or write throws.
                        try (OutputStream outputStream = new FileOutputStream(fileExternalCacheDirectory + "/apav_003.dat");
                             InputStream inputStream = this.getAssets().open("signatures.apbundle")) {
                            // Copies in 4096-byte blocks and writes only the bytes each read
                            // returned. Example: a 10,000-byte asset is written as 4096, 4096 and
                            // then 1808 bytes, and the next read returns -1.
                            byte[] buffer = new byte[4096];
                            int temp;
                            while ((temp = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, temp);
                            }
                        }
                    } catch (IOException e) {
                    }
                    editor.apply();
                }


                // The scan runnable runs on its own thread so onCreate returns without waiting for
                // it.
                Thread myThread = new Thread(new ScanStartRunnable(this));
                myThread.start();

                LicenseUtilities.initializeTrialLicenseTiming(this);


                final Intent startPadvishService = new Intent(getApplicationContext(), APService.class);
                // From Android O on, a service started this way must call startForeground within
                // the system time limit; older versions get a plain start with the
                // ACTION_START_FORGROUND action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(startPadvishService);
                } else {
                    startPadvishService.setAction("ACTION_START_FORGROUND");
                    startService(startPadvishService);
                }


                // When scheduled scanning is enabled the alarm is registered again on every
                // creation, with day 6 at 12:30 when no value is stored; when it is disabled any
                // existing alarm is cancelled.
                if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getResources().getString(R.string.sharedpreferences_for_settings_show_auto_scan_scheduler), false)) {

                    int defaultHour = 12;
                    int defaultMinute = 30;
                    int defaultScanDayTime = 6;
                    int selectedHour = Utilities.getEncryptedSharedPreferences(this).getInt(getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_hour), defaultHour);
                    int selectedMinute = Utilities.getEncryptedSharedPreferences(this).getInt(getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_minutes), defaultMinute);
                    int selectedDay = Utilities.getEncryptedSharedPreferences(this).getInt(getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), defaultScanDayTime);

                    NumberFormatUtils.setAlarmForScheduledScan(this, selectedDay, selectedHour, selectedMinute);
                } else {
                    NumberFormatUtils.cancelAlarmForScheduledScan(this);
                }
                if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getResources().getString(R.string.sharedpreferences_for_settings_show_auto_update_scheduler), false)) {

                    // Same pattern for scheduled bundle updates, with day 0 at 10:30 when no value
                    // is stored.
                    int defaultUpdateDayTime = 0;
                    int defaultHour = 10;
                    int defaultMinute = 30;
                    int selectedDay = Utilities.getEncryptedSharedPreferences(this).getInt("scheduled_update_selected_day", defaultUpdateDayTime);
                    int selectedHour = Utilities.getEncryptedSharedPreferences(this).getInt("scheduled_update_selected_hour", defaultHour);
                    int selectedMinute = Utilities.getEncryptedSharedPreferences(this).getInt("scheduled_update_selected_minute", defaultMinute);
                    // Shifts the stored day before it is passed on: stored 0 gives ((0+5)%7)+1 =
                    // 6, 1 gives 7, 2 gives ((7)%7)+1 = 1 and 6 gives 5, so 0..6 become 6, 7, 1,
                    // 2, 3, 4, 5.
                    selectedDay = ((selectedDay + 5) % 7) + 1;
                    NumberFormatUtils.setAlarmForScheduledUpdateBundle(this, selectedDay, selectedHour, selectedMinute);
                } else {
                    NumberFormatUtils.cancelAlarmForScheduledUpdateBundle(this);
                }
                // The crash log is looked for under external storage. Whether the file exists
                // decides the 1 or 0 request value passed to APService.
                File directory = new File(Environment.getExternalStorageDirectory(), "/Jalsafen/Padvish/CrashLog");
                File file = new File(directory, "crashLog.txt");
                final Intent sendCrashLog;
                sendCrashLog = new Intent(this, APService.class);
                if (file.exists()) {
                    sendCrashLog.putExtra("message_crash_log_send_request_key", 1);
                } else {
                    sendCrashLog.putExtra("message_crash_log_send_request_key", 0);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Starting APService a second time delivers this intent, carrying the
                    // crash-log extra, to the service's onStartCommand.
                    startForegroundService(sendCrashLog);
                } else {
                    sendCrashLog.setAction("ACTION_START_FORGROUND");
                    startService(sendCrashLog);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N on, a notification with the fixed id 111 is posted; a later
                    // notify with the same id replaces it instead of adding another.
                    Notification notification = APNotificationManager.prepareNotification(R.drawable.ic_notification_padvish, true, null, null, getApplicationContext(), APActivityMain.class, true);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(111, notification);
                }
                // The widget starts the dashboard with this extra when a tap needs a licence.
                if (getIntent().getBooleanExtra("maddi.fire_license_dialog", false)) {
                    // Only a launching intent that carries this boolean extra opens the
                    // locked-features dialog, set up for the expiring-license case.
                    Intent in = new Intent(this, APActivityDialogLockedFeatures.class);
                    in.putExtra("LOCKED_FEATURE_DIALOG_FOR_EXPIRING_LICENSE", true);
                    startActivity(in);
                }
            }
        }
    }

    /**
     * Sets all three module launchers to their inactive, off drawables whatever the real state is.
     * It leaves the status dots and title colors unchanged.
     */
    public final void initFreeFeatureLauncherIcon() {
        this.ivLunchAntiPhishing.setImageDrawable(getDrawable(R.drawable.ic_antiphishing_deactive_off_in_apactivitymain));
        this.ivLunchFirewall.setImageDrawable(getDrawable(R.drawable.ic_firewall_deactive_off_in_apactivitymain));
        this.ivLunchAntiTheft.setImageDrawable(getDrawable(R.drawable.ic_anti_theft_deactive_off_in_apactivitymain));

    }

    /**
     * Paints the three module launchers from current state. A license picks the "active" drawable
     * set and purple titles, while no license picks the "deactive" set and gray titles. In both
     * cases each module's on or off image and status dot come from its own test: anti-phishing
     * needs the accessibility setting and the anti-phishing service running, anti-theft needs
     * device admin and the enable preference, and firewall needs a stored value of 0.
     */
    public final void initProFeatureLauncherIcon() {
        SharedPreferences encryptedSharedPreferences = Utilities.getEncryptedSharedPreferences(this);
        this.isAntiTheftEnable = encryptedSharedPreferences.getBoolean(getString(R.string.sharedpreferences_key_for_anti_theft_enable), false);
        this.isFirewallEnable = encryptedSharedPreferences.getInt(getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1);

        PermissionUtil.isAccessibilitySettingsOn(this);

        if (LicenseUtilities.hasAnyActiveLicense(this)) {
            this.tvLaunchAntiPhishing.setTextColor(getColor(R.color.colorPurplePrimaryDark));
            this.tvLaunchFirewall.setTextColor(getColor(R.color.colorPurplePrimaryDark));
            this.tvLaunchAntiTheft.setTextColor(getColor(R.color.colorPurplePrimaryDark));

            if (PermissionUtil.isAccessibilitySettingsOn(this) && Utilities.isServiceRunning(APServiceAccessibilityAntiPhishing.class, this)) {
                // With lang null the anti-phishing image is left as it was, but its status dot is
                // still set to on below.
                if (lang != null) {
                    // "fa" picks the left-guard drawable and any other language picks the
                    // right-guard one.
                    if (lang.equals("fa")) {
                        this.ivLunchAntiPhishing.setImageDrawable(getDrawable(R.drawable.ic_antiphishing_active_on_left_gaurd_in_apactivitymain));
                    } else {
                        this.ivLunchAntiPhishing.setImageDrawable(getDrawable(R.drawable.ic_antiphishing_active_on_right_gaurd_in_apactivitymain));
                    }
                }
                this.viewAntiPhishingStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_on_in_apactivitymain));
            } else {
                this.ivLunchAntiPhishing.setImageDrawable(getDrawable(R.drawable.ic_antiphishing_active_off_in_apactivitymain));
                this.viewAntiPhishingStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_off_in_apactivitymain));
            }

            if (PermissionUtil.isDeviceAdmin(getApplicationContext()) && this.isAntiTheftEnable) {
                this.ivLunchAntiTheft.setImageDrawable(getDrawable(R.drawable.ic_anti_theft_active_on_in_apactivitymain));
                this.viewAntiTheftStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_on_in_apactivitymain));
            } else {
                this.ivLunchAntiTheft.setImageDrawable(getDrawable(R.drawable.ic_anti_theft_active_off_in_apactivitymain));
                this.viewAntiTheftStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_off_in_apactivitymain));
            }

            if (this.isFirewallEnable == 0) {
                this.ivLunchFirewall.setImageDrawable(getDrawable(R.drawable.ic_firewall_active_on_in_apactivitymain));
                this.viewFirewallStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_on_in_apactivitymain));
            } else {
                this.ivLunchFirewall.setImageDrawable(getDrawable(R.drawable.ic_firewall_active_off_in_apactivitymain));
                this.viewFirewallStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_off_in_apactivitymain));
            }


        } else {
            // Unlicensed branch: the same three tests run, so the status dots still show real on
            // or off state with the inactive drawables.
            this.tvLaunchAntiPhishing.setTextColor(getColor(R.color.colorGray));
            this.tvLaunchFirewall.setTextColor(getColor(R.color.colorGray));
            this.tvLaunchAntiTheft.setTextColor(getColor(R.color.colorGray));

            if (PermissionUtil.isAccessibilitySettingsOn(this) && Utilities.isServiceRunning(APServiceAccessibilityAntiPhishing.class, this)) {
                if (lang != null) {
                    if (lang.equals("fa")) {
                        this.ivLunchAntiPhishing.setImageDrawable(getDrawable(R.drawable.ic_antiphishing_deactive_on_left_gaurd_in_apactivitymain));
                    } else {
                        this.ivLunchAntiPhishing.setImageDrawable(getDrawable(R.drawable.ic_antiphishing_deactive_on_right_gaurd_in_apactivitymain));
                    }
                }
                this.viewAntiPhishingStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_on_in_apactivitymain));
            } else {
                this.ivLunchAntiPhishing.setImageDrawable(getDrawable(R.drawable.ic_antiphishing_deactive_off_in_apactivitymain));
                this.viewAntiPhishingStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_off_in_apactivitymain));
            }

            if (PermissionUtil.isDeviceAdmin(getApplicationContext()) && this.isAntiTheftEnable) {
                this.ivLunchAntiTheft.setImageDrawable(getDrawable(R.drawable.ic_anti_theft_deactive_on_in_apactivitymain));
                this.viewAntiTheftStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_on_in_apactivitymain));
            } else {
                this.ivLunchAntiTheft.setImageDrawable(getDrawable(R.drawable.ic_anti_theft_deactive_off_in_apactivitymain));
                this.viewAntiTheftStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_off_in_apactivitymain));
            }

            if (this.isFirewallEnable == 0) {
                this.ivLunchFirewall.setImageDrawable(getDrawable(R.drawable.ic_firewall_deactive_on_in_apactivitymain));
                this.viewFirewallStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_on_in_apactivitymain));
            } else {
                this.ivLunchFirewall.setImageDrawable(getDrawable(R.drawable.ic_firewall_deactive_off_in_apactivitymain));
                this.viewFirewallStatus.setBackground(getDrawable(R.drawable.shape_background_circle_menu_items_state_off_in_apactivitymain));
            }
        }
    }

    /**
     * Called when an activity launched with startActivityForResult returns a result.
     *
     * @param requestCode The requestCode specified when starting the activity.
     * @param resultCode  The result field specified by the activity.
     * @param data        The data field returned from the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case below consumes the result of one prompt that this activity or its listeners
        // opened; unknown codes fall to default and do nothing.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TURN_OFF_MODULE_REQ_CODE:
                // Whatever button the turn-off alert returns with, the launchers drop to the free
                // drawables until the next repaint.
                initFreeFeatureLauncherIcon();
                break;

            case OVERLAY_SOLUTION_REQ_CODE_BACK_FROM_CALL:
                isAskPermissionManuallyAppOverLayDialogShowing = false;
                break;

            case ASK_OVERLAY_PERMISSION_MANUALLY: {
                if (resultCode == RESULT_OK) {
                    // If overlay permission was granted in the meantime, nothing opens here.
                    if (!Settings.canDrawOverlays(getApplicationContext())) {
                        Intent intentOverlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intentOverlay, OVERLAY_SOLUTION_REQ_CODE_BACK_FROM_CALL);
                    }
                } else {
                    isAskPermissionManuallyAppOverLayDialogShowing = false;
                    // Refusing any of the permission prompts closes every activity in this task
                    // through finishAffinity.
                    finishAffinity();
                }
                break;
            }
            case USAGE_ACCESS_SOLUTION_REQ_CODE_BACK_FROM_CALL:
                isAskPermissionManuallyDialogShowing = false;
                break;

            case ONE_BUTTON_DIALOG_ALERT_REQ_CODE:
                // Any result from the homogeneous-detection alert finishes the dashboard, and with
                // it all of the setup that was skipped.
                finish();
                break;

            case USAGE_ACCESS_SOLUTION_REQ_CODE: {
                if (resultCode == RESULT_OK) {
                    // A bare intent carrying only the usage-access settings action; the system
                    // resolves the screen to show.
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(intent, USAGE_ACCESS_SOLUTION_REQ_CODE_BACK_FROM_CALL);

                } else {
                    isAskPermissionManuallyDialogShowing = false;
                    finishAffinity();
                }
                break;
            }
            case SHOW_EXPLAIN_PERMISSION_CAUSALITY: {
                // The list is computed again when the result arrives, so it reflects permissions
                // granted while the explainer was open.
                List<String> permissionsNeeded = PermissionUtil.getAllPermissions(this);
                if (resultCode == RESULT_OK) {
                    ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), PERMISSION_REQUEST_ALL_CODE);
                } else {
                    isAskPermissionManuallyDialogShowing = false;
                    finishAffinity();
                }
                break;
            }

            case ASK_PERMISSION_MANUALLY: {
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" URI scheme with this package name makes the settings screen
                    // open on this app's details page.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 21);
                } else {
                    isAskPermissionManuallyDialogShowing = false;
                    finishAffinity();
                }
                break;
            }

            // Back from the application details settings
            case 21: {
                // Returns under the literal 21 that ASK_PERMISSION_MANUALLY used; it only clears
                // the flag so the next onResume can check permissions again.
                isAskPermissionManuallyDialogShowing = false;
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The field is null when onCreate took the intro path, so only a registered listener is
        // removed.
        if (encryptedSharedPreferences != null) {
            encryptedSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    /**
     * Called when a setting option is selected.
     *
     * @param item The setting item that was selected
     * @return boolean Return false to allow normal menu processing
     * to proceed, true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item opens the drawer from the END edge; returning false lets normal menu
        // processing continue.
        drawerMainMenu.openDrawer(GravityCompat.END, true);
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Only a manual update check passes true, which lets the up-to-date and
        // server-inaccessible screens appear. Returning false means NavigationView does not mark
        // the item as selected.
        if (item.getItemId() == R.id.nav_item_app_update_in_menu_apactivitymain)
            checkAppUpdate(true);
        else if (item.getItemId() == R.id.nav_item_app_new_change_log_in_menu_apactivitymain)
            startActivity(new Intent(this, APActivityNewChangeLog.class));
        else if (item.getItemId() == R.id.nav_item_bundle_update_in_menu_apactivitymain)
            startActivity(new Intent(this, APActivityUpdateBundle.class));
        else if (item.getItemId() == R.id.nav_item_activity_log_in_menu_apactivitymain)
            startActivity(new Intent(this, APActivityActivityLogFilter.class));
        else if (item.getItemId() == R.id.nav_item_inbox_in_menu_apactivitymain)
            startActivity(new Intent(this, APActivityInbox.class));
        else if (item.getItemId() == R.id.nav_item_gallery_in_menu_apactivitymain)
            startActivity(new Intent(this, APActivityGalleryMain.class));
        else if (item.getItemId() == R.id.nav_item_feedback_in_menu_apactivitymain)
            startActivity(new Intent(this, APActivityDialogFeedback.class));
        else if (item.getItemId() == R.id.nav_item_about_in_menu_apactivitymain)
            startActivity(new Intent(this, APActivityDialogAbout.class));
        return false;
    }

    /**
     * This method is callback for result of permission request
     *
     * @param requestCode  This is useful when you request runtime permission.
     * @param permissions  This is useful when you request runtime permission.
     * @param grantResults This is useful when you request runtime permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only clears the permission flag and does not read grantResults; the next onResume asks
        // again if getAllPermissions still lists anything.
        switch (requestCode) {
            case PERMISSION_REQUEST_ALL_CODE: {
                isAskPermissionManuallyDialogShowing = false;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Called after{@link #onRestoreInstanceState}, {@link #onRestart}, or
     * {@link #onPause}, for your activity to start interacting with the user.
     * This is a good place to begin animations, open exclusive-access devices
     * (such as the camera), etc.
     *
     * <p>Keep in mind that onResume is not the best indicator that your activity is visible to the
     * user; a system window such as the keyguard may be in front.  Use {@link #onWindowFocusChanged}
     * to know for certain that your activity is visible to the user (for example, to resume a game).
     *
     * <p><b>Derived classes must call through to the super class's implementation of this method.</b>
     * If they do not, an exception will be thrown.</p>
     *
     * @see #onRestoreInstanceState
     * @see #onRestart
     * @see #onPause
     */
    @Override
    public void onResume() {
        super.onResume();
        // Do not go to main activity, when intro have not been viewed.

        boolean showIntro = Utilities.getEncryptedSharedPreferences(this).getBoolean(getString(R.string.sharedpreference_key_for_show_introduction_wizard), true);
        // The same check as onCreate, for when the activity comes back while the intro is still
        // unseen; returning here skips all repainting and prompts.
        if (showIntro) {
            Intent goIntro = new Intent(this, APActivityIntro.class);
            startActivity(goIntro);
            finish();
            return;
        }

        // The package-name comparison decides between the license-aware repaint and the fixed free
        // drawables.
        if ("com.jalsafen.padvish".equals(getPackageName())) {
            initProFeatureLauncherIcon();
        } else {
            initFreeFeatureLauncherIcon();
        }

        // When this is true, the alert is opened here only on resumes after the first one, because
        // onCreate opens it on the first.
        boolean status = Utilities.isHomogeneousDetection(this);
        if (status) {
            Intent intent = new Intent(this, APActivityWarningOneButtonFirstType.class);
            String content;
            if ("com.jalsafen.padvish".equals(getPackageName())) {
                content = getString(R.string.txt_alert_uninstall_padvish_free);
            } else {
                content = getString(R.string.txt_alert_uninstall_padvish_pro);
            }
            intent.putExtra("content_value", content);
            intent.putExtra("title_value", getString(R.string.security_alert));
            intent.putExtra("cancelable_value", false);
            intent.putExtra("btn_txt_value", getString(R.string.dialog_confirm));
            intent.putExtra("header_height_value", 0.3f);

            // onCreate has already opened the alert while isLockActivityForRecreate is still true.
            if (!isLockActivityForRecreate) {
                startActivityForResult(intent, ONE_BUTTON_DIALOG_ALERT_REQ_CODE);
            }

        } else {
            if ("com.jalsafen.padvish".equals(getPackageName())) {
                initProFeatureLauncherIcon();
            } else {
                initFreeFeatureLauncherIcon();
            }
            // The flag is set before any prompt opens, so a resume that happens while a prompt is
            // up skips this block.
            if (!isAskPermissionManuallyDialogShowing) {
                boolean readyToStart = true;

                isAskPermissionManuallyDialogShowing = true;

                List<String> permissionsNeeded = PermissionUtil.getAllPermissions(this);

                if (!permissionsNeeded.isEmpty()) {
                    // shouldShowRequestPermissionRationale returns true after an earlier plain
                    // denial, which picks the explainer. It returns false on the first request or
                    // after the user chose not to be asked again, and that picks the
                    // manual-settings path.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(this, APActivityExplainPermissionCausality.class);
                        startActivityForResult(intent, SHOW_EXPLAIN_PERMISSION_CAUSALITY);
                    } else {
                        Intent intent = new Intent(this, APActivityAskPermissionManually.class);
                        startActivityForResult(intent, ASK_PERMISSION_MANUALLY);
                    }
                    // While runtime permissions are missing, usage access is not asked on this
                    // resume; it waits for a later resume with nothing missing.
                    readyToStart = false;
                } else {
                    // With nothing missing the flag is cleared, so the usage-access check below is
                    // free to set it again.
                    isAskPermissionManuallyDialogShowing = false;
                }

                // Ask for usage access once all runtime permissions are granted
                if (readyToStart && !PermissionUtil.hasUsageStatsPermission(this)) {
                    // The flag stays set until this prompt's result handler or the settings return
                    // clears it.
                    isAskPermissionManuallyDialogShowing = true;
                    Intent intent = new Intent(this, APActivityAskUsageAccessPermissionManually.class);
                    startActivityForResult(intent, USAGE_ACCESS_SOLUTION_REQ_CODE);
                }
            }

            // Only on Android Q and later; its own flag lets this prompt open on the same resume
            // as a permission prompt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isAskPermissionManuallyAppOverLayDialogShowing && !Settings.canDrawOverlays(getApplicationContext())) {
                isAskPermissionManuallyAppOverLayDialogShowing = true;
                Intent intent = new Intent(this, APActivityDialogAskAppOverlayManually.class);
                startActivityForResult(intent, ASK_OVERLAY_PERMISSION_MANUALLY);
            }


            long updateLastTime = Utilities.getEncryptedSharedPreferences(this).getLong(getString(R.string.last_bundle_update_time), 0);
            long currentTime = System.currentTimeMillis();
            long updateTimePeriod = currentTime - updateLastTime;

            boolean showHelp = Utilities.getEncryptedSharedPreferences(this).getBoolean(getString(R.string.sharedpreference_key_for_show_help), true);
            // The key defaults to true, so the tour resumes at the current counter on each resume
            // until step 10 stores false.
            if (showHelp) {
                setShowCase();
            }

            // The badge is hidden once the change-log preference is true and shown while it is
            // false or missing.
            if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getResources().getString(R.string.last_app_last_new_changes), false)) {
                tvLastChangeLogBadgeWarning.setVisibility(View.GONE);
            } else {
                tvLastChangeLogBadgeWarning.setVisibility(View.VISIBLE);
            }


            // The list is refreshed first so the counter reflects issues that changed while the
            // activity was in the background.
            issuesManager.refreshAllIssues();
            issuesUpdate();

            // Cleared only on this normal path, so later resumes are free to open the
            // homogeneous-detection alert.
            isLockActivityForRecreate = false;
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer at the START edge is closed first; otherwise the activity finishes and
        // its task is removed from recents.
        if (drawerMainMenu != null && drawerMainMenu.isDrawerOpen(GravityCompat.START)) {
            drawerMainMenu.closeDrawer(GravityCompat.START);
        } else {
            finishAndRemoveTask();
        }
    }

    /**
     * Called when a shared preference changes.
     *
     * @param sharedPreferences The preferences that changed.
     * @param key               The key of the changed preference.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The status value is parsed with valueOf, which throws IllegalArgumentException when the
        // stored text is not a PadvishStatus name; a missing key gives NOT_SCANNED.
        if (key.equals(getString(R.string.sharedpreference_key_for_padvish_status))) {
            PadvishStatus padvishStatus = PadvishStatus.valueOf(sharedPreferences.getString(getString(R.string.sharedpreference_key_for_padvish_status), PadvishStatus.NOT_SCANNED.name()));
        } else if (key.equals(getString(R.string.sharedpreferences_key_for_anti_theft_enable))) {
            // A change to the anti-theft flag repaints the launchers at once, using the same
            // package choice as onResume.
            if ("com.jalsafen.padvish".equals(getPackageName())) {
                initProFeatureLauncherIcon();
            } else {
                initFreeFeatureLauncherIcon();
            }
        }

    }
    //endregion

    //region Update app


    /**
     * Call , method that checks the update of the app
     *
     * @param showNoUpdateMessage true for show no update message
     */
    public final void checkAppUpdate(boolean showNoUpdateMessage) {
        // Element 2 of the license info becomes the lcs query parameter; an array shorter than
        // three elements throws ArrayIndexOutOfBoundsException.
        String[] LicenseInfo = LicenseUtilities.getLicenseInfo(this);
        String url = NumberFormatUtils.getServerBaseUrl(this) + "catalog.php?product=AVAPK&ver=3.10.54.569&isManaged=0&lcs=" + LicenseInfo[2];
        // The checker reports back through updateFromDownload and onProgressUpdate; the flag
        // decides whether a manual check shows feedback when no update is found or the server
        // cannot be reached.
        AppUpdateChecker appUpdateChecker = new AppUpdateChecker(this, showNoUpdateMessage);
        // Sends a POST with JSON content type over HTTPS to the catalog URL built above, with 4000
        // passed for both numeric arguments.
        appUpdateChecker.startDownload(url, null, 4000, 4000, "POST", "application/json", DownloadTask.ProtocolType.HTTPS);
    }

    /**
     * Checks the server for a newer version of the application.
     */
    public class AppUpdateChecker extends APAppUpdateChecker {

        /**
         * Context passed to Utilities.isAppUpToDate; the activity itself is reached through
         * APActivityMain.this.
         */
        public final Context context;
        /**
         * true for checks started from the drawer, false for the automatic daily check.
         */
        public final boolean showUpToDateDialog;

        /**
         * Constructor used to create the required objects.
         *
         * @param context The context where the checker is running.
         */
        public AppUpdateChecker(Context context, boolean showUpToDateDialog) {
            // The base checker gets the same context.
            super(context);
            this.context = context;
            this.showUpToDateDialog = showUpToDateDialog;
        }

        @Override
        public void updateFromDownload(ConnectionResult result) {
            // A null result or empty body does nothing, so no check time is stored and the next
            // onCreate tries again.
            if (result != null && result.mResultValue != null) {
                try {
                    // Expects an object with a "program" object that holds a "version" array plus
                    // "url" and "signUrl" strings; a missing key throws JSONException, which the
                    // catch below absorbs.
                    JSONObject object = new JSONObject(new String(result.mResultValue));
                    JSONObject programInfo = object.getJSONObject("program");
                    JSONArray top = programInfo.getJSONArray("version");
                    String updateFileUrl = programInfo.getString("url");
                    String updateFileSignUrl = programInfo.getString("signUrl");
                    String version = "";
                    if (top.length() != 0) {
                        // The array's JSON text has its brackets stripped and its commas replaced
                        // with dots, so [1,2,3] gives "1.2.3". String elements keep their quotes,
                        // and an empty array leaves the version empty.
                        version = top.toString().substring(1, top.toString().length() - 1).replace(",", ".");
                    }

                    // The check time and the version are both stored before the up-to-date
                    // comparison runs; the time is what holds off the daily check in onCreate.
                    Utilities.getEncryptedSharedPreferences(APActivityMain.this).edit().putLong(APActivityMain.this.getString(R.string.last_app_upgrade_time), System.currentTimeMillis()).apply();
                    Utilities.getEncryptedSharedPreferences(APActivityMain.this).edit().putString(APActivityMain.this.getString(R.string.last_app_upgrade_version), version).apply();
                    // An outdated app refreshes the issue counter, shows the badge and opens the
                    // update screen with both URLs and the version text.
                    if (!Utilities.isAppUpToDate(context)) {
                        issuesUpdate();
                        tvAppUpdateBadgeWarning.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(APActivityMain.this, APActivityUpdateAvailable.class);
                        intent.putExtra("APP_UPDATE_FILE_URL", updateFileUrl);
                        intent.putExtra("APP_UPDATE_SIGN_URL", updateFileSignUrl);
                        intent.putExtra("APP_UPDATE_FILE_VERSION", version);
                        intent.putExtra("APP_UPDATE_FILE_MD5", "....");
                        APActivityMain.this.startActivity(intent);
                    } else {
                        // An up-to-date app hides the badge, and the up-to-date screen opens only
                        // for a manual check.
                        tvAppUpdateBadgeWarning.setVisibility(View.INVISIBLE);

                        if (showUpToDateDialog) {
                            Intent intent = new Intent(APActivityMain.this, APActivityUpdateNotAvailable.class);
                            APActivityMain.this.startActivity(intent);
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in parsing or in the steps above is printed, and no screen or
                    // badge changes after the point of failure.
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void downloadCanceled(ConnectionResult result) { // do nothing
        }

        @Override
        public void onProgressUpdate(int state, int progress) {
            // Reacts only to state -2 and only on a manual check, opening the server-inaccessible
            // screen; automatic checks stay silent.
            if (state == -2 && showUpToDateDialog) {
                Intent intent = new Intent(APActivityMain.this, APActivityServerInaccessible.class);
                APActivityMain.this.startActivity(intent);

            }
        }


    }
    //endregion

    //region Issues
    public final void issuesUpdate() {
        // Shows the issue count in the toolbar. More than one issue uses the plural string and
        // exactly one uses the singular. Zero hides the text and makes the icon invisible, so the
        // icon keeps its layout space. For "fa" the count goes through NumberFormatUtils.ConvertNumberEngToPer
        // before formatting.
        try {
            // Reads the manager's live list. Example: 3 entries gives the plural string with "3";
            // with lang "fa" the digits first go through ConvertNumberEngToPer.
            LinkedList<EventData> mEventData = issuesManager.mEventData;
            String size = String.valueOf(mEventData.size());
            if (mEventData.size() > 1) {
                tvIssues.setVisibility(View.VISIBLE);
                ivIssues.setVisibility(View.VISIBLE);
                // lang must already be set, which happens in onCreate before the issues manager
                // exists; only Resources.NotFoundException is caught here.
                if (lang.equals("fa")) {
                    tvIssues.setText(String.format(getResources().getString(R.string.tv_txt_header_issues_num), NumberFormatUtils.ConvertNumberEngToPer(size)));
                } else {
                    tvIssues.setText(String.format(getResources().getString(R.string.tv_txt_header_issues_num), size));
                }
            } else if (mEventData.size() == 1) {
                tvIssues.setVisibility(View.VISIBLE);
                ivIssues.setVisibility(View.VISIBLE);
                if (lang.equals("fa")) {
                    tvIssues.setText(String.format(getResources().getString(R.string.tv_txt_header_issue_num), NumberFormatUtils.ConvertNumberEngToPer(size)));
                } else {
                    tvIssues.setText(String.format(getResources().getString(R.string.tv_txt_header_issue_num), size));
                }
            } else {
                tvIssues.setVisibility(View.GONE);
                ivIssues.setVisibility(View.INVISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            // A missing string resource is reported through NumberFormatUtils.Exeption instead of
            // escaping, and the views keep their previous state.
            NumberFormatUtils.Exeption("APActivityMain : issuesUpdate", e, getApplicationContext());
        }
    }
    //endregion


    /**
     * Turn off module alert
     *
     * @param moduleName Name of the module to turn off
     */

    @SuppressWarnings("SameParameterValue")
    public final void turnOffModule(String moduleName) {

        // The alert cannot be cancelled and carries the module name. Whatever it returns comes
        // back under TURN_OFF_MODULE_REQ_CODE, which switches the launchers to the free drawables.
        Intent intent = new Intent(APActivityMain.this, APActivityWarningOneButtonFirstTypeTemp.class);
        intent.putExtra("content_value", getString(R.string.txt_dialog_content_for_turning_off_module));
        intent.putExtra("title_value", getString(R.string.security_alert));
        intent.putExtra("cancelable_value", false);
        intent.putExtra("btn_txt_value", getString(R.string.dialog_confirm));
        // A shorter header than the 0.3 used for the homogeneous-detection alert.
        intent.putExtra("header_height_value", 0.25f);
        intent.putExtra("MODULE_NAME", moduleName);
        startActivityForResult(intent, TURN_OFF_MODULE_REQ_CODE);
    }


    public final void setShowCase() {
        // Shows step `counter` of the help tour: 0 to 5 are the module launchers, 7 is the drawer
        // button (onClick steps over 6), 8 is the issues label, 9 is the open drawer and 10 ends it. The ShowcaseView is
        // built once and reused for every step.
        try {
            // The overlay is made visible again on every step, including the re-entry from
            // onResume.
            lockPage_constraintLayout.setVisibility(View.VISIBLE);
            String show_case_txt = null;
            String show_case_title = null;
            // The first build targets the junk-cleaner launcher and sends button clicks to
            // onClick; later steps move the same view with setShowcase.
            if (showcaseView == null) {
                showcaseView = new ShowcaseView.Builder(this).setTarget(new ViewTarget(ivLunchJunkCleaner)).setOnClickListener(this).build();
            }

            switch (counter) {
                case 0:
                    // Step 0 hides the previous button, because onClick ignores previous at
                    // counter 0.
                    showcaseView.hidePreviousButton();
                    showcaseView.showNextButton();
                    show_case_txt = getString(R.string.txt_intro_junk_cleaner);
                    show_case_title = getString(R.string.junk_cleaner_title);
                    showcaseView.setContentTitle(show_case_title);
                    showcaseView.setShowcase(new ViewTarget(ivLunchJunkCleaner), true, false);
                    showcaseView.setContentText(show_case_txt);
                    showcaseView.setButtonText(getString(R.string.next));
                    break;
                case 1:
                    show_case_txt = getString(R.string.txt_intro_scan);
                    show_case_title = getString(R.string.item_txt_scan);
                    showcaseView.setContentTitle(show_case_title);
                    showcaseView.setButtonText(getString(R.string.next));
                    // Previous becomes visible from step 1 on, since step 0 has hidden it.
                    showcaseView.showPreviousButton();
                    showcaseView.setShowcase(new ViewTarget(ivLunchScan), true, false);
                    showcaseView.setContentText(show_case_txt);
                    break;
                case 2:
                    show_case_txt = getString(R.string.txt_intro_app_protection);
                    show_case_title = getString(R.string.item_txt_app_protection);
                    showcaseView.setContentTitle(show_case_title);
                    showcaseView.setButtonText(getString(R.string.next));
                    showcaseView.setShowcase(new ViewTarget(ivLunchJalbeRex), true, false);
                    showcaseView.setContentText(show_case_txt);
                    break;
                case 3:
                    show_case_txt = getString(R.string.txt_intro_anti_phishing);
                    show_case_title = getString(R.string.txt_anti_phishing);
                    showcaseView.setContentTitle(show_case_title);
                    showcaseView.setButtonText(getString(R.string.next));
                    showcaseView.setShowcase(new ViewTarget(ivLunchAntiPhishing), true, true);
                    showcaseView.setContentText(show_case_txt);
                    break;
                case 4:
                    show_case_txt = getString(R.string.txt_intro_firewall);
                    show_case_title = getString(R.string.txt_firewall);
                    showcaseView.setContentTitle(show_case_title);
                    showcaseView.setButtonText(getString(R.string.next));
                    showcaseView.setShowcase(new ViewTarget(ivLunchFirewall), true, true);
                    showcaseView.setContentText(show_case_txt);
                    break;
                case 5:
                    show_case_txt = getString(R.string.txt_intro_anti_theft_summary);
                    show_case_title = getString(R.string.txt_anti_theft);
                    showcaseView.setContentTitle(show_case_title);
                    showcaseView.setButtonText(getString(R.string.next));
                    showcaseView.showPreviousButton();
                    showcaseView.setShowcase(new ViewTarget(ivLunchAntiTheft), true, true);
                    showcaseView.setContentText(show_case_txt);
                    break;
                case 7:
                    show_case_txt = getString(R.string.txt_intro_drawer);
                    show_case_title = getString(R.string.ic_menu_drawer);
                    showcaseView.setContentTitle(show_case_title);
                    showcaseView.setButtonText(getString(R.string.next));
                    showcaseView.setShowcase(new ViewTarget(ivLunchDrawer), true, true);
                    showcaseView.setContentText(show_case_txt);
                    break;
                case 8:
                    // Closing the drawer here matters when coming back from step 9, which opened
                    // it.
                    drawerMainMenu.closeDrawer(GravityCompat.START);
                    show_case_txt = getString(R.string.txt_intro_issues);
                    show_case_title = getString(R.string.issues);
                    showcaseView.showNextButton();
                    showcaseView.setContentTitle(show_case_title);
                    showcaseView.setButtonText(getString(R.string.next));
                    showcaseView.setShowcase(new ViewTarget(tvIssues), true, true);
                    showcaseView.setContentText(show_case_txt);
                    break;
                case 9:
                    // Step 9 opens the drawer and hides next, so only previous and close can leave
                    // it; step 8 shows next again on the way back.
                    drawerMainMenu.openDrawer(GravityCompat.START, true);
                    show_case_txt = getString(R.string.txt_intro_drawer_open);
                    show_case_title = getString(R.string.ic_menu_drawer);
                    showcaseView.hideNextButton();
                    showcaseView.showPreviousButton();
                    showcaseView.setContentTitle(show_case_title);
                    showcaseView.setButtonText(getString(R.string.next));
                    showcaseView.setShowcase(new ViewTarget(navigationView), true, true);
                    showcaseView.setContentText(show_case_txt);
                    break;
                case 10:
                    // Final step: hides the tour and its overlay, restores full alpha on the
                    // drawer view, closes the drawer and stores false so onResume no longer starts
                    // the tour.
                    showcaseView.hide();
                    lockPage_constraintLayout.setVisibility(View.GONE);

                    View[] viewsForChangeAlpha = new View[]{navigationView};

                    // The loop stops at the first view whose setAlpha throws.
                    for (int i = 0; i < viewsForChangeAlpha.length; i++) {
                        try {
                            viewsForChangeAlpha[i].setAlpha(1f);
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }

                    drawerMainMenu.closeDrawer(GravityCompat.START);
                    Utilities.getEncryptedSharedPreferences(this).edit().putBoolean(getString(R.string.sharedpreference_key_for_show_help), false).apply();
                    break;
            }
            // Applied after every step, including step 10 after hide.
            showcaseView.setBlocksTouches(true);
        } catch (Exception ex) {
            // An exception in any step is printed, and the tour stays on whatever it showed last.
            ex.printStackTrace();
        }
    }


    /**
     * Handles the previous, next and close buttons of the showcase.
     */
    @Override
    public void onClick(View v) {

        try {

            // Click ids without a case, such as views other than the three showcase buttons, fall
            // through and do nothing.
            switch (v.getId()) {
                case R.id.showcasePrevious_button: {
                    // Previous at step 0 is ignored, so the counter never goes below 0.
                    if (counter == 0) return;
                    counter--;
                    // Steps over 6 going back: from 7, previous gives 6 and then 5.
                    if (counter == 6) counter--;
                    setShowCase();
                    break;
                }
                case R.id.showcaseNext_button: {
                    // Steps over 6 going forward: from 5, next gives 6 and then 7. There is no
                    // upper bound here, but step 9 hides the next button.
                    counter++;
                    if (counter == 6) counter++;
                    setShowCase();
                    break;
                }
                case R.id.showcaseClose_button: {
                    // Close jumps straight to step 10, which ends the tour and stores that help
                    // was shown.
                    counter = 10;
                    setShowCase();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
