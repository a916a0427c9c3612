/*
 * Shows a dialog saying a scanned entity is safe, and ten seconds after creation starts the system
 * package installer on it. onCreate reads the APEntityProfile from the "ENTITY_PROFILE_dATA"
 * extra, builds and shows the inner CustomDialogFirstMode, works out strPath, and posts a Runnable
 * on a Handler with a 10000 ms delay. The Runnable starts ACTION_INSTALL_PACKAGE, using a
 * FileProvider content URI on API 24 and later or a file URI on older versions, then dismisses the
 * dialog. onDestroy removes the pending Runnable and dismisses the dialog, so the installer is not
 * launched once the activity is destroyed.
 */
package com.jalsafen.padvish.app.scanner.beforeinstall;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.listeners.beforeinstall.BeforeInstallSafeCloseListener;
import app.listeners.beforeinstall.BeforeInstallSafeDismissListener;
import app.listeners.beforeinstall.BeforeInstallSafeInstallListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APEntityProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APFileProfile;
import com.jalsafen.padvish.utilities.enums.EntityProfileType;

import java.io.File;

public class APActivityAppScanBeforeInstallSafeResult extends AppCompatActivity
{
    /**
     * Kept as fields, together with runnable, so onDestroy can cancel the delayed install.
     */
    public Handler handler;
    public Runnable runnable;
    public APEntityProfile entityProfile=null;
    /**
     * Path the delayed Runnable turns into the File to install; the dialog works out its own copy
     * separately.
     */
    public String strPath;
    public CustomDialogFirstMode installDialog;

    //------------------------------------------- Override Section ----------------------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            Intent intent = getIntent();
             entityProfile = (APEntityProfile) intent.getSerializableExtra("ENTITY_PROFILE_dATA");
            if (entityProfile == null)
            {
                throw new NullPointerException("Items in Dialog are not initialize");
            }

            // The dialog is shown first; the install launch is scheduled afterwards.
            installDialog = new CustomDialogFirstMode(this, entityProfile);
            installDialog.showDialog();

            strPath = "";
            EntityProfileType entityProfileType = entityProfile.type;
            // A FILE profile's fileAddress becomes the APK path, and for an APP profile the
            // package name is used as that path.
            if (entityProfileType == EntityProfileType.APP)
            {
                APAppProfile appProfile = (APAppProfile) entityProfile;
                strPath = appProfile.packageName;
            } else if (entityProfileType == EntityProfileType.FILE)
            {
                APFileProfile fileProfile = (APFileProfile) entityProfile;
                strPath = fileProfile.fileAddress;
            }
            // The no-argument Handler binds to the calling thread's Looper, which here is the main
            // thread, so run executes on the UI thread.
            handler = new Handler();

            // Runs once, 10000 ms after posting, unless onDestroy removes it first.
            runnable = new Runnable()
            {
                @Override
                public void run()
                {

                    Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    File apkFile = new File(strPath);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {

                        Uri apkUri = FileProvider.getUriForFile(APActivityAppScanBeforeInstallSafeResult.this, "com.jalsafen.padvish.provider", apkFile);


                        intent.setData(apkUri);
                        // setFlags replaces all flags, leaving only the read grant that lets the
                        // installer open the content URI.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else
                    {
                        // Below N a plain file URI is used, typed with the APK MIME type.
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);

                    // The dialog closes once the installer activity has been started.
                    installDialog.dismissDialog();

                }
            };
            //Set Delay By Millis Second
            handler.postDelayed(runnable, 10000);


        } catch (NullPointerException e)
        {
            // Only a missing profile reaches this point; both the dialog and the delayed install
            // are then skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Removing the callback keeps a pending install launch from running after the activity is
        // gone.
        if (handler != null && runnable != null) handler.removeCallbacks(runnable);
        if (installDialog != null) installDialog.dismissDialog();
    }

    //------------------------------------------- Widget Section ----------------------------------------------------------------
    public class CustomDialogFirstMode extends DialogCreatorFirstMode
    {
        public final APActivityAppScanBeforeInstallSafeResult activity = APActivityAppScanBeforeInstallSafeResult.this;
        public Button btnCancelDialog;
        public Button btnInstallApp;

        public TextView tvAppFileAddress;

        public String strPath;

        @SuppressLint("SourceLockedOrientationActivity")
        public CustomDialogFirstMode(final Activity activity, APEntityProfile apEntityProfile)
        {
            super(activity);
            // Leaves the orientation alone on API 26 only and locks portrait on every other
            // version.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            {

            } else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            try
            {
                setContentView(R.layout.layout_dialog_app_scan_before_install_safe_result);
                btnCancelDialog = btnDialogCancel;

                tvAppFileAddress = findViewById(R.id.tv_app_file_address);
                btnInstallApp = findViewById(R.id.btn_install_app);

                // Repeats the outer path logic so the dialog can show the package name or file
                // path on its own.
                strPath = "";
                EntityProfileType entityProfileType = apEntityProfile.type;
                if (entityProfileType == EntityProfileType.APP)
                {
                    APAppProfile appProfile = (APAppProfile) apEntityProfile;
                    strPath = appProfile.packageName;
                } else if (entityProfileType == EntityProfileType.FILE)
                {
                    APFileProfile fileProfile = (APFileProfile) apEntityProfile;
                    strPath = fileProfile.fileAddress;
                }
                tvAppFileAddress.setText(strPath);


                String dialogTitle = getString(R.string.it_is_safe);
                tvDialogTitleHeader.setText(dialogTitle);
                mDialog.setCancelable(true);

                float widthPercent = .80f;
                float heightDialogRatio = .20f;
                // Passes a width fraction of 0.80 and WRAP_CONTENT height, with 0.20 as the height
                // ratio argument.
                setDialogSize(widthPercent , ViewGroup.LayoutParams.WRAP_CONTENT, heightDialogRatio);

                // The header cancel button is hidden, yet it still gets the close listener below.
                btnCancelDialog.setVisibility(View.INVISIBLE);

                // The install listener receives the outer activity as well as the dialog.
                btnInstallApp.setOnClickListener(new BeforeInstallSafeInstallListener(this, activity));

                mDialog.setOnDismissListener(new BeforeInstallSafeDismissListener(this));
                btnCancelDialog.setOnClickListener(new BeforeInstallSafeCloseListener(this));

            } catch (Resources.NotFoundException e)
            {
                e.printStackTrace();
            }
        }

    }
}
