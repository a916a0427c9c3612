/*
 * Finishes the trusted-info host activity whenever its dialog is dismissed, so the activity does
 * not remain open without a dialog. This matches what the close button does.
 */
package app.antitheft.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftTrustedInfos;

public final class TrustedInfosDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog;

    public TrustedInfosDismissListener(APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog) {
        this.trustedInfosDialog = trustedInfosDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        trustedInfosDialog.activity.finish();
    }
}
