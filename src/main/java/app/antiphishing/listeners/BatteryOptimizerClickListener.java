/*
 * Opens the system battery optimization settings list when the app is not yet exempt from battery
 * optimization; if it already is exempt, the click does nothing.
 */
package app.antiphishing.listeners;

import android.content.Intent;
import android.os.PowerManager;
import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingBatteryOptimizer;

public final class BatteryOptimizerClickListener implements View.OnClickListener {
    public final APActivityAntiPhishingBatteryOptimizer.AntiPhishingBatteryOptimizer owner;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        String packageName = owner.activity.getApplicationContext().getPackageName();
        // "power" is the PowerManager service name, and isIgnoringBatteryOptimizations is asked
        // about this app's own package.
        if (!((PowerManager) owner.activity.getApplicationContext().getSystemService("power"))
                .isIgnoringBatteryOptimizations(packageName)) {
            intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            // The new-task flag is required because the activity is started from the application
            // context rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.activity.getApplicationContext().startActivity(intent);
        }
    }

    public BatteryOptimizerClickListener(APActivityAntiPhishingBatteryOptimizer.AntiPhishingBatteryOptimizer owner) {
        this.owner = owner;
    }
}
