/*
 * Opens the system Accessibility settings from the accessibility-disabling warning, using
 * startActivityForResult so that the owner's activity is called back with request code 100 when
 * the user returns.
 */
package app.antiphishing.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility;

public final class OpenAccessibilitySettingsClickListener implements View.OnClickListener {
    public final APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.AntiPhishingDisableWarning owner;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        // Unlike AccessibilitySettingsClickListener, no FLAG_ACTIVITY_NEW_TASK is set; with that
        // flag, startActivityForResult would return a cancel at once instead of waiting for the
        // user.
        owner.activity.startActivityForResult(intent, 100);
    }

    public OpenAccessibilitySettingsClickListener(APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.AntiPhishingDisableWarning owner) {
        this.owner = owner;
    }
}
