/*
 * Shows a dialog for choosing a scan type and reports the choice to the calling activity through a
 * result intent. The confirm button, cancel and dismiss events go to listeners that receive the
 * dialog. onActivityResult handles request code 10, whose result carries paths under
 * "CHOSEN_PATH", and forwards them as ScanType.FILE under "SELECTED_PATH". A back press reports
 * ScanType.APP. Until it has been closed once, a two-step guided overlay driven by counter
 * highlights the radio group and then the scan button. Closing it stores a false flag in encrypted
 * preferences, so it stays hidden on later resumes.
 */
package com.jalsafen.padvish.app.scanner.mainscan;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.showcaseview.ShowcaseView;
import com.jalsafen.padvish.animationlib.showcaseview.targets.ViewTarget;
import app.scanner.listeners.ScanTypeCancelListener;
import app.scanner.listeners.ScanTypeConfirmClickListener;
import app.scanner.listeners.ScanTypeDismissListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorSecondMode;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ScanType;

import java.util.ArrayList;

public class APActivityChoosingScanType extends AppCompatActivity implements View.OnClickListener {
    public RadioGroup radioGroupScan;
    public Button btnScan;
    /**
     * onActivityResult adds extras to this intent without creating it, so it must already be
     * non-null by then.
     */
    public Intent result;
    public ShowcaseView showcaseView;
    public CustomScanDialog scanDialog;
    /**
     * Current overlay step: 0 highlights the radio group, 1 the scan button, and 2 closes the
     * overlay and records that it was seen.
     */
    public int counter = 0;
    public ConstraintLayout cnslShowCase;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled; other results fall through untouched.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The dialog is closed first so that it doesn't outlive the finishing
                    // activity.
                    scanDialog.dismissDialog();
                    ArrayList<String> listOfFilePath = data.getStringArrayListExtra("CHOSEN_PATH");
                    // The scan-type extra is keyed by the text of a string resource, so the reader
                    // must use the same resource to get it back.
                    result.putExtra(getResources().getString(R.string.scan_type), ScanType.FILE);
                    result.putExtra("SELECTED_PATH", listOfFilePath);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // The picker was cancelled, so the scan-type dialog is shown again to let the user
                // choose anew.
                scanDialog.showDialog();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // A fresh intent reporting ScanType.APP with RESULT_OK, so pressing back still yields a
        // scan choice rather than a cancel.
        result = new Intent();
        result.putExtra(getResources().getString(R.string.scan_type), ScanType.APP);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            int viewId = view.getId();

            switch (viewId) {
                case R.id.showcaseNext_button:
                    // Step 1 hides the next button, so in practice this only moves the overlay
                    // from step 0 to step 1.
                    counter++;
                    setShowCase();
                    break;
                case R.id.showcasePrevious_button:
                    // Keeps counter from going below 0.
                    if (counter == 0)
                        return;

                    counter--;
                    setShowCase();
                    break;
                case R.id.showcaseClose_button:
                    // Close jumps straight to step 2, which hides the overlay and saves the flag.
                    counter = 2;
                    setShowCase();
                    break;
            }

        } catch (Exception e) {
            // Overlay errors are only printed, so a failure here never closes the activity.
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the dialog binds radioGroupScan, btnScan and cnslShowCase, which setShowCase
        // needs when onResume runs.
        scanDialog = new CustomScanDialog(this);
        scanDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog window together with the activity.
        if (scanDialog != null)
            scanDialog.dismissDialog();
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityChoosingScanType.this);
        // The default is true, so the overlay shows on every resume until step 2 writes false.
        boolean showShowCase = sharedPreferences.getBoolean(getString(R.string.sharedpreference_key_for_show_choose_scan_type), true);
        if (showShowCase)
            setShowCase();
    }


    public class CustomScanDialog extends DialogCreatorSecondMode {
        public final APActivityChoosingScanType activity = APActivityChoosingScanType.this;
        public RadioButton fullScan, appScan, fileScan;

        public CustomScanDialog(Activity activity) {
            super(activity);
            setContentView(R.layout.layout_dialog_choosing_scan_type);
            radioGroupScan = findViewById(R.id.rg_in_dialog_before_scan);
            appScan = findViewById(R.id.rb_quick_scan_in_dialog_before_scan);
            fileScan = findViewById(R.id.rb_app_scan_in_dialog_before_scan);
            fullScan = findViewById(R.id.rb_full_scan_in_dialog_before_scan);
            btnScan = findViewById(R.id.btn_scan_in_dialog_before_scan);
            cnslShowCase = findViewById(R.id.show_case_in_dialog_choosing_scan_type);
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
            // The header cancel button is hidden; cancelling is left to back, which reaches
            // ScanTypeCancelListener.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            Drawable drawable;
            drawable = getResources().getDrawable(R.drawable.ic_scan_in_dialog_choose_scan_type, null);
            ivDialogIconHeader.setImageDrawable(drawable);

            mDialog.setCancelable(true);
            // Back can cancel the dialog, but a touch outside it cannot.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnDismissListener(new ScanTypeDismissListener(this));
            mDialog.setOnCancelListener(new ScanTypeCancelListener(this));
            btnScan.setOnClickListener(new ScanTypeConfirmClickListener(this));
        }
    }

    /**
     * Makes the overlay container visible, builds the showcase view once and reuses it, then
     * applies the step in counter. For example, with counter 1 it shows previous, hides next and
     * spotlights btnScan.
     */
    public final void setShowCase() {
        try {

            cnslShowCase.setVisibility(View.VISIBLE);
            if (showcaseView == null)
                showcaseView = new ShowcaseView.Builder(this).setTarget(new ViewTarget(radioGroupScan))
                        .setOnClickListener(this).build();

            switch (counter) {
                case 0:
                    showcaseView.hidePreviousButton();
                    showcaseView.showNextButton();
                    showcaseView.setShowcase(new ViewTarget(radioGroupScan), true, false);
                    showcaseView.setContentTitle(getString(R.string.txt_intro_scan));
                    showcaseView.setContentText(getString(R.string.choose_your_scan_type));
                    showcaseView.setButtonText(getString(R.string.next));
                    break;
                case 1:
                    showcaseView.showPreviousButton();
                    showcaseView.hideNextButton();
                    showcaseView.setShowcase(new ViewTarget(btnScan), true, true);
                    showcaseView.setContentTitle(getString(R.string.scan_type));
                    showcaseView.setContentText(getString(R.string.choose_your_scan_type));
                    break;

                case 2:
                    // Final step: hides the overlay and its container, then persists the false
                    // flag with an asynchronous apply().
                    showcaseView.hide();
                    cnslShowCase.setVisibility(View.GONE);
                    SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityChoosingScanType.this);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(getString(R.string.sharedpreference_key_for_show_choose_scan_type), false).apply();
                    break;
            }
            // Touch blocking is set again after every step.
            showcaseView.setBlocksTouches(true);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
