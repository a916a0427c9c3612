/*
 * Finishes the trusted-info dialog's host activity when the close control is tapped, without
 * setting a result first.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftTrustedInfos;

public final class TrustedInfosCloseClickListener implements View.OnClickListener {
    public final APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog;

    public TrustedInfosCloseClickListener(APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog) {
        this.trustedInfosDialog = trustedInfosDialog;
    }

    @Override
    public final void onClick(View v) {
        trustedInfosDialog.activity.finish();
    }
}
