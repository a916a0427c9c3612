/*
 * Forwards every dismissal of the scan-type dialog, whatever its route, to the dialog's own
 * dismissDialog().
 */
package app.scanner.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityChoosingScanType;

public final class ScanTypeDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityChoosingScanType.CustomScanDialog dialog;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.dismissDialog();
    }
    public ScanTypeDismissListener(APActivityChoosingScanType.CustomScanDialog dialog) {
        this.dialog = dialog;
    }
}
