/*
 * Close button on the transactions screen: it finishes that activity directly, without setting a
 * result.
 */
package app.antiphishing.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingTransactions;

public final class CloseActivityClickListener implements View.OnClickListener {
    /**
     * The transactions activity itself, not a wrapper.
     */
    public final APActivityAntiPhishingTransactions owner;

    @Override
    public final void onClick(View view) {
        owner.finish();
    }

    public CloseActivityClickListener(APActivityAntiPhishingTransactions owner) {
        this.owner = owner;
    }
}
