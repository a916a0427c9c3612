/*
 * Item-click callback for the transactions adapter; it only stores the transactions activity
 * passed to its constructor.
 */
package app.antiphishing.listeners;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingTransactions;
import com.jalsafen.padvish.app.antiphishing.adapter.AntiphishingTransactionsAdapter;

public final class TransactionItemClickListener implements AntiphishingTransactionsAdapter.OnItemClickListener {
    public final APActivityAntiPhishingTransactions activity;

    public TransactionItemClickListener(APActivityAntiPhishingTransactions activity) {
        this.activity = activity;
    }
}
