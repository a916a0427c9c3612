/*
 * Closes the after-install safe result screen by dismissing the showSafeDialog held by the
 * activity and then finishing that activity.
 */
package app.listeners.afterinstall;

import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallSafeResult;

public final class AfterInstallSafeResultCloseRunnable implements Runnable {

    public final APActivityAppScanAfterInstallSafeResult activity;

    public AfterInstallSafeResultCloseRunnable(APActivityAppScanAfterInstallSafeResult activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showSafeDialog.dismissDialog();
        activity.finish();
    }
}
