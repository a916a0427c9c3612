/*
 * Moves from the after-install scanning screen to the danger result screen, passing the scanned
 * entity profile as an intent extra, and then dismisses the scanning dialog.
 */
package app.listeners.afterinstall;

import android.content.Intent;

import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallDangerResult;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallScanning;

public final class AfterInstallScanToDangerRunnable implements Runnable {

    public final APActivityAppScanAfterInstallScanning activity;

    public AfterInstallScanToDangerRunnable(APActivityAppScanAfterInstallScanning activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, APActivityAppScanAfterInstallDangerResult.class);
        // Intent extra keys are case-sensitive, so this key, odd capitalisation included, must
        // match letter for letter wherever the extra is read.
        intent.putExtra("ENTITY_PROFILE_dATA", activity.entityProfile);
        activity.startActivity(intent);
        activity.scanDialog.dismissDialog();
    }
}
