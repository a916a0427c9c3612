/*
 * Decides what a tap on the anti-phishing module does on the main screen. The license is checked
 * only when the app runs under its expected package name. An active license opens the
 * anti-phishing screen. With no license, the main activity turns the module off if the
 * accessibility service is enabled and running; otherwise the locked-features dialog opens in its
 * expiring-license mode. Under any other package name, the dialog opens in its pro-modules mode.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;

import com.jalsafen.padvish.utilities.UiHelper;

public final class MainModuleClickListener implements View.OnClickListener {

    public final APActivityMain activity;

    public MainModuleClickListener(APActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if ("com.jalsafen.padvish".equals(activity.getPackageName())) {
            if (LicenseUtilities.hasAnyActiveLicense(activity)) {
                UiHelper.launchActivity(activity, APActivityAntiPhishingMain.class);
            } else if (PermissionUtil.isAccessibilitySettingsOn(activity)
                    && Utilities.isServiceRunning(APServiceAccessibilityAntiPhishing.class, activity)) {
                // Both checks must hold: accessibility enabled in settings and the service
                // actually running. If either fails, control drops to the locked-features dialog.
                activity.turnOffModule("TURN_OFF_ANTI_PHISHING_MODULE");
            } else {
                Intent intentFamily = new Intent(activity, APActivityDialogLockedFeatures.class);
                intentFamily.putExtra("LOCKED_FEATURE_DIALOG_FOR_EXPIRING_LICENSE", true);
                activity.startActivity(intentFamily);
            }
        } else {
            Intent intentFamily = new Intent(activity, APActivityDialogLockedFeatures.class);
            intentFamily.putExtra("LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES", true);
            activity.startActivity(intentFamily);
        }
    }
}
