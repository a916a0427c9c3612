/*
 * Runs a malware scan screen: it opens a scan-type chooser, may run a bundle-update check, then
 * starts a background ScanProcess that walks installed packages, file paths or both. ScanProcess
 * feeds counters, a 0 to 100 arc and its tick labels on the UI thread. When the scan ends,
 * ListOfAllActiveMalwaresAsyncTask merges the detections into the stored active malwares. The
 * merged list decides between a safe-scan confirmation and the malware list, and also picks a
 * notification and an activity-log entry. Request codes route child screens back to
 * onActivityResult, and the static permission flag and isScanInProgress decide which dialogs and
 * cancellations happen.
 */
package com.jalsafen.padvish.app.scanner.mainscan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.showcaseview.ShowcaseView;
import com.jalsafen.padvish.animationlib.showcaseview.targets.ViewTarget;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.APActivityMalwaresList;
import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;
import com.jalsafen.padvish.app.dialogs.APActivityExplainPermissionCausality;
import app.scanner.listeners.ChronometerTickListener;
import app.scanner.listeners.ScanActivityCancel11ClickListener;
import app.scanner.listeners.ScanActivityCancel12ClickListener;
import app.scanner.listeners.ScanActivityToggleClickListener;
import com.jalsafen.padvish.customview.circleprogress.ArcProgress;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.entities.MalwareEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import app.db.tasks.MalwareInsertTask;
import app.db.tasks.MalwareUpdateTask;
import com.jalsafen.padvish.databases.repositories.MalwaresRepository;
import com.jalsafen.padvish.databases.viewmodels.MalwaresViewModel;
import com.jalsafen.padvish.modules.APIssuesManager;
import com.jalsafen.padvish.modules.APNotificationManager;
import com.jalsafen.padvish.modules.APScanModule;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APEntityProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APFileProfile;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;
import com.jalsafen.padvish.utilities.enums.EntityProfileType;
import com.jalsafen.padvish.utilities.enums.PadvishStatus;
import com.jalsafen.padvish.utilities.enums.ScanType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as its own preference listener, registered in onCreate and unregistered in onDestroy, and
 * as the click handler for the showcase buttons. Most fields are public, and the listener objects
 * built in onCreate receive this activity.
 */
