/*
 * Shows a cancelable dialog reporting that a newly installed app or file scanned clean, and posts
 * a matching notification. onCreate reads the entity profile from the "ENTITY_PROFILE_dATA" extra,
 * then builds and shows the inner dialog. It then posts AfterInstallSafeResultCloseRunnable on a
 * Handler to run after 10 seconds. Confirming, or closing the dialog any other way, finishes the
 * activity. onDestroy cancels the pending runnable and dismisses the dialog.
 */
package com.jalsafen.padvish.app.scanner.afterinstall;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.afterinstall.AfterInstallSafeResultCloseRunnable;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.modules.APNotificationManager;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APEntityProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APFileProfile;
import com.jalsafen.padvish.utilities.enums.EntityProfileType;

public class APActivityAppScanAfterInstallSafeResult extends AppCompatActivity {

    /**
     * handler and runnable are kept as fields so that onDestroy can cancel the delayed callback.
     * Both stay null if onCreate fails before scheduling it.
     */
    public Handler handler;
    public Runnable runnable;
    public CustomAfterInstallScanSafeResultDialog showSafeDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            final APEntityProfile entityProfile = (APEntityProfile) this.getIntent().getSerializableExtra("ENTITY_PROFILE_dATA");
            // With no profile, the throw skips both the dialog and the timer, and the catch only
            // logs it.
            if (entityProfile == null) {
                throw new NullPointerException("Items in Dialog are not initialize");
            }
            showSafeDialog = new CustomAfterInstallScanSafeResultDialog(this, entityProfile);
            showSafeDialog.showDialog();

            // Created on the main thread in onCreate, this Handler runs the runnable on the main
            // looper after 10000 ms, which is 10 seconds.
            handler = new Handler();
            runnable = new AfterInstallSafeResultCloseRunnable(this);
            handler.postDelayed(runnable, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps it from running against a destroyed activity.
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
        if (showSafeDialog != null)
            showSafeDialog.dismissDialog();
    }

    public class CustomAfterInstallScanSafeResultDialog extends DialogCreatorFirstMode {

        @SuppressLint("SourceLockedOrientationActivity")
        public CustomAfterInstallScanSafeResultDialog(Activity activity, APEntityProfile entityProfile) {
            super(activity);

            // On every API level except 26 (Build.VERSION_CODES.O) the host activity is locked to
            // portrait.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                APActivityAppScanAfterInstallSafeResult.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            try {
                setContentView(R.layout.layout_dialog_app_scan_after_install_safe_result);
                TextView tvPackageName = findViewById(R.id.tv_package_name_value_in_dialog_app_scan_after_install_safe_result);
                Button btnConfirm = findViewById(R.id.btn_confirm_in_dialog_app_scan_after_install_safe_result);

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

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        APActivityAppScanAfterInstallSafeResult.this.finish();
                    }
                });

                // Closing the dialog by any route finishes the activity: the back key, an outside
                // touch, or dismissDialog in onDestroy.
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        APActivityAppScanAfterInstallSafeResult.this.finish();
                    }
                });

                // Unlike the danger result, this dialog may be cancelled with back or an outside
                // touch, which then triggers the dismiss listener above.
                mDialog.setCancelable(true);

                PackageInfo packageInfo = null;
                PackageManager packageManager = APActivityAppScanAfterInstallSafeResult.this.getPackageManager();
                try {
                    // If strPath names no installed package, packageInfo stays null and the
                    // profile keeps the appName it arrived with.
                    packageInfo = packageManager.getPackageInfo(strPath, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    ((APAppProfile) entityProfile).appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                }

                Resources res = getResources();
                String tempString = res.getString(R.string.txt_notif_content_scan_app_safe_in_notificationmanager);
                // The app name fills the format placeholder in the safe-result notification text.
                String notificationString = String.format(tempString, ((APAppProfile) entityProfile).appName);

                APNotificationManager.createAppNotification(APNotificationManager.NotificationType.SCAN,
                        R.drawable.ic_notification_scan,
                        true,
                        getString(R.string.txt_notif_title_scan_app_in_notificationmanager),
                        notificationString,
                        APActivityAppScanAfterInstallSafeResult.this.getApplicationContext(),
                        APActivityMain.class);
            } catch (Resources.NotFoundException e) {
                // A missing resource skips every setup step after the one that failed, including
                // the listeners and the notification.
                e.printStackTrace();
            }
        }
    }
}
