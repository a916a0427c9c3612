/*
 * Finishes the clear-history confirmation screen whenever its dialog is dismissed; it sets no
 * result, so the caller gets the default canceled result unless the confirm button set RESULT_OK
 * first.
 */
package app.antiphishing.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingTransactionHistory;

public final class ClearHistoryDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityAntiPhishingTransactionHistory.AntiPhishingClearTransactionHistory owner;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }

    public ClearHistoryDismissListener(APActivityAntiPhishingTransactionHistory.AntiPhishingClearTransactionHistory owner) {
        this.owner = owner;
    }
}