public class APActivityScan extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    /**
     * Static, so every instance of this activity in the process shares it. onResume sets it before
     * launching a permission dialog, and it is cleared when that flow returns: the request 20
     * answer, the return from request 21, or a declined dialog. Until then, later onResume calls
     * do not open the dialog again.
     */
    public static boolean isAskPermissionManuallyDialogShowing = false;
    /**
     * Created once in onCreate. MediaPlayer.create can return null, so playback checks for null
     * first. onDestroy releases it under the activity's lock and then nulls it.
     */
    public MediaPlayer malwareFinderPlayer;
    public TextView tvScannedFileAddress;
    public ArcProgress apScanProgress;
    public TextView tvAppsTitle;
    public TextView tvNumberOfScannedApps;
    public View vLinkerOfScannedApps;
    public TextView tvFilesTitle;
    public TextView tvNumberOfScannedFiles;
    public View vLinkerOfScannedFiles;
    public Button btnRestartStopScan;
    public TextView tvSizeOfScannedCases;
    public Chronometer chScanDuration;
    public TextView tvNumberOfDetectedMalwares;
    public ImageView ivMalwareList;
    public ConstraintLayout mainCnsl;
    /**
     * Starts as UNKNOWN, which initOtherViews handles like FULL by showing both counter rows,
     * until the chooser result (request 1) sets the real type.
     */
    public ScanType scanType = ScanType.UNKNOWN;
    /**
     * Paths picked in the chooser for a FILE scan. ScanProcess reads the first entry and, when the
     * list has more than one, also the second.
     */
    public ArrayList<String> path = new ArrayList<>();
    /**
     * Each scan gets a fresh task from startScanProcess, because an AsyncTask instance can be
     * executed only once.
     */
    public ScanProcess scanProcess;
    /**
     * True from startScanProcess until the task's onPostExecute or onCancelled. Together with
     * scanProcess it decides whether back and the list icon ask for cancel confirmation or act at
     * once.
     */
    public boolean isScanInProgress = false;
    public TextView tvNumber0ForAP;
    public TextView tvNumber10ForAP;
    public TextView tvNumber20ForAP;
    public TextView tvNumber30ForAP;
    public TextView tvNumber40ForAP;
    public TextView tvNumber50ForAP;
    public TextView tvNumber60ForAP;
    public TextView tvNumber70ForAP;
    public TextView tvNumber80ForAP;
    public TextView tvNumber90ForAP;
    public TextView tvNumber100ForAP;
    public String lang;
    public ShowcaseView showcaseView;
    /**
     * Showcase step. Steps 0 to 3 pick the highlighted view; step 4 hides the tour and stores that
     * it has been seen. Only the showcase buttons in onClick change it.
     */
    public int counter = 0;
    public ConstraintLayout cnslShowCase;
    /**
     * Root paths of a FILE scan, appended in doInBackground. scanFiles falls back to them when
     * expanding the chosen paths yields no files.
     */
    public ArrayList<String> selectedPath = new ArrayList<>();
    /**
     * Created and shown in onPreExecute while target paths are gathered, and dismissed from
     * doInBackground once the lists and progressbarSize are known.
     */
    public ProgressDialog dialogSearching;
    public boolean isSDPresent;
    public String[] rootSD;
    public String mountedStatus;
    public MalwaresViewModel mMalwaresViewModel;
    /**
     * Size of the merged active-malware list, set just before addScanActivityLog formats it into
     * the found-malware messages.
     */
    public int malwareCount;

    // logCase: 0-2 malwares found (quick, file, full scan), 3-5 nothing found (quick, file, full scan)
    private void addScanActivityLog(int logCase) {
        // A new repository is built on each call. Cases 0 to 2 put malwareCount into a format
        // string, so malwareCount must be set before the call. Any value outside 0 to 5 writes
        // nothing, and each entry is stamped with the current time.
        ActivityLogHistoriesRepository activityLogHistoriesRepository = new ActivityLogHistoriesRepository(getApplication());
        switch (logCase) {
            case 0:
                String desc = String.format(getResources().getString(R.string.txt_scan_category_log_desc_quick_scan_found_malware_in_activity_log), malwareCount);
                activityLogHistoriesRepository.insert(new ActivityLogHistoryEntity(ActivityLogType.SCAN, desc, new Date(System.currentTimeMillis())));
                break;
            case 1:
                desc = String.format(getResources().getString(R.string.txt_scan_category_log_desc_file_scan_found_malware_in_activity_log), malwareCount);
                activityLogHistoriesRepository.insert(new ActivityLogHistoryEntity(ActivityLogType.SCAN, desc, new Date(System.currentTimeMillis())));
                break;
            case 2:
                desc = String.format(getResources().getString(R.string.txt_scan_category_log_desc_full_scan_found_malware_in_activity_log), malwareCount);
                activityLogHistoriesRepository.insert(new ActivityLogHistoryEntity(ActivityLogType.SCAN, desc, new Date(System.currentTimeMillis())));
                break;
            case 3:
                activityLogHistoriesRepository.insert(new ActivityLogHistoryEntity(ActivityLogType.SCAN, getString(R.string.txt_scan_category_log_desc_quick_scan_not_found_malware_in_activity_log), new Date(System.currentTimeMillis())));
                break;
            case 4:
                activityLogHistoriesRepository.insert(new ActivityLogHistoryEntity(ActivityLogType.SCAN, getString(R.string.txt_scan_category_log_desc_file_scan_not_found_malware_in_activity_log), new Date(System.currentTimeMillis())));
                break;
            case 5:
                activityLogHistoriesRepository.insert(new ActivityLogHistoryEntity(ActivityLogType.SCAN, getString(R.string.txt_scan_category_log_desc_full_scan_not_found_malware_in_activity_log), new Date(System.currentTimeMillis())));
                break;
            default:
                break;
        }
    }

    /**
     * Shared by back and the malware-list icon. While a scan is running and not yet cancelled, it
     * opens a confirmation screen with the same request code, so a RESULT_OK there reaches case 11
     * or 12 of onActivityResult, which cancels and navigates. With no live scan it navigates at
     * once.
     */
    public final void askDialogForCancelScan(int requestCode) {
        if (scanProcess != null && !scanProcess.isCancelled() && isScanInProgress) {
            startActivityForResult(new Intent(APActivityScan.this, APActivityCancelScanProcess.class), requestCode);

        } else {
            // Code 11 leaves the screen. With a from_screen extra of 20 it only finishes. Any
            // other value, including the default 0 when the extra is absent, brings the main
            // activity to the top, clearing the activities above it, and then finishes.
            if (requestCode == 11) {
                int fromScreen = getIntent().getIntExtra(getResources().getString(R.string.from_screen), 0);
                if (fromScreen == 20) {
                    finish();
                } else {
                    Intent intent = new Intent(APActivityScan.this, APActivityMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            } else if (requestCode == 12) {
                Intent intent = new Intent(APActivityScan.this, APActivityMalwaresList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(getResources().getString(R.string.from_screen), 23);
                startActivity(intent);
            }
        }
    }

    /**
     * Synchronized on the activity, the same monitor onDestroy holds while resetting and releasing
     * the player. A detection on the scan thread therefore cannot start the player during its
     * release, and once the player is null playback is skipped.
     */
    private synchronized void playMalwareFinderSound() {
        if (malwareFinderPlayer != null) {
            malwareFinderPlayer.start();
        }
    }

    /**
     * cancel(false) does not interrupt the worker thread. scanApps and scanFiles check
     * isCancelled() before each item, so the scan stops at the next package or file, and
     * onCancelled then runs instead of onPostExecute. Nothing happens when no scan is running.
     */
    public final void cancelScanProcess() {
        if (scanProcess != null && isScanInProgress) {
            scanProcess.cancel(false);
        }
    }

    /**
     * A missing stored time reads as 0, which always counts as stale. If more than 86,400,000 ms
     * (24 hours) have passed, the update check opens with request 2, and case 2 of
     * onActivityResult decides whether the scan starts. Otherwise the scan starts directly.
     */
    public final void checkBundleUpdateTimeAndStartScan() {
        long lastUpdateTime = Utilities.getEncryptedSharedPreferences(APActivityScan.this).getLong(getString(R.string.last_bundle_update_time), 0);
        if (System.currentTimeMillis() - lastUpdateTime > 86_400_000) {
            startActivityForResult(new Intent(APActivityScan.this, APActivityCheckBundleUpdate.class), 2);
        } else {
            startScanProcess();
        }
    }

    /**
     * Resets the screen to a zero state for the current scanType. It shows or hides the per-type
     * counter rows, sets progress to 0, clears and hides the path line, writes zero counters and
     * size, and shows the zero time. It is called from onCreate, after the chooser result, in
     * onPreExecute and in onCancelled.
     */
    public final void initOtherViews() {
        switch (scanType) {
            case APP:
                tvAppsTitle.setVisibility(View.VISIBLE);
                tvNumberOfScannedApps.setVisibility(View.VISIBLE);
                vLinkerOfScannedApps.setVisibility(View.VISIBLE);
                tvFilesTitle.setVisibility(View.GONE);
                tvNumberOfScannedFiles.setVisibility(View.GONE);
                vLinkerOfScannedFiles.setVisibility(View.GONE);
                break;
            case FILE:
                tvAppsTitle.setVisibility(View.GONE);
                tvNumberOfScannedApps.setVisibility(View.GONE);
                vLinkerOfScannedApps.setVisibility(View.GONE);
                tvFilesTitle.setVisibility(View.VISIBLE);
                tvNumberOfScannedFiles.setVisibility(View.VISIBLE);
                vLinkerOfScannedFiles.setVisibility(View.VISIBLE);
                break;
            // UNKNOWN is the state before a type is chosen, and like FULL it shows both rows.
            case FULL:
            case UNKNOWN:
                tvAppsTitle.setVisibility(View.VISIBLE);
                tvNumberOfScannedApps.setVisibility(View.VISIBLE);
                vLinkerOfScannedApps.setVisibility(View.VISIBLE);
                tvFilesTitle.setVisibility(View.VISIBLE);
                tvNumberOfScannedFiles.setVisibility(View.VISIBLE);
                vLinkerOfScannedFiles.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        apScanProgress.setProgress(0);
        tvScannedFileAddress.setText("");
        tvScannedFileAddress.setVisibility(View.INVISIBLE);

        // The instant from Utilities.getZeroTime is formatted as HH:mm:ss with a locale built from
        // the stored language tag.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.forLanguageTag(lang));
        String zeroTime = timeFormat.format(Utilities.getZeroTime());

        // For "fa", every number passes through NumberFormatUtils.ConvertNumberEngToPer before display; other
        // languages show plain digits. The same split appears wherever counters are shown.
        if (lang.equals("fa")) {
            tvSizeOfScannedCases.setText(String.format(Locale.getDefault(), getString(R.string.txt_tv_size_of_file_in_megabyte), NumberFormatUtils.ConvertNumberEngToPer("0.0")));
            tvNumberOfScannedFiles.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("0")));
            tvNumberOfScannedApps.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("0")));
            tvNumberOfDetectedMalwares.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("0")));
            chScanDuration.setText(NumberFormatUtils.ConvertNumberEngToPer(zeroTime));
        } else {
            tvSizeOfScannedCases.setText(String.format(Locale.getDefault(), getString(R.string.txt_tv_size_of_file_in_megabyte), "0.0"));
            tvNumberOfScannedFiles.setText(String.format(Locale.getDefault(), "%s", "0"));
            tvNumberOfScannedApps.setText(String.format(Locale.getDefault(), "%s", "0"));
            tvNumberOfDetectedMalwares.setText(String.format(Locale.getDefault(), "%s", "0"));
            chScanDuration.setText(zeroTime);
        }

        // Recolours the tick labels against the reset progress. Only the 0 label stays in the
        // finished colour, because 0 is not below 0.
        updateNumbersColorOfProgressbar();
    }

    /**
     * Routes each child screen back by request code: 1 chooser, 2 bundle update, 10 safe-scan
     * confirmation, 11 and 12 cancel confirmations, 22 and 23 permission dialogs, 21 app settings.
     * Request 20 is a permission request, and its answer arrives in onRequestPermissionsResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: // scan type chosen
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The chosen type arrives as a Serializable extra, and for FILE the chosen
                        // paths come under "SELECTED_PATH"; other types keep the previous path
                        // list. The views are reset for the new type before the update check. An
                        // OK result with null data does nothing.
                        scanType = (ScanType) data.getSerializableExtra(getResources().getString(R.string.scan_type));
                        if (scanType == ScanType.FILE) {
                            path = data.getStringArrayListExtra("SELECTED_PATH");
                        }
                        initOtherViews();
                        checkBundleUpdateTimeAndStartScan();
                    }
                } else {
                    // Any result other than OK from the chooser goes through onBackPressed.
                    // Because no scan is running yet, this leaves through the code 11 route.
                    onBackPressed();
                }
                break;

            case 10: // safe scan confirmed
                if (resultCode == RESULT_OK) {
                    // OK from the safe-scan confirmation ends this screen; any other result keeps
                    // it open.
                    finish();
                }
                break;

            case 11: // cancel scan and exit
                if (resultCode == RESULT_OK) {
                    // The scan is cancelled before navigating. cancelScanProcess does nothing if
                    // the scan has already ended.
                    cancelScanProcess();
                    int fromScreen = getIntent().getIntExtra(getResources().getString(R.string.from_screen), 0);
                    if (fromScreen == 20) {
                        finish();
                    } else {
                        Intent intent = new Intent(APActivityScan.this, APActivityMain.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
                break;

            case 12: // cancel scan and open list of malwares
                if (resultCode == RESULT_OK) {
                    cancelScanProcess();
                    Intent intent = new Intent(APActivityScan.this, APActivityMalwaresList.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;

            case 2: // bundle update check
                // The scan starts only when the update check ends with result code
                // RESULT_CANCELED. Any other result leaves this screen with no scan running.
                if (resultCode == RESULT_CANCELED) {
                    startScanProcess();
                }
                break;

            case 22: // permission explanation dialog
                // The permission list is fetched for both outcomes, but only OK uses it,
                // requesting the permissions with code 20; that answer clears the static flag in
                // onRequestPermissionsResult. Declining clears the flag, removes this task with
                // finishAndRemoveTask and finishes the activities sharing its affinity.
                List<String> permissionList = PermissionUtil.getAllPermissions(APActivityScan.this);
                if (resultCode == RESULT_OK) {
                    ActivityCompat.requestPermissions(APActivityScan.this, permissionList.toArray(new String[permissionList.size()]), 20);
                } else {
                    isAskPermissionManuallyDialogShowing = false;
                    finishAndRemoveTask();
                    finishAffinity();
                }
                break;

            case 23: // ask permission manually dialog
                if (resultCode == RESULT_OK) {
                    // OK opens this app's system details page through a package URI, started with
                    // request 21 so that its return clears the flag. Any other result clears the
                    // flag and closes the task as in case 22.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 21);
                } else {
                    isAskPermissionManuallyDialogShowing = false;
                    finishAndRemoveTask();
                    finishAffinity();
                }
                break;

            case 21: // back from app details settings
                // Returning from settings clears the flag without checking what was granted. The
                // next onResume fetches the list again and reopens a dialog if the list is not
                // empty.
                isAskPermissionManuallyDialogShowing = false;
        }


    }

    /**
     * Back never leaves directly. It asks for cancel confirmation while a scan runs, and otherwise
     * follows the code 11 route.
     */
    @Override
    public void onBackPressed() {
        askDialogForCancelScan(11);
    }

    /**
     * Next adds one, previous does nothing at step 0, and close jumps to 4, which ends the tour
     * for good. The next button is hidden at step 3, so step 4 is normally reached through close.
     * Exceptions are printed, not rethrown.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.showcaseNext_button:
                    counter++;
                    setShowCase();
                    break;
                case R.id.showcasePrevious_button:
                    if (counter == 0) {
                        break;
                    }
                    counter--;
                    setShowCase();
                    break;
                case R.id.showcaseClose_button:
                    counter = 4;
                    setShowCase();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The theme is applied before super.onCreate so inflation uses it. Views are then bound,
     * labels and zero state prepared, and the chooser launched with request 1. The update check
     * and the scan continue from onActivityResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NumberFormatUtils.applyThemeByCurrnetStatus(APActivityScan.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_in_apactivityscan);

        // Registered here and unregistered in onDestroy, so onSharedPreferenceChanged hears
        // changes to the encrypted preferences only while this activity exists.
        Utilities.getEncryptedSharedPreferences(APActivityScan.this).registerOnSharedPreferenceChangeListener(APActivityScan.this);

        mainCnsl = findViewById(R.id.cnsl_main_in_apactivityscan);
        apScanProgress = findViewById(R.id.ap_scan_process_in_apactivityscan);
        tvNumber0ForAP = findViewById(R.id.tv_number_0_of_progressbar_in_apactivityscan);
        tvNumber10ForAP = findViewById(R.id.tv_number_10_of_progressbar_in_apactivityscan);
        tvNumber20ForAP = findViewById(R.id.tv_number_20_of_progressbar_in_apactivityscan);
        tvNumber30ForAP = findViewById(R.id.tv_number_30_of_progressbar_in_apactivityscan);
        tvNumber40ForAP = findViewById(R.id.tv_number_40_of_progressbar_in_apactivityscan);
        tvNumber50ForAP = findViewById(R.id.tv_number_50_of_progressbar_in_apactivityscan);
        tvNumber60ForAP = findViewById(R.id.tv_number_60_of_progressbar_in_apactivityscan);
        tvNumber70ForAP = findViewById(R.id.tv_number_70_of_progressbar_in_apactivityscan);
        tvNumber80ForAP = findViewById(R.id.tv_number_80_of_progressbar_in_apactivityscan);
        tvNumber90ForAP = findViewById(R.id.tv_number_90_of_progressbar_in_apactivityscan);
        tvNumber100ForAP = findViewById(R.id.tv_number_100_of_progressbar_in_apactivityscan);
        tvScannedFileAddress = findViewById(R.id.tv_file_address_in_apactivityscan);
        tvAppsTitle = findViewById(R.id.tv_scan_apps_title_in_apactivityscan);
        tvNumberOfScannedApps = findViewById(R.id.tv_scan_apps_value_in_apactivityscan);
        vLinkerOfScannedApps = findViewById(R.id.v_linker_for_scanned_apps_in_apactivityscan);
        tvFilesTitle = findViewById(R.id.tv_scan_files_title_in_apactivityscan);
        tvNumberOfScannedFiles = findViewById(R.id.tv_scan_files_value_in_apactivityscan);
        vLinkerOfScannedFiles = findViewById(R.id.v_linker_for_scanned_files_in_apactivityscan);
        btnRestartStopScan = findViewById(R.id.btn_rescan_stop_scan_in_apactivityscan);
        tvSizeOfScannedCases = findViewById(R.id.tv_scan_size_value_in_apactivityscan);
        chScanDuration = findViewById(R.id.ch_scan_duration_value_in_apactivityscan);
        tvNumberOfDetectedMalwares = findViewById(R.id.tv_scan_threats_value_in_apactivityscan);
        ivMalwareList = findViewById(R.id.iv_malware_list_in_toolbar_apactivityscan);
        cnslShowCase = findViewById(R.id.show_case_in_apactivityscan);

        Toolbar toolbar = findViewById(R.id.tb_in_apactivityscan);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if no action bar was installed; the two calls that follow rely
        // on it being present.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Right-to-left resources select the mirrored back icon.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }

        toolbar.setNavigationOnClickListener(new ScanActivityCancel11ClickListener(APActivityScan.this));

        // Read only here in onCreate, so a language change in settings takes effect on this screen
        // only after it is created again. The default is "en".
        lang = Utilities.getEncryptedSharedPreferences(APActivityScan.this).getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

        // Label positions need the measured widths, heights and the progressbar's Y, so they are
        // computed after a layout pass. The listener removes itself at the end, so later layouts
        // do not move the labels again.
        mainCnsl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float radius;
                float circleX;
                float circleY;
                float x;
                float y;

                //Get circle center x,y and get the radius
                circleX = mainCnsl.getWidth() / 2.0f;
                // The centre is mid-screen horizontally and mid-progressbar vertically. The radius
                // reaches past the arc by one label width plus 20 px, so the labels sit outside
                // it.
                circleY = apScanProgress.getY() + apScanProgress.getHeight() / 2.0f;
                radius = apScanProgress.getWidth() / 2.0f + tvNumber0ForAP.getWidth() + 20.0f;

                //Set the position of textViews that are around circleProgressbar
                //"0"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(215)) * radius) - tvNumber0ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(215)) * radius) - tvNumber0ForAP.getWidth() / 2.0);
                tvNumber0ForAP.setX(x);
                tvNumber0ForAP.setY(y);

                //"10"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(190)) * radius) - tvNumber10ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(190)) * radius) - tvNumber10ForAP.getWidth() / 2.0);
                tvNumber10ForAP.setX(x);
                tvNumber10ForAP.setY(y);

                //"20"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(165)) * radius) - tvNumber20ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(165)) * radius) - tvNumber20ForAP.getWidth() / 2.0);
                tvNumber20ForAP.setX(x);
                tvNumber20ForAP.setY(y);

                //"30"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(140)) * radius) - tvNumber30ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(140)) * radius) - tvNumber30ForAP.getWidth() / 2.0);
                tvNumber30ForAP.setX(x);
                tvNumber30ForAP.setY(y);

                //"40"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(115)) * radius) - tvNumber40ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(115)) * radius) - tvNumber40ForAP.getWidth() / 2.0);
                tvNumber40ForAP.setX(x);
                tvNumber40ForAP.setY(y);

                //"50"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(90)) * radius) - tvNumber50ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(90)) * radius) - tvNumber50ForAP.getWidth() / 2.0);
                tvNumber50ForAP.setX(x);
                tvNumber50ForAP.setY(y);

                //"60"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(65)) * radius) - tvNumber60ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(65)) * radius) - tvNumber60ForAP.getWidth() / 2.0);
                tvNumber60ForAP.setX(x);
                tvNumber60ForAP.setY(y);

                //"70"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(40)) * radius) - tvNumber70ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(40)) * radius) - tvNumber70ForAP.getWidth() / 2.0);
                tvNumber70ForAP.setX(x);
                tvNumber70ForAP.setY(y);

                //"80"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(15)) * radius) - tvNumber80ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(15)) * radius) - tvNumber80ForAP.getWidth() / 2.0);
                tvNumber80ForAP.setX(x);
                tvNumber80ForAP.setY(y);

                //"90"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(-10)) * radius) - tvNumber90ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(-10)) * radius) - tvNumber90ForAP.getWidth() / 2.0);
                tvNumber90ForAP.setX(x);
                tvNumber90ForAP.setY(y);

                //"100"
                y = (float) (circleY + (-1) * (Math.sin(Math.toRadians(-35)) * radius) - tvNumber100ForAP.getHeight() / 2.0);
                x = (float) (circleX + (Math.cos(Math.toRadians(-35)) * radius) - tvNumber100ForAP.getWidth() / 2.0);
                tvNumber100ForAP.setX(x);
                tvNumber100ForAP.setY(y);

                mainCnsl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The tick labels show fixed values; only the digit form changes with the language.
        if (lang.equals("fa")) {
            tvNumber0ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("0")));
            tvNumber10ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("10")));
            tvNumber20ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("20")));
            tvNumber30ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("30")));
            tvNumber40ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("40")));
            tvNumber50ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("50")));
            tvNumber60ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("60")));
            tvNumber70ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("70")));
            tvNumber80ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("80")));
            tvNumber90ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("90")));
            tvNumber100ForAP.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer("100")));
        } else {
            tvNumber0ForAP.setText(String.format(Locale.getDefault(), "%s", "0"));
            tvNumber10ForAP.setText(String.format(Locale.getDefault(), "%s", "10"));
            tvNumber20ForAP.setText(String.format(Locale.getDefault(), "%s", "20"));
            tvNumber30ForAP.setText(String.format(Locale.getDefault(), "%s", "30"));
            tvNumber40ForAP.setText(String.format(Locale.getDefault(), "%s", "40"));
            tvNumber50ForAP.setText(String.format(Locale.getDefault(), "%s", "50"));
            tvNumber60ForAP.setText(String.format(Locale.getDefault(), "%s", "60"));
            tvNumber70ForAP.setText(String.format(Locale.getDefault(), "%s", "70"));
            tvNumber80ForAP.setText(String.format(Locale.getDefault(), "%s", "80"));
            tvNumber90ForAP.setText(String.format(Locale.getDefault(), "%s", "90"));
            tvNumber100ForAP.setText(String.format(Locale.getDefault(), "%s", "100"));
        }

        // The first reset runs with scanType UNKNOWN, so both counter rows stay visible until a
        // type is chosen.
        initOtherViews();

        // The view model is scoped to this activity and is later handed to
        // ListOfAllActiveMalwaresAsyncTask, which reads its repository.
        mMalwaresViewModel = new ViewModelProvider(this).get(MalwaresViewModel.class);
        // Observing keeps this LiveData active while the activity is started, even though the
        // callback does nothing.
        mMalwaresViewModel.allActiveMalwares.observe(this, new Observer<List<MalwareEntity>>() {
            @Override
            public void onChanged(final List<MalwareEntity> malwareEntities) {
                //Not Used
            }
        });

        // REORDER_TO_FRONT brings an existing chooser instance forward instead of stacking a
        // second one; its result arrives as request 1.
        Intent intent = new Intent(APActivityScan.this, APActivityChoosingScanType.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 1);


        malwareFinderPlayer = MediaPlayer.create(APActivityScan.this, R.raw.alarmsynth);

        btnRestartStopScan.setOnClickListener(new ScanActivityToggleClickListener(APActivityScan.this));

        chScanDuration.setOnChronometerTickListener(new ChronometerTickListener(APActivityScan.this));

        ivMalwareList.setOnClickListener(new ScanActivityCancel12ClickListener(APActivityScan.this));
    }

    /**
     * The player is reset and released under the same lock as playMalwareFinderSound, then nulled
     * so that a late detection skips playback. A running scan is cancelled, so it stops at its
     * next item, and the preference listener registered in onCreate is removed.
     */
    @Override
    public void onDestroy() {
        synchronized (this) {
            if (malwareFinderPlayer != null) {
                malwareFinderPlayer.reset();
                malwareFinderPlayer.release();
                malwareFinderPlayer = null;
            }
        }
        cancelScanProcess();
        Utilities.getEncryptedSharedPreferences(APActivityScan.this).unregisterOnSharedPreferenceChangeListener(APActivityScan.this);
        super.onDestroy();
    }

    /**
     * Only request 20, raised after the explanation dialog, clears the flag. The grant results are
     * not examined here, so the next onResume checks the list again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 20) {
            isAskPermissionManuallyDialogShowing = false;
        }
    }

    /**
     * Unless a permission dialog is pending, each resume fetches the list from
     * PermissionUtil.getAllPermissions. For a non-empty list, a READ_EXTERNAL_STORAGE rationale
     * state opens the explanation screen (22), otherwise the manual-grant screen (23); an empty
     * list clears the flag again. The showcase is shown on each resume until its stored flag, true
     * by default, is set to false at step 4.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isAskPermissionManuallyDialogShowing) {
            isAskPermissionManuallyDialogShowing = true;
            List<String> permissionList = PermissionUtil.getAllPermissions(APActivityScan.this);
            if (!permissionList.isEmpty()) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    startActivityForResult(new Intent(APActivityScan.this, APActivityExplainPermissionCausality.class), 22);
                } else {
                    startActivityForResult(new Intent(APActivityScan.this, APActivityAskPermissionManually.class), 23);
                }
            } else {
                isAskPermissionManuallyDialogShowing = false;
            }
        }

        if (Utilities.getEncryptedSharedPreferences(APActivityScan.this).getBoolean(getString(R.string.sharedpreference_key_for_show_scan), true))
            setShowCase();
    }

    /**
     * Reacts only to the status key. The stored name is parsed with PadvishStatus.valueOf, which
     * throws for a name that is not one of its constants, and NOT_SCANNED is used when the key has
     * no value.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(getString(R.string.sharedpreference_key_for_padvish_status))) {
            PadvishStatus.valueOf(sharedPreferences.getString(getString(R.string.sharedpreference_key_for_padvish_status), PadvishStatus.NOT_SCANNED.name()));
        }
    }

    /**
     * Shows the overlay container and builds the ShowcaseView once, with this activity as its
     * click handler. The counter picks the highlighted view: 0 progress arc, 1 files title, 2
     * restart/stop button, 3 malware-list icon. Step 4 hides the view and the container and saves
     * false under the show-scan key, so onResume stops calling this. Touches are blocked at each
     * step, and exceptions are printed and swallowed.
     */
    public final void setShowCase() {
        try {
            cnslShowCase.setVisibility(View.VISIBLE);
            if (showcaseView == null) {
                showcaseView = new ShowcaseView.Builder(this)
                        .setTarget(new ViewTarget(apScanProgress))
                        .setOnClickListener(this)
                        .build();
            }

            switch (counter) {
                case 0:
                    // First step, so there is nothing to go back to.
                    showcaseView.hidePreviousButton();
                    showcaseView.showNextButton();
                    showcaseView.setShowcase(new ViewTarget(apScanProgress), true, true);
                    showcaseView.setContentTitle(getString(R.string.item_txt_scan));
                    showcaseView.setContentText(getString(R.string.txt_intro_scan_progressbar));
                    showcaseView.setButtonText(getString(R.string.next));
                    break;

                case 1:
                    showcaseView.showPreviousButton();
                    showcaseView.showNextButton();
                    showcaseView.setShowcase(new ViewTarget(tvFilesTitle), true, true);
                    showcaseView.setContentTitle(getString(R.string.item_txt_scan));
                    showcaseView.setContentText(getString(R.string.txt_intro_scan_details_of_scanning));
                    showcaseView.setButtonText(getString(R.string.next));
                    break;

                case 2:
                    showcaseView.showPreviousButton();
                    showcaseView.showNextButton();
                    showcaseView.setShowcase(new ViewTarget(btnRestartStopScan), true, true);
                    showcaseView.setContentTitle(getString(R.string.item_txt_scan));
                    showcaseView.setContentText(getString(R.string.txt_intro_scan_control_scan_process));
                    showcaseView.setButtonText(getString(R.string.next));
                    break;

                case 3:
                    // Last step: next is hidden, so the tour ends through close.
                    showcaseView.hideNextButton();
                    showcaseView.showPreviousButton();
                    showcaseView.setShowcase(new ViewTarget(ivMalwareList), true, true);
                    showcaseView.setContentTitle(getString(R.string.item_txt_scan));
                    showcaseView.setContentText(getString(R.string.txt_intro_scan_malware_list));
                    showcaseView.setButtonText(getString(R.string.next));
                    break;

                case 4:
                    showcaseView.hide();
                    cnslShowCase.setVisibility(View.GONE);
                    Utilities.getEncryptedSharedPreferences(APActivityScan.this).edit().putBoolean(getString(R.string.sharedpreference_key_for_show_scan), false).apply();
                    break;
            }

            showcaseView.setBlocksTouches(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A still-running task is cancelled first. A new one then runs with the type's int value,
     * which doInBackground turns back into a type with ScanType.fromValue. execute calls
     * onPreExecute on this thread before returning, so the dialog and timer are already up when
     * isScanInProgress is set.
     */
    public final void startScanProcess() {
        if (scanProcess != null && isScanInProgress) {
            scanProcess.cancel(false);
        }

        scanProcess = new ScanProcess();
        scanProcess.execute(scanType.value);
        isScanInProgress = true;
    }

    /**
     * Each label's threshold is compared with the progress truncated to an int, and the label
     * takes the finished colour once the progress reaches its value. At 49.9 the cast gives 49, so
     * 40 shows as finished while 50 still shows as remaining.
     */
    public final void updateNumbersColorOfProgressbar() {
        tvNumber0ForAP.setTextColor((int) apScanProgress.getProgress() < 0 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber10ForAP.setTextColor((int) apScanProgress.getProgress() < 10 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber20ForAP.setTextColor((int) apScanProgress.getProgress() < 20 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber30ForAP.setTextColor((int) apScanProgress.getProgress() < 30 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber40ForAP.setTextColor((int) apScanProgress.getProgress() < 40 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber50ForAP.setTextColor((int) apScanProgress.getProgress() < 50 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber60ForAP.setTextColor((int) apScanProgress.getProgress() < 60 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber70ForAP.setTextColor((int) apScanProgress.getProgress() < 70 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber80ForAP.setTextColor((int) apScanProgress.getProgress() < 80 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber90ForAP.setTextColor((int) apScanProgress.getProgress() < 90 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
        tvNumber100ForAP.setTextColor((int) apScanProgress.getProgress() < 100 ? getColor(R.color.scan_text_color_of_progress_remained_number) : getColor(R.color.scan_text_color_of_progress_finished_number));
    }

    /**
     * Raw AsyncTask whose parameter, progress and result are plain Objects. The parameter is the
     * scan type's int value. Progress is published as strings whose first entry, "0", carries
     * counters, or "1", marks a detection. Counters are zeroed at the start of doInBackground.
     */
    public class ScanProcess extends AsyncTask {
        public ScanType mScanType;
        public ArrayList<PackageInfo> appinfos;
        public ArrayList<String> filesAddressForScan;
        /**
         * Denominator of the progress percentage: the package count for APP, the file count but at
         * least 1 for FILE, or both counts summed for FULL.
         */
        public int progressbarSize;
        public int numberOfScannedApp;
        public int numberOfScannedFile;
        /**
         * Running byte total of scanned APKs and files. It is published as text and shown through
         * readableFileSize.
         */
        public float fileSize;
        /**
         * Profiles of each detection in this run. The UI thread reads its size for the threat
         * count, and onPostExecute hands it to the merge task.
         */
        public ArrayList<APEntityProfile> malwares = new ArrayList<>();

        /**
         * Gathers targets, sizes the progress, then scans. APP and FULL expand each path from
         * Utilities.internalAndExternalPath into files, while FILE expands the one or two chosen
         * paths. FULL scans apps first and stores their count, so file progress keeps counting
         * from it. Returns whether the task was cancelled.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            //Reset Default Values
            numberOfScannedApp = 0;
            numberOfScannedFile = 0;
            fileSize = 0;
            malwares.clear();

            // Packages are listed for every type, including FILE, whose scan walks none of them.
            appinfos = new ArrayList<>(getPackageManager().getInstalledPackages(0));
            mScanType = ScanType.fromValue((int) objects[0]);
            if (mScanType.equals(ScanType.APP) || mScanType.equals(ScanType.FULL)) {
                filesAddressForScan = new ArrayList<>();
                List<File> files = Utilities.internalAndExternalPath(getApplicationContext());
                for (File file : files) {
                    filesAddressForScan.addAll(Utilities.getFileCountInAddress(file.toString()));
                }
            } else if (mScanType.equals(ScanType.FILE)) {
                //  Recognize SD Card is available
                isSDPresent = Utilities.externalMemoryAvailable(getApplicationContext());
                rootSD = Utilities.getExternalStorageDirectories(getApplicationContext());
                if (isSDPresent) {
                    File sd1 = new File(rootSD[0] + "/");
                    mountedStatus = Environment.getExternalStorageState(sd1);
                    if (mountedStatus.equals(Environment.MEDIA_MOUNTED)) {

                    }
                }

                // Only the first two chosen paths are used, and each is also kept in selectedPath.
                // With two paths, the second path's files follow the first path's files.
                String path1 = path.get(0);
                selectedPath.add(path1);
                if (path.size() != 1) {
                    String path2 = path.get(1);
                    selectedPath.add(path2);
                    filesAddressForScan = Utilities.getFileCountInAddress(path1);
                    ArrayList<String> external = Utilities.getFileCountInAddress(path2);
                    filesAddressForScan.addAll(external);
                } else {
                    filesAddressForScan = Utilities.getFileCountInAddress(path1);
                }

            }

            //Calculate progressbar size
            switch (mScanType) {
                case APP:
                    progressbarSize = appinfos.size();
                    break;
                case FILE:
                    // An empty FILE list would make the progress denominator zero; 1 keeps the
                    // percentage finite.
                    progressbarSize = filesAddressForScan.size() == 0 ? 1 : filesAddressForScan.size();
                    break;
                case FULL:
                    // FULL example: 40 packages and 160 files give 200. After all 40 apps and 60
                    // files, the arc shows (40 + 60) / 200 · 100 = 50.
                    progressbarSize = appinfos.size() + filesAddressForScan.size();
                    break;
            }

            // The path-search dialog from onPreExecute closes once the target lists and the
            // denominator are ready, before any item is scanned.
            dialogSearching.dismiss();

            APScanModule scanModule = new APScanModule(APActivityScan.this);
            switch (mScanType) {
                case APP:
                    scanApps();
                    break;
                case FILE:
                    scanFiles();
                    break;
                case FULL:
                    numberOfScannedApp = scanApps();
                    scanFiles();
                    break;
            }

            return isCancelled();
        }

        /**
         * Runs on the UI thread instead of onPostExecute after a cancel. It resets the views to
         * zero, shows a toast, stops the timer and clears the flag. No scan time is saved and no
         * merge runs, so detections from the cancelled run are not stored.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            initOtherViews();
            Toast.makeText(APActivityScan.this, R.string.scan_cancel, Toast.LENGTH_SHORT).show();
            chScanDuration.stop();
            isScanInProgress = false;
        }

        /**
         * Runs after a scan that was not cancelled. It hides the path line and stops the timer. It
         * stores the current time as the last full-scan time for FULL, or as the last custom-scan
         * time for APP and FILE. Then it starts the merge task with this run's detections and
         * type.
         */
        @Override
        public void onPostExecute(Object result) {
            tvScannedFileAddress.setVisibility(View.GONE);

            chScanDuration.stop();
            isScanInProgress = false;

            if (mScanType == ScanType.FULL)
                Utilities.getEncryptedSharedPreferences(APActivityScan.this).edit().putLong(getString(R.string.last_full_scan_application_time), System.currentTimeMillis()).apply();
            else
                Utilities.getEncryptedSharedPreferences(APActivityScan.this).edit().putLong(getString(R.string.last_custom_scan_application_time), System.currentTimeMillis()).apply();

            new ListOfAllActiveMalwaresAsyncTask(mMalwaresViewModel, malwares).execute(mScanType.value);
        }

        /**
         * Runs on the UI thread inside execute. It shows a dialog that cannot be dismissed while
         * targets are gathered, resets the views, and restarts the chronometer from the current
         * elapsed-realtime base so the duration counts from zero.
         */
        @Override
        public void onPreExecute() {
            dialogSearching = new ProgressDialog(APActivityScan.this);
            dialogSearching.setMessage(getString(R.string.txt_dialog_finding_paths_in_scan));
            dialogSearching.setCancelable(false);
            dialogSearching.show();

            initOtherViews();
            tvScannedFileAddress.setVisibility(View.VISIBLE);
            chScanDuration.setBase(SystemClock.elapsedRealtime());
            chScanDuration.start();
        }

        /**
         * Tag "0" carries the tag, apps scanned, current package or file, bytes so far and files
         * scanned. Tag "1" carries the tag and a message. Each tag "0" update also sets the button
         * to its stop text and recolours the tick labels.
         */
        @Override
        public void onProgressUpdate(Object[] values) {
            // publishProgress of a raw AsyncTask hands over an Object[]; its entries are the strings sent.
            String[] values_str = Arrays.copyOf(values, values.length, String[].class);
            switch (values_str[0]) {
                case "0":// scan process
                    btnRestartStopScan.setText(getResources().getString(R.string.txt_btn_stop_scan));
                    updateNumbersColorOfProgressbar();

                    // Bytes travel as the float's string form, such as "1.2345E7", which
                    // parseFloat reads back. The cast to long drops any fraction before
                    // readableFileSize.
                    float fileSizeProcessed = Float.parseFloat(values_str[3]);
                    // A null language skips every counter update for this tick.
                    if (lang != null) {
                        if (lang.equals("fa")) {
                            // Percentage of all items done: (apps + files) / progressbarSize ·
                            // 100. In an APP scan of 12 packages, 3 scanned apps give 25. The
                            // counts come from int fields turned into text, so Integer.parseInt
                            // reads them back.
                            apScanProgress.setProgress(((Float.parseFloat(values_str[1]) + Float.parseFloat(values_str[4])) / progressbarSize) * 100);
                            tvNumberOfScannedApps.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(Integer.parseInt(values_str[1])))));
                            tvNumberOfScannedFiles.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(Integer.parseInt(values_str[4])))));
                            tvScannedFileAddress.setText(String.valueOf(values_str[2]));
                            tvSizeOfScannedCases.setText(NumberFormatUtils.ConvertNumberEngToPer(NumberFormatUtils.readableFileSize((long) fileSizeProcessed, APActivityScan.this)));
                        } else {
                            apScanProgress.setProgress(((Float.parseFloat(values_str[1]) + Float.parseFloat(values_str[4])) / progressbarSize) * 100);
                            tvNumberOfScannedApps.setText(String.format(Locale.getDefault(), "%s", Integer.parseInt(values_str[1])));
                            tvNumberOfScannedFiles.setText(String.format(Locale.getDefault(), "%s", Integer.parseInt(values_str[4])));
                            tvScannedFileAddress.setText(values_str[2]);
                            tvSizeOfScannedCases.setText(NumberFormatUtils.readableFileSize((long) fileSizeProcessed, APActivityScan.this));
                        }
                    }

                    break;
                case "1":// malware found
                    // The detection count shown is malwares.size(); the message text sent with tag
                    // "1" is not displayed here.
                    if (lang.equals("fa")) {
                        tvNumberOfDetectedMalwares.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(malwares.size()))));
                    } else {
                        tvNumberOfDetectedMalwares.setText(String.format(Locale.getDefault(), "%s", String.valueOf(malwares.size())));
                    }
                    break;
            }
        }

        /**
         * Scans installed packages in order and stops before the next one once cancelled. Each
         * package adds its APK size (sourceDir length) to fileSize and publishes progress before
         * it is scanned. A non-empty string from doAppScan counts as a detection: the profile is
         * kept, DANGER is saved as status, the sound plays and tag "1" is published. Returns the
         * running count.
         */
        public final int scanApps() {
            APScaner scaner = new APScaner();
            for (PackageInfo packageInfo : appinfos) {
                if (isCancelled())
                    break;
                numberOfScannedApp++;
                APAppProfile appProfile = Utilities.makeAPAppProfile(APActivityScan.this, packageInfo);
                File tempFile = new File(packageInfo.applicationInfo.sourceDir);
                fileSize += tempFile.length();
                publishProgress("0", numberOfScannedApp + "", packageInfo.packageName, fileSize + "", numberOfScannedFile + "");
                String scanResult = scaner.doAppScan(APActivityScan.this, packageInfo);

                if (!scanResult.equals("")) {
                    malwares.add(appProfile);
                    NumberFormatUtils.savePadvishStatus(PadvishStatus.DANGER, APActivityScan.this);
                    playMalwareFinderSound();
                    publishProgress("1", (malwares.size() == 1 ? getString(R.string.message_one_malware_find) :
                            malwares.size() + getString(R.string.message_multy_malware_find)));
                }
            }
            return numberOfScannedApp;
        }

        /**
         * Same loop shape for files. When expansion produced no files, the chosen roots in
         * selectedPath are scanned instead. A non-null, non-empty array from doFileScan counts as
         * a detection. Progress also carries numberOfScannedApp, so in a FULL scan the arc keeps
         * the apps' share. A path that does not exist adds 0 bytes, because File.length returns 0
         * for it.
         */
        public final int scanFiles() {
            APScaner scaner = new APScaner();
            String[] scanResult;
            if (filesAddressForScan.size() == 0)
                filesAddressForScan = selectedPath;
            for (String fileName : filesAddressForScan) {
                if (isCancelled())
                    break;
                numberOfScannedFile++;
                APFileProfile fileProfile = Utilities.makeAPFileProfile(fileName);
                File tempFile = new File(fileName);
                fileSize += tempFile.length();
                publishProgress("0", numberOfScannedApp + "", fileName, fileSize + "", numberOfScannedFile + "");
                scanResult = scaner.doFileScan(fileName);
                if (scanResult != null && scanResult.length > 0) {
                    malwares.add(fileProfile);
                    NumberFormatUtils.savePadvishStatus(PadvishStatus.DANGER, APActivityScan.this);
                    playMalwareFinderSound();
                    publishProgress("1", (malwares.size() == 1 ? getString(R.string.message_one_malware_find) :
                            malwares.size() + getString(R.string.message_multy_malware_find)));
                }

            }
            return numberOfScannedFile;
        }
    }

    /**
     * Merges this run's detections into the stored active malwares off the UI thread, then picks
     * the outcome screen. The constructor takes the view model and the detections, and the task
     * parameter is the scan type's int value.
     */
    public class ListOfAllActiveMalwaresAsyncTask extends AsyncTask {

        public MalwaresViewModel mvmAsyncTask;
        public ArrayList<APEntityProfile> newMalwares;
        public ScanType mScanType;

        public ListOfAllActiveMalwaresAsyncTask(MalwaresViewModel mvmAsyncTask, ArrayList<APEntityProfile> newMalwares) {
            this.mvmAsyncTask = mvmAsyncTask;
            this.newMalwares = newMalwares;
        }

        /**
         * Converts each profile to a MalwareEntity stamped with the current time and marked
         * active. App profiles fill app name, package and version and leave the file name empty;
         * file profiles leave the app fields empty. The hash fields go through toString, and a
         * missing desc becomes an empty string.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            mScanType = ScanType.fromValue((int) objects[0]);

            ArrayList<MalwareEntity> malwaresEntityForScanResult = new ArrayList<>();
            for (APEntityProfile profile : newMalwares) {
                MalwareEntity malware = null;
                if (profile.type == EntityProfileType.APP) {
                    APAppProfile appProfile = (APAppProfile) profile;
                    malware = new MalwareEntity(System.currentTimeMillis(), true, appProfile.md5.toString(), appProfile.sha1.toString(), appProfile.sha256.toString(), appProfile.type.name(), appProfile.severity, appProfile.desc != null ? appProfile.desc.name() : "", appProfile.appName, appProfile.packageName, appProfile.version, "", appProfile.fileAddress);
                } else if (profile.type == EntityProfileType.FILE) {
                    APFileProfile fileProfile = (APFileProfile) profile;
                    malware = new MalwareEntity(System.currentTimeMillis(), true, fileProfile.md5.toString(), fileProfile.sha1.toString(), fileProfile.sha256.toString(), fileProfile.type.name(), fileProfile.severity, (fileProfile.desc != null ? fileProfile.desc.name() : ""), "", "", "", fileProfile.fileName, fileProfile.fileAddress);
                }
                malwaresEntityForScanResult.add(malware);
            }

            MalwaresRepository malwaresRepository = mvmAsyncTask.malwaresRepository;
            // Reads the current active malwares directly from the DAO on this worker thread and
            // stores that list on both the repository and the view model. A null list is treated
            // as empty for the merge.
            List<MalwareEntity> listOfAllActiveMalwares = malwaresRepository.malwaresDAO.watchAllActiveMalwares();
            malwaresRepository.listOfAllActiveMalwares = listOfAllActiveMalwares;
            mvmAsyncTask.listOfAllActiveMalwares = listOfAllActiveMalwares;
            ArrayList<MalwareEntity> tempListOfAllMalwares = listOfAllActiveMalwares == null ? new ArrayList<>() : new ArrayList<>(listOfAllActiveMalwares);

            for (MalwareEntity entity : malwaresEntityForScanResult) {
                // indexOf finds a match through MalwareEntity.equals. A matched entity takes over
                // the stored key, is queued as an update and replaces the old entry in the working
                // list. An unmatched one is queued as an insert and appended. Writes go to the
                // database executor, so they may still be pending when the list is returned.
                int indexOfCurrentMalwareInListOfAllMalwares = tempListOfAllMalwares.indexOf(entity);
                if (indexOfCurrentMalwareInListOfAllMalwares != -1) {
                    entity.key = tempListOfAllMalwares.get(indexOfCurrentMalwareInListOfAllMalwares).key;
                    PadvishRoomDatabase.databaseWriteExecutor.execute(new MalwareUpdateTask(mMalwaresViewModel.malwaresRepository, entity));
                    tempListOfAllMalwares.remove(indexOfCurrentMalwareInListOfAllMalwares);
                    tempListOfAllMalwares.add(entity);
                } else {
                    PadvishRoomDatabase.databaseWriteExecutor.execute(new MalwareInsertTask(mMalwaresViewModel.malwaresRepository, entity));
                    tempListOfAllMalwares.add(entity);
                }
            }

            // The merged list holds earlier active malwares plus this run's, so it is non-empty
            // whenever any active malware exists, even if this scan found none.
            return tempListOfAllMalwares;
        }

        /**
         * An empty merged list refreshes issues, opens the safe-scan confirmation (request 10,
         * whose OK finishes this screen), posts the safe notification and logs a not-found entry.
         * Otherwise it opens the malware list with from_screen 23, finishes, posts the malware
         * notification and logs the count. APP, FILE and FULL map to log cases 3, 4, 5 when
         * nothing is found and 0, 1, 2 otherwise.
         */
        @Override
        public void onPostExecute(Object o) {
            List<MalwareEntity> listOfAllActiveMalwares = (List<MalwareEntity>) o;

            if (listOfAllActiveMalwares == null || listOfAllActiveMalwares.isEmpty()) {
                new APIssuesManager(APActivityScan.this).refreshAllIssues();

                startActivityForResult(new Intent(APActivityScan.this, APActivityConfirmSafeScan.class), 10);
                APNotificationManager.createAppNotification(APNotificationManager.NotificationType.SCAN, R.drawable.ic_scan_in_apactivitymain, true,
                        getString(R.string.txt_notif_title_scan_first_in_notificationmanager), getString(R.string.txt_notif_content_scan_safe_in_notificationmanager),
                        getApplicationContext(), APActivityMalwaresList.class);

                if (mScanType.equals(ScanType.APP)) {
                    addScanActivityLog(3);
                } else if (mScanType.equals(ScanType.FILE)) {
                    addScanActivityLog(4);
                } else if (mScanType.equals(ScanType.FULL)) {
                    addScanActivityLog(5);
                }

            } else {

                Intent intent = new Intent(APActivityScan.this, APActivityMalwaresList.class);
                intent.putExtra(getResources().getString(R.string.from_screen), 23);
                startActivity(intent);
                finish();

                APNotificationManager.createAppNotification(APNotificationManager.NotificationType.SCAN, R.drawable.ic_scan_in_apactivitymain, true,
                        getString(R.string.txt_notif_title_scan_first_in_notificationmanager), getString(R.string.txt_notif_content_scan_malware_in_notificationmanager),
                        getApplicationContext(), APActivityMalwaresList.class);

                // Set before addScanActivityLog reads it. Because it is the size of the whole
                // merged list, the logged number includes malwares kept from earlier scans.
                malwareCount = listOfAllActiveMalwares.size();
                if (mScanType.equals(ScanType.APP)) {
                    addScanActivityLog(0);
                } else if (mScanType.equals(ScanType.FILE)) {
                    addScanActivityLog(1);
                } else if (mScanType.equals(ScanType.FULL)) {
                    addScanActivityLog(2);
                }
            }
        }
    }
}
