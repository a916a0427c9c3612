/*
 * Opens anti-theft or shows why it cannot. Under the expected package name with any active
 * license, it launches the anti-theft screen. Otherwise it either turns the module off or opens
 * the locked-features activity with an extra naming the reason.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.PermissionUtil;

import com.jalsafen.padvish.utilities.UiHelper;

public final class OpenAntiTheftListener implements View.OnClickListener {
    public final APActivityMain mainActivity;

    public OpenAntiTheftListener(APActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        if ("com.jalsafen.padvish".equals(mainActivity.getPackageName())) {
            if (LicenseUtilities.hasAnyActiveLicense(mainActivity))
                UiHelper.launchActivity(mainActivity, APActivityAntiTheftMain.class);
            else {
                // No active license: if the app is device admin and anti-theft is enabled, the
                // module is turned off; otherwise the locked-features screen is told the license
                // is expiring.
                if (PermissionUtil.isDeviceAdmin(mainActivity.getApplicationContext()) && mainActivity.isAntiTheftEnable)
                    mainActivity.turnOffModule("TURN_OFF_ANTI_THEFT_MODULE");
                else {
                    Intent in = new Intent(mainActivity, APActivityDialogLockedFeatures.class);
                    in.putExtra("LOCKED_FEATURE_DIALOG_FOR_EXPIRING_LICENSE", true);
                    mainActivity.startActivity(in);
                }
            }
        } else {
            // Any other package name gets the locked-features screen flagged for pro modules
            // instead.
            Intent in = new Intent(mainActivity, APActivityDialogLockedFeatures.class);
            in.putExtra("LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES", true);
            mainActivity.startActivity(in);
        }
    }
}
