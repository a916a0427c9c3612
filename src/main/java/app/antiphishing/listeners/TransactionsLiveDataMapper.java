/*
 * Function whose apply ignores its argument and always returns the single LiveData given to the
 * constructor.
 */
package app.antiphishing.listeners;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

public final class TransactionsLiveDataMapper implements Function {
    public final LiveData source;

    @Override
    public final Object apply(Object value) {
        return source;
    }

    public TransactionsLiveDataMapper(LiveData source) {
        this.source = source;
    }
}
