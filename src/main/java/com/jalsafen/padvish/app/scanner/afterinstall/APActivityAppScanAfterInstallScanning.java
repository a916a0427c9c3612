/*
 * Scans a newly installed app while an animated, non-cancelable progress dialog is shown, then
 * schedules a result step after a fixed delay. onCreate reads the entity profile from the
 * "ENTITY_PROFILE_dATA" extra and shows the inner dialog, which fills in the app's label, icon,
 * file size and a shortened path. It then scans the installed package with APScaner.doAppScan. An
 * empty result counts as clean and any other string as malware, and malware also stores the DANGER
 * status. In both cases a danger or safe runnable is posted to run 6 seconds later and
 * writeActivityLog records the outcome. onDestroy cancels the runnable and dismisses the dialog.
 */
package com.jalsafen.padvish.app.scanner.afterinstall;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.afterinstall.AfterInstallScanToDangerRunnable;
import app.listeners.afterinstall.AfterInstallScanToSafeRunnable;
import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.skyfishjy.library.RippleBackground;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.modules.APScanModule;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APEntityProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APFileProfile;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;
import com.jalsafen.padvish.utilities.enums.EntityProfileType;
import com.jalsafen.padvish.utilities.enums.PadvishStatus;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class APActivityAppScanAfterInstallScanning extends AppCompatActivity {

    /**
     * The profile is read in onCreate and used by both the dialog and writeActivityLog, which
     * casts it to APAppProfile to get the app name.
     */
    public APEntityProfile entityProfile;
    public CustomDialogFirstMode scanDialog;
    public Handler handler;
    /**
     * The catch in onCreate also checks runnable: it is non-null only once a result step has been
     * scheduled.
     */
    public Runnable runnable;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.entityProfile = (APEntityProfile) this.getIntent().getSerializableExtra("ENTITY_PROFILE_dATA");
            // The dialog constructor fills appName from the package label before writeActivityLog
            // reads it below.
            this.scanDialog = new CustomDialogFirstMode(this, entityProfile);
            this.scanDialog.showDialog();

            APScanModule p = new APScanModule(this);

            PackageInfo packageInfo;
            // If the package is gone, the outer catch skips the scan and the timer, and the activity
            // finishes.
            packageInfo = this.getPackageManager().getPackageInfo(((APAppProfile) entityProfile).packageName, 0);

            APScaner aPScaner = new APScaner();

            // doAppScan runs synchronously here, so the 6000 ms delay starts only after the scan
            // has returned.
            String result = aPScaner.doAppScan(this, packageInfo);
            // A result of "" means no detection and takes the safe branch; any non-empty string
            // takes the danger branch.
            boolean isMalware = !result.equals("");

            handler = new Handler();
            if (isMalware) {
                NumberFormatUtils.savePadvishStatus(PadvishStatus.DANGER, this);
                runnable = new AfterInstallScanToDangerRunnable(this);
                handler.postDelayed(runnable, 6000);
                // Log code 0 marks malware and 1 marks a clean app, matching the cases in
                // writeActivityLog.
                writeActivityLog(0);
            } else {
                runnable = new AfterInstallScanToSafeRunnable(this);
                handler.postDelayed(runnable, 6000);
                writeActivityLog(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Without a scheduled result step nothing would close the dialog.
            if (runnable == null)
                finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending result step so that it does not run after the activity is gone.
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
        if (scanDialog != null)
            scanDialog.dismissDialog();
    }

    public class CustomDialogFirstMode extends DialogCreatorFirstMode {

        public TextView tvScannedFileAddress;
        public ImageView ivAppIcon;
        public TextView tvAppSize;
        public TextView tvAppName;
        public TextView tvScanningAppName;

        @SuppressLint("SourceLockedOrientationActivity")
        public CustomDialogFirstMode(Activity activity, APEntityProfile entityProfile) {
            super(activity);

            // On every API level except 26 (Build.VERSION_CODES.O) the host activity is locked to
            // portrait.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                APActivityAppScanAfterInstallScanning.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            try {
                setContentView(R.layout.layout_dialog_app_scan_after_install_scaning);
                tvScannedFileAddress = findViewById(R.id.tv_package_name_value_in_dialog_app_scan_after_install_scanning);
                RippleBackground rippleBackground = findViewById(R.id.rb_animation_content_in_dialog_app_scan_after_install_scanning);
                ivAppIcon = findViewById(R.id.iv_app_icon_in_dialog_app_scan_after_install_scanning);
                tvAppSize = findViewById(R.id.tv_app_size_value_in_dialog_app_scan_after_install_scanning);
                tvAppName = findViewById(R.id.tv_app_name_in_dialog_app_scan_after_install_scanning);
                tvScanningAppName = findViewById(R.id.tv_scanning_app_name_in_dialog_app_scan_after_install_scanning);

                rippleBackground.startRippleAnimation();

                PackageInfo packageInfo = null;
                PackageManager packageManager = APActivityAppScanAfterInstallScanning.this.getPackageManager();
                try {
                    // If the package is missing, packageInfo stays null and appName keeps the
                    // value carried in the profile.
                    packageInfo = packageManager.getPackageInfo(((APAppProfile) entityProfile).packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    ((APAppProfile) entityProfile).appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                }

                tvScanningAppName.setText(String.format(Locale.getDefault(), getString(R.string.scanning_app_name_app), ((APAppProfile) entityProfile).appName));

                tvAppName.setText(((APAppProfile) entityProfile).appName);

                // File.length() returns 0 for a file that does not exist, so a missing APK yields
                // a size of 0.
                File file = new File(((APAppProfile) entityProfile).fileAddress);
                float size = file.length();
                SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityAppScanAfterInstallScanning.this);
                // The default is "en". Only "fa" passes the size through
                // NumberFormatUtils.ConvertNumberEngToPer, and a null value leaves the size label unset.
                String lang = sharedPreferences.getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");
                if (lang != null) {
                    if (lang.equals("fa")) {
                        tvAppSize.setText(NumberFormatUtils.ConvertNumberEngToPer(NumberFormatUtils.readableFileSize((long) size, APActivityAppScanAfterInstallScanning.this)));
                    } else {
                        tvAppSize.setText(NumberFormatUtils.readableFileSize((long) size, APActivityAppScanAfterInstallScanning.this));
                    }
                }

                // getApplicationIcon throws NameNotFoundException for a missing package. The outer
                // catch then skips the path, the title, the sizing and the dismiss listener that
                // follow.
                Drawable icon = APActivityAppScanAfterInstallScanning.this.getPackageManager()
                        .getApplicationIcon(((APAppProfile) APActivityAppScanAfterInstallScanning.this.entityProfile).packageName);
                ivAppIcon.setImageDrawable(icon);

                String strPath = "";

                if (entityProfile.type == EntityProfileType.APP) {
                    strPath = ((APAppProfile) entityProfile).packageName;
                } else if (entityProfile.type == EntityProfileType.FILE) {
                    strPath = ((APFileProfile) entityProfile).fileAddress;
                }

                // Long paths keep only their first and last 25 characters
                String provPath = "";
                // For example, a 60-character path becomes 25 + 3 + 25 = 53 characters, while a
                // path of 50 characters or fewer is shown whole.
                if (strPath.length() > 50) {
                    provPath += strPath.substring(0, 25);
                    provPath += "...";
                    provPath += strPath.substring(strPath.length() - 25, strPath.length());
                    strPath = provPath;
                }
                tvScannedFileAddress.setText(strPath);

                String strTitle = getString(R.string.item_txt_scan);
                tvDialogTitleHeader.setText(strTitle);

                setDialogSize(0.8f, WindowManager.LayoutParams.WRAP_CONTENT, 0.15f);

                // Closing the dialog by any route also finishes the activity, including through
                // dismissDialog in onDestroy.
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        APActivityAppScanAfterInstallScanning.this.finish();
                    }
                });

                // Back presses and outside touches cannot close the dialog while the result step
                // is pending.
                mDialog.setCancelable(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one SCAN entry to the activity log. res 0 uses the malware description and 1 the safe
     * one; any other value writes nothing. The app name comes from the profile, where the dialog
     * stored it earlier.
     */
    public final void writeActivityLog(int res) {
        ActivityLogType type = ActivityLogType.SCAN;

        String appName = ((APAppProfile) entityProfile).appName;

        String strDesc;

        // A new repository is built from the Application on each call.
        ActivityLogHistoriesRepository activityLogHistoriesRepository = new ActivityLogHistoriesRepository(this.getApplication());

        switch (res) {
            case 0:
                strDesc = String.format(getResources().getString(R.string.txt_scan_category_log_desc_app_scanned_malware_in_activity_log), appName);
                // Each entry is stamped with the current time.
                activityLogHistoriesRepository.insert(new ActivityLogHistoryEntity(type, strDesc, new Date(System.currentTimeMillis())));
                break;
            case 1:
                strDesc = String.format(getResources().getString(R.string.txt_scan_category_log_desc_app_scanned_safe_in_activity_log), appName);
                activityLogHistoriesRepository.insert(new ActivityLogHistoryEntity(type, strDesc, new Date(System.currentTimeMillis())));
                break;
        }
    }
}
