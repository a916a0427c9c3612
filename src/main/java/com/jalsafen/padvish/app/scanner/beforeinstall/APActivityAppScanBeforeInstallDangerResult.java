/*
 * Shows a warning dialog for an entity that the pre-install scan marked as dangerous, built from
 * the APEntityProfile in the launching intent's "ENTITY_PROFILE_dATA" extra. The cleanDialog field
 * is shared by the two places that can create the dialog (onCreate, or onRequestPermissionsResult
 * after request code 1) and by onDestroy, which dismisses it. The dialog displays the package name
 * or file path. Its remove and continue buttons hand off to listener classes: the erase listener
 * gets the profile, and the install listener gets the activity. A separate dismiss listener
 * handles every way the dialog can close.
 */
package com.jalsafen.padvish.app.scanner.beforeinstall;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.beforeinstall.BeforeInstallDangerDismissListener;
import app.listeners.beforeinstall.BeforeInstallDangerInstallListener;
import app.listeners.beforeinstall.BeforeInstallEraseThreatListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APEntityProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APFileProfile;
import com.jalsafen.padvish.utilities.enums.EntityProfileType;

/**
 * Activity that only hosts a dialog for an entity the pre-install scan flagged. The dialog is
 * built once the storage permission is held, in onCreate or after the user grants it.
 */
public class APActivityAppScanBeforeInstallDangerResult extends AppCompatActivity
{
    /**
     * Stays null until a dialog is built, which happens only once the permission is held and a
     * profile exists, so every use of it is null-checked.
     */
    public CustomDialogFirstMode cleanDialog;
    //#region For  Ask Runtime Permission
    public boolean readExternalStoragePermission = false;
    //#endregion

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
            // Deserialises the profile the caller put in the intent; a missing extra yields null.
            APEntityProfile entityProfile = (APEntityProfile) getIntent().getSerializableExtra("ENTITY_PROFILE_dATA");

            if(entityProfile == null)
            {
                // Throwing jumps straight to the catch below, so with no profile no permission
                // request is made and no dialog is built.
                throw new NullPointerException("Items in Dialog are not initialize");
            }


            //#region Ask Runtime Permission
            readExternalStoragePermission = false;
            // With the permission already held, the flag turns true and the dialog is built just
            // below; otherwise a request with code 1 goes out and the outcome arrives in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(APActivityAppScanBeforeInstallDangerResult.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                {
                    // Both branches issue the same request, so the rationale check does not change
                    // what happens.
                    ActivityCompat.requestPermissions(APActivityAppScanBeforeInstallDangerResult.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else
                {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(APActivityAppScanBeforeInstallDangerResult.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else
            {
                readExternalStoragePermission = true;
            }

            // If the permission was not held yet, no dialog is created here. The result callback
            // below builds the dialog once the grant arrives.
            if(readExternalStoragePermission)
            {
                //If every think is ok go and show Dialog
                cleanDialog = new CustomDialogFirstMode(this, entityProfile);
                cleanDialog.showDialog();
            }
            //#endregion Ask Runtime Permission

        } catch (NullPointerException e)
        {
            // Only NullPointerException is caught, which covers the missing-extra case above; the
            // error is passed to NumberFormatUtils.Exeption with the method name as a label.
            NumberFormatUtils.Exeption("APActivityAppScanBeforeInstallDangerResult : onCreate", e, getApplicationContext());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Dismisses the dialog together with its host so it does not outlive the activity's
        // window.
        if (cleanDialog != null) cleanDialog.dismissDialog();
    }

    //------------------------------------------- Event Section -----------------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 1 matches the request sent from onCreate; any other code falls through the
        // switch and does nothing.
        switch (requestCode)
        {
            // A cancelled request delivers empty arrays, so the length check has to come before
            // index 0 is read. Only the first result is checked because a single permission was
            // requested.
            case 1:
                {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    readExternalStoragePermission = true;
                    // onCreate kept the profile only in a local variable, so it is read from the
                    // intent again here.
                    APEntityProfile profile = (APEntityProfile) getIntent().getSerializableExtra("ENTITY_PROFILE_dATA");
                    cleanDialog = new CustomDialogFirstMode(this, profile);
                    cleanDialog.showDialog();
                } else
                {

                }
            // On a denial nothing is built, and the activity stays open with no dialog.
            return;
            }
        }
    }

