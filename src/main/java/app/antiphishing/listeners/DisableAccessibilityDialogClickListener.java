/*
 * Click handler that hands the work entirely to the owner's dismissDialog(); it touches no
 * activity or result itself.
 */
package app.antiphishing.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility;

public final class DisableAccessibilityDialogClickListener implements View.OnClickListener {
    /**
     * Wrapper from the accessibility-disabling warning screen, a different type from the plain
     * disable-module warning's wrapper.
     */
    public final APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.AntiPhishingDisableWarning owner;

    @Override
    public final void onClick(View view) {
        owner.dismissDialog();
    }

    public DisableAccessibilityDialogClickListener(APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.AntiPhishingDisableWarning owner) {
        this.owner = owner;
    }
}
