package app.antitheft.listeners;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftTrustedInfos;
import com.jalsafen.padvish.app.antitheft.adapter.AntiTheftUserTrustedInfosAdapter;

/**
 * Only stores the trusted-infos dialog; this class defines no callback body of its own.
 */
public final class TrustedInfosItemClickListener implements AntiTheftUserTrustedInfosAdapter.OnItemClickListener {
    public final APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog;

    public TrustedInfosItemClickListener(APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog) {
        this.trustedInfosDialog = trustedInfosDialog;
    }

}
