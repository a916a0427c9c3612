/*
 * Moves from the after-install scanning screen to the safe result screen, passing the scanned
 * entity profile as an intent extra, and then dismisses the scanning dialog.
 */
package app.listeners.afterinstall;

import android.content.Intent;

import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallSafeResult;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallScanning;

public final class AfterInstallScanToSafeRunnable implements Runnable {

    public final APActivityAppScanAfterInstallScanning activity;

    public AfterInstallScanToSafeRunnable(APActivityAppScanAfterInstallScanning activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, APActivityAppScanAfterInstallSafeResult.class);
        // This is the same key the danger path uses, and it must keep this exact spelling.
        intent.putExtra("ENTITY_PROFILE_dATA", activity.entityProfile);
        activity.startActivity(intent);
        activity.scanDialog.dismissDialog();
    }
}
