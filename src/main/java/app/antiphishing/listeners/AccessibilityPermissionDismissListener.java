/*
 * Closes the accessibility-permission screen whenever its dialog is dismissed, by any route, by
 * finishing the activity held in the owner.
 */
package app.antiphishing.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingAccessibilityPermission;

public final class AccessibilityPermissionDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Owner wrapper whose activity field is the screen finished on dismissal.
     */
    public final APActivityAntiPhishingAccessibilityPermission.AntiPhishingAccessibilityPermission owner;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }

    public AccessibilityPermissionDismissListener(APActivityAntiPhishingAccessibilityPermission.AntiPhishingAccessibilityPermission owner) {
        this.owner = owner;
    }
}
