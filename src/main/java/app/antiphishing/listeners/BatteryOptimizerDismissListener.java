/*
 * Finishes the battery optimizer screen whenever its dialog is dismissed, so dismissing the dialog
 * by any route also closes the screen.
 */
package app.antiphishing.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingBatteryOptimizer;

public final class BatteryOptimizerDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Holds the activity that is finished.
     */
    public final APActivityAntiPhishingBatteryOptimizer.AntiPhishingBatteryOptimizer owner;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }

    public BatteryOptimizerDismissListener(APActivityAntiPhishingBatteryOptimizer.AntiPhishingBatteryOptimizer owner) {
        this.owner = owner;
    }
}
