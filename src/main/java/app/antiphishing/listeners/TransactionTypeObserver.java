/*
 * Observer that forwards each emitted list unchanged to the transactions view model's
 * updateTransactionsType; the value is cast to List, so any value of another type fails with
 * ClassCastException.
 */
package app.antiphishing.listeners;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingTransactions;

import java.util.List;

public final class TransactionTypeObserver implements Observer {
    public final APActivityAntiPhishingTransactions activity;

    @Override
    public final void onChanged(Object value) {
        activity.transactionsViewModel.updateTransactionsType((List) value);
    }

    public TransactionTypeObserver(APActivityAntiPhishingTransactions activity) {
        this.activity = activity;
    }
}
