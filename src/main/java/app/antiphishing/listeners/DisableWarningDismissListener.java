/*
 * Finishes the disable-module warning screen when its dialog is dismissed; it sets no result, so
 * the caller receives whatever the confirm or cancel button set last, or canceled if neither did.
 */
package app.antiphishing.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarning;

public final class DisableWarningDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }

    public DisableWarningDismissListener(APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner) {
        this.owner = owner;
    }
}
