/*
 * Confirms the scan-type dialog by reading which radio button is checked. App and full scans
 * return RESULT_OK with a ScanType extra keyed by the scan_type string resource, then close the
 * activity. A file scan instead hides the dialog and opens the directory chooser for a result with
 * request code 10, leaving this activity open. Any other selection, including none checked (-1),
 * returns ScanType.UNKNOWN.
 */
package app.scanner.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChoosingScanType;
import com.jalsafen.padvish.utilities.enums.ScanType;

public final class ScanTypeConfirmClickListener implements View.OnClickListener {
    public final APActivityChoosingScanType.CustomScanDialog dialog;
    @Override
    public final void onClick(View v) {
        // A new result intent is made on every click and stored on the activity.
        dialog.activity.result = new Intent();
        int checkId = dialog.activity.radioGroupScan.getCheckedRadioButtonId();
        if (dialog.appScan.getId() == checkId) {
            dialog.activity.result.putExtra(dialog.activity.getResources().getString(R.string.scan_type), ScanType.APP);
            dialog.activity.setResult(Activity.RESULT_OK, dialog.activity.result);
            dialog.activity.finish();
        }
        else if (dialog.fileScan.getId() == checkId) {
            // The activity stays open here, and the chooser's answer arrives later with request
            // code 10.
            dialog.activity.scanDialog.dismissDialog();
            Intent intent = new Intent(dialog.activity, APActivityChooseFileScanDirectory.class);
            dialog.activity.startActivityForResult(intent, 10);
        } else if (dialog.fullScan.getId() == checkId) {
            dialog.activity.result.putExtra(dialog.activity.getResources().getString(R.string.scan_type), ScanType.FULL);
            dialog.activity.setResult(Activity.RESULT_OK, dialog.activity.result);
            dialog.activity.finish();
        } else {
            // This branch also runs when no button is checked, and it still reports RESULT_OK.
            dialog.activity.result.putExtra(dialog.activity.getResources().getString(R.string.scan_type), ScanType.UNKNOWN);
            dialog.activity.setResult(Activity.RESULT_OK, dialog.activity.result);
            dialog.activity.finish();
        }
    }
    public ScanTypeConfirmClickListener(APActivityChoosingScanType.CustomScanDialog dialog) {
        this.dialog = dialog;
    }
}
