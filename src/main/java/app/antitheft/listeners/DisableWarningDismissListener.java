/*
 * Finishes the warning activity whenever its dialog is dismissed, so the activity does not stay
 * open with nothing shown. No result is set here; unless a button set one first, the caller gets
 * RESULT_CANCELED.
 */
package app.antitheft.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftDisableModuleWarning;

public final class DisableWarningDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityDialogAntiTheftDisableModuleWarning.AntiTheftDisableWarning disableWarning;

    public DisableWarningDismissListener(APActivityDialogAntiTheftDisableModuleWarning.AntiTheftDisableWarning disableWarning) {
        this.disableWarning = disableWarning;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        disableWarning.activity.finish();
    }
}
