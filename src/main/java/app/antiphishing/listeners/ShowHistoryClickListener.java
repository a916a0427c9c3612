/*
 * Opens the transaction history screen from the transactions list, or shows a short toast when the
 * list is empty. The history screen is started for a result under the owner's
 * CONFIRMATION_FOR_DELETING_TRANSACTIONS request code, so its OK or canceled outcome comes back to
 * the transactions activity.
 */
package app.antiphishing.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingTransactionHistory;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingTransactions;

public final class ShowHistoryClickListener implements View.OnClickListener {
    public final APActivityAntiPhishingTransactions owner;

    @Override
    public final void onClick(View view) {
        // Emptiness is judged from the owner's in-memory list of shown transactions.
        if (owner.transactionEntities.size() == 0) {
            // Only a short toast shows; no activity is started.
            Toast.makeText(owner, owner.getResources().getString(R.string.txt_empty_history_in_anti_phishing_transactions), Toast.LENGTH_SHORT)
                    .show();
        } else {
            owner.startActivityForResult(new Intent(owner, APActivityAntiPhishingTransactionHistory.class),
                    owner.CONFIRMATION_FOR_DELETING_TRANSACTIONS);
        }
    }

    public ShowHistoryClickListener(APActivityAntiPhishingTransactions owner) {
        this.owner = owner;
    }
}
