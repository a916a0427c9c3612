/*
 * Finishes the accessibility-disabling warning screen once its dialog is dismissed by any route;
 * it sets no result, so the caller receives the default canceled result unless a result was set
 * earlier.
 */
package app.antiphishing.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility;

public final class DisableAccessibilityDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.AntiPhishingDisableWarning owner;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }

    public DisableAccessibilityDismissListener(APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.AntiPhishingDisableWarning owner) {
        this.owner = owner;
    }
}
