/*
 * Routes a cancel of the scan-type dialog to the activity's onBackPressed(), so that cancelling
 * acts like pressing back on the activity.
 */
package app.scanner.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityChoosingScanType;

public final class ScanTypeCancelListener implements DialogInterface.OnCancelListener {
    public final APActivityChoosingScanType.CustomScanDialog dialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.activity.onBackPressed();
    }
    public ScanTypeCancelListener(APActivityChoosingScanType.CustomScanDialog dialog) {
        this.dialog = dialog;
    }
}
