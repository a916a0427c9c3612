/*
 * Close button for the battery optimizer prompt: it finishes the owner's activity, with no result
 * set and no settings opened.
 */
package app.antiphishing.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingBatteryOptimizer;

public final class BatteryOptimizerCloseClickListener implements View.OnClickListener {
    /**
     * Wrapper whose activity is closed on click.
     */
    public final APActivityAntiPhishingBatteryOptimizer.AntiPhishingBatteryOptimizer owner;

    @Override
    public final void onClick(View view) {
        owner.activity.finish();
    }

    public BatteryOptimizerCloseClickListener(APActivityAntiPhishingBatteryOptimizer.AntiPhishingBatteryOptimizer owner) {
        this.owner = owner;
    }
}
