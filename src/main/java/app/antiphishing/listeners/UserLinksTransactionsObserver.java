/*
 * Observer that ignores the value it receives and passes source's current value to the
 * transactions view model's updateTransactionsType; that value is null if source has not been set
 * yet.
 */
package app.antiphishing.listeners;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingUserLinks;

import java.util.List;

public final class UserLinksTransactionsObserver implements Observer {
    public final APActivityAntiPhishingUserLinks activity;
    public final LiveData source;

    @Override
    public final void onChanged(Object value) {
        activity.transactionsViewModel.updateTransactionsType((List) source.getValue());
    }

    public UserLinksTransactionsObserver(APActivityAntiPhishingUserLinks activity, LiveData source) {
        this.activity = activity;
        this.source = source;
    }
}
