/*
 * Shows a non-cancelable dialog naming an installed app or file that a scan flagged, and lets the
 * user either uninstall it or keep it. onCreate reads the entity profile from the
 * "ENTITY_PROFILE_dATA" intent extra, obtains the MalwaresViewModel and builds the inner dialog,
 * whose constructor also resolves the app label and posts a scan notification. The uninstall
 * button hands the package to the system uninstaller with request code 10. When that returns,
 * onActivityResult checks that the package is gone and then queues deactivation of the matching
 * malware record by SHA-256 on the database write executor. Cancel stores the DANGER status and
 * closes the activity, and onDestroy dismisses any dialog still showing.
 */
package com.jalsafen.padvish.app.scanner.afterinstall;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.ViewModelProvider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import app.db.tasks.MalwareDeactivateBySha256Task;
import com.jalsafen.padvish.databases.repositories.MalwaresRepository;
import com.jalsafen.padvish.databases.viewmodels.MalwaresViewModel;
import com.jalsafen.padvish.modules.APNotificationManager;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APEntityProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APFileProfile;
import com.jalsafen.padvish.utilities.enums.EntityProfileType;
import com.jalsafen.padvish.utilities.enums.PadvishStatus;

public class APActivityAppScanAfterInstallDangerResult extends AppCompatActivity {

    /**
     * onActivityResult reads this profile's type, package name and sha256 after the uninstaller
     * returns, so it must stay set for the activity's lifetime.
     */
    public APEntityProfile entityProfile;
    public CustomAfterInstallScanDangerResultDialog scanDialog;
    /**
     * Supplies the MalwaresRepository used when a record is deactivated; it is only created when
     * the profile extra was present.
     */
    public MalwaresViewModel mMalwaresViewModel;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            entityProfile = (APEntityProfile) this.getIntent().getSerializableExtra("ENTITY_PROFILE_dATA");
            // A missing extra throws here and the catch below only logs it, so neither the view
            // model nor the dialog is created.
            if (entityProfile == null) {
                throw new NullPointerException("Items in Dialog are not initialize");
            }
            mMalwaresViewModel = new ViewModelProvider(this).get(MalwaresViewModel.class);
            this.scanDialog = new CustomAfterInstallScanDangerResultDialog(this, this.entityProfile);
            this.scanDialog.showDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity it is attached to.
        if (scanDialog != null)
            scanDialog.dismissDialog();
    }

    public class CustomAfterInstallScanDangerResultDialog extends DialogCreatorFirstMode {

        @SuppressLint("SourceLockedOrientationActivity")
        public CustomAfterInstallScanDangerResultDialog(Activity activity, APEntityProfile entityProfile) {
            super(activity);

            // On every API level except 26 (Build.VERSION_CODES.O) the host activity is locked to
            // portrait.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                APActivityAppScanAfterInstallDangerResult.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            try {
                setContentView(R.layout.layout_dialog_app_scan_after_install_danger_result);
                TextView tvPackageName = findViewById(R.id.tv_package_name_value_in_dialog_app_scan_after_install_danger_result);
                Button btnUninstall = findViewById(R.id.btn_uninstall_in_dialog_app_scan_after_install_danger_result);
                Button btnCancel = findViewById(R.id.btn_cancel_in_dialog_app_scan_after_install_danger_result);

                String strPath = "";

                // An APP profile shows its package name and a FILE profile its file path; any
                // other type leaves the label empty.
                if (entityProfile.type == EntityProfileType.APP) {
                    strPath = ((APAppProfile) entityProfile).packageName;
                } else if (entityProfile.type == EntityProfileType.FILE) {
                    strPath = ((APFileProfile) entityProfile).fileAddress;
                }

                tvPackageName.setText(strPath);

                String strTitle = getString(R.string.item_txt_scan);
                tvDialogTitleHeader.setText(strTitle);

                setDialogSize(0.8f, WindowManager.LayoutParams.WRAP_CONTENT, 0.15f);

                // Back presses and outside touches cannot close the dialog; it is closed only from
                // code, as the button handlers, onActivityResult and onDestroy do.
                mDialog.setCancelable(false);

                // The click listener can capture only an effectively final local, and strPath is
                // reassigned above, hence this copy.
                final String finalStrPath = strPath;
                btnUninstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds a "package:<name>" URI for the system uninstaller.
                        // EXTRA_RETURN_RESULT asks it to report the outcome, which arrives in
                        // onActivityResult under the same request code 10.
                        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", finalStrPath, null));
                        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                        startActivityForResult(intent, 10);
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Keeping the app stores the protection status as DANGER before the dialog
                        // and activity close.
                        NumberFormatUtils.savePadvishStatus(PadvishStatus.DANGER, APActivityAppScanAfterInstallDangerResult.this);
                        APActivityAppScanAfterInstallDangerResult.CustomAfterInstallScanDangerResultDialog.this.dismissDialog();
                        APActivityAppScanAfterInstallDangerResult.this.finish();
                    }
                });

                PackageInfo packageInfo = null;
                PackageManager packageManager = APActivityAppScanAfterInstallDangerResult.this.getPackageManager();
                try {
                    // If strPath names no installed package, the lookup fails, packageInfo stays
                    // null and the profile keeps the appName it arrived with.
                    packageInfo = packageManager.getPackageInfo(strPath, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    ((APAppProfile) entityProfile).appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                }

                Resources res = getResources();
                String tempString = res.getString(R.string.txt_notif_content_scan_app_malware_in_notificationmanager);
                // The app name fills the format placeholder in the malware notification text.
                String notificationString = String.format(tempString, ((APAppProfile) entityProfile).appName);

                APNotificationManager.createAppNotification(APNotificationManager.NotificationType.SCAN,
                        R.drawable.ic_notification_scan,
                        true,
                        getString(R.string.txt_notif_title_scan_app_in_notificationmanager),
                        notificationString,
                        APActivityAppScanAfterInstallDangerResult.this.getApplicationContext(),
                        APActivityMain.class);

            } catch (Resources.NotFoundException e) {
                // A missing resource skips every setup step after the one that failed, and the
                // exception is only logged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the uninstall request started by the dialog is handled; this method does nothing
        // more for any other request code.
        if (requestCode == 10) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (this.entityProfile.type.equals(EntityProfileType.APP)) {
                        String appPackageName = ((APAppProfile) this.entityProfile).packageName;
                        // The package can no longer be found once the uninstall went through
                        boolean isUninstalled = false;
                        try {
                            getPackageManager().getPackageInfo(appPackageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            isUninstalled = true;
                            e.printStackTrace();
                        }
                        if (isUninstalled) {
                            // The deactivation runs on the shared database write executor rather
                            // than on the UI thread, and it is stamped with the current time in
                            // milliseconds.
                            String sha256 = ((APAppProfile) this.entityProfile).sha256.toString();
                            MalwaresRepository malwaresRepository = mMalwaresViewModel.malwaresRepository;
                            PadvishRoomDatabase.databaseWriteExecutor.execute(
                                    new MalwareDeactivateBySha256Task(malwaresRepository, sha256, System.currentTimeMillis()));
                            // If the package is still installed, no record is deactivated.
                            scanDialog.dismissDialog();
                        }
                    } else if (this.entityProfile.type.equals(EntityProfileType.FILE)) {

                    }
                } else {
                    // A cancelled or failed uninstall closes the dialog and leaves the malware
                    // record untouched.
                    scanDialog.dismissDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Whatever the outcome, including an exception above, the activity finishes once the
            // uninstall request returns.
            finish();
        }
    }
}
