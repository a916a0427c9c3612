/*
 * Opens the firewall screen under the expected package name when any license is active; without
 * one, it either turns the firewall module off or shows the locked-features screen for an expiring
 * license.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.utilities.LicenseUtilities;

import com.jalsafen.padvish.utilities.UiHelper;

public final class OpenFirewallListener  implements View.OnClickListener {
    public final APActivityMain mainActivity;

    public OpenFirewallListener(APActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // With any other package name no branch runs and the tap has no effect.
        if ("com.jalsafen.padvish".equals(mainActivity.getPackageName())) {
            if (LicenseUtilities.hasAnyActiveLicense(mainActivity))
                UiHelper.launchActivity(mainActivity, APActivityFirewallMain.class);
            else {
                // An isFirewallEnable value of 0 leads to turnOffModule; any other value opens the
                // locked-features screen.
                if (mainActivity.isFirewallEnable == 0)
                    mainActivity.turnOffModule("TURN_OFF_FIREWALL_MODULE");
                else {
                    Intent in = new Intent(mainActivity, APActivityDialogLockedFeatures.class);
                    in.putExtra("LOCKED_FEATURE_DIALOG_FOR_EXPIRING_LICENSE", true);
                    mainActivity.startActivity(in);
                }
            }
        }
    }
}
