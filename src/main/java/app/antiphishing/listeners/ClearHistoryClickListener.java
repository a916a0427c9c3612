/*
 * Confirms clearing the transaction history: it reports RESULT_OK to the activity that started
 * this screen, adds an anti-phishing log entry stamped with the current time, then closes the
 * screen. No records are deleted in this class; only the OK result and the log entry are produced.
 */
package app.antiphishing.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingTransactionHistory;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.util.Date;

public final class ClearHistoryClickListener implements View.OnClickListener {
    public final APActivityAntiPhishingTransactionHistory.AntiPhishingClearTransactionHistory owner;

    @Override
    public final void onClick(View view) {
        // RESULT_OK must be set before finish() to reach the caller.
        owner.activity.setResult(Activity.RESULT_OK);
        // The entry is logged before finish(), recording the request whatever the caller later
        // does with the result.
        new ActivityLogHistoriesRepository(owner.activity.getApplication())
                .insert(new ActivityLogHistoryEntity(ActivityLogType.ANTI_PHISHING,
                owner.activity.getString(R.string.txt_anti_phishing_category_log_desc_delete_transaction_history_in_activity_log),
                new Date(System.currentTimeMillis())));
        owner.activity.finish();
    }

    public ClearHistoryClickListener(APActivityAntiPhishingTransactionHistory.AntiPhishingClearTransactionHistory owner) {
        this.owner = owner;
    }
}
