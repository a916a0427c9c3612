/*
 * Treats any dismissal of the directory chooser dialog as a cancel: the activity reports
 * RESULT_CANCELED and closes.
 */
package app.scanner.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;

public final class ChooseDirectoryDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityChooseFileScanDirectory.DialogChooseFileScanDirectory dialog;
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The result is set before finish() so that the caller sees the cancel, and no data intent
        // is attached.
        this.dialog.activity.setResult(Activity.RESULT_CANCELED);
        this.dialog.activity.finish();
    }
    public ChooseDirectoryDismissListener(APActivityChooseFileScanDirectory.DialogChooseFileScanDirectory dialog) {
        this.dialog = dialog;
    }
}