    /**
     * Dialog whose constructor does all of the setup on top of DialogCreatorFirstMode, filling in
     * its inherited mDialog, tvDialogTitleHeader and btnDialogCancel; showDialog must be called
     * afterwards to display it.
     */
    public class CustomDialogFirstMode extends DialogCreatorFirstMode
    {
        /**
         * Outer activity reference that is handed to the continue-installation listener.
         */
        public final APActivityAppScanBeforeInstallDangerResult activity = APActivityAppScanBeforeInstallDangerResult.this;
        public Button btnCancelDialog;
        public TextView tvAppFileAddress;

        public Button btnRemoveFileApp;
        public Button btnContinueInstallation;

        /**
         * Holds the package name for an APP profile or the fileAddress for a FILE profile, and
         * stays empty for any other type.
         */
        public String strPath;

        @SuppressLint("SourceLockedOrientationActivity")
        public CustomDialogFirstMode(final Activity activity, APEntityProfile apEntityProfile)
        {
            super(activity);

            // On API 26 exactly the orientation is left unchanged; on every other version the
            // screen is locked to portrait.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            {

            } else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            try
            {
                // The findViewById lookups below read views from this layout.
                setContentView(R.layout.layout_dialog_app_scan_before_install_danger_result);

                btnCancelDialog = btnDialogCancel;

                TextView tvAppCurrentScanStatus = findViewById(R.id.tv_app_scanned_status_in_dialog_app_scan_after_install_safe_result);

                tvAppFileAddress = findViewById(R.id.tv_app_file_address);

                btnRemoveFileApp = findViewById(R.id.btn_remove_file);
                btnContinueInstallation = findViewById(R.id.btn_continue_installation);

                strPath = "";
                EntityProfileType entityProfileType = apEntityProfile.type;

                // For example, an APP profile with package name com.example.app shows
                // "com.example.app", while a FILE profile shows its fileAddress.
                if (entityProfileType == EntityProfileType.APP)
                {
                    APAppProfile p = (APAppProfile) apEntityProfile;
                    strPath = p.packageName;
                } else if (entityProfileType == EntityProfileType.FILE)
                {
                    APFileProfile p1 = (APFileProfile) apEntityProfile;
                    strPath = p1.fileAddress;
                }

                tvAppFileAddress.setText(strPath);


                String dialogTitle = getString(R.string.item_txt_scan);
                tvDialogTitleHeader.setText(dialogTitle);
                mDialog.setCancelable(true);

                // Passes a width fraction of 0.80 and WRAP_CONTENT as the height to setDialogSize,
                // along with 0.15 as its height ratio argument.
                float widthPercent = .80f;
                float heightDialogRatio = .15f;
                setDialogSize(widthPercent , ViewGroup.LayoutParams.WRAP_CONTENT, heightDialogRatio);

                // The header's cancel button is hidden. Because setCancelable(true) was set, the
                // back key can still close the dialog, and that goes through the dismiss listener.
                btnCancelDialog.setVisibility(View.INVISIBLE);

                // The erase listener receives the profile so it knows which entity to act on.
                btnRemoveFileApp.setOnClickListener(new BeforeInstallEraseThreatListener(this, apEntityProfile));

                btnContinueInstallation.setOnClickListener(new BeforeInstallDangerInstallListener(this, activity));

                // Every dismissal, whether from a button or the back key, reaches this listener.
                mDialog.setOnDismissListener(new BeforeInstallDangerDismissListener(this));

            } catch (Resources.NotFoundException e)
            {
                // A missing resource stops setup where it occurs, so views after that point may be
                // left without text or listeners.
                NumberFormatUtils.Exeption("APActivityAppScanBeforeInstallDangerResult : CustomDialogFirstMode", e, getApplicationContext());

            }
        }
    }

}
