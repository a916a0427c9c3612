/*
 * Brings the transactions activity's displayed list in line with each newly emitted list. The size
 * difference decides whether entries are appended, removed or updated in place, and each step
 * sends the matching RecyclerView notification. Entities are matched by equality through contains
 * and indexOf. Afterwards refreshViews is called with the date range the observer was built with.
 */
package app.antiphishing.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingTransactions;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class TransactionsChangeObserver implements Observer {
    public final APActivityAntiPhishingTransactions activity;
    /**
     * Start and end of the range handed to refreshViews on every change.
     */
    public final Calendar startCalendar;
    public final Calendar endCalendar;

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        list.size();
        activity.transactionEntities.size();
        // Example: shown [A, B], emitted [A, B, C]: C is appended at index 2, followed by
        // notifyItemInserted(2) and a scroll to 2; new entities always go at the end, whatever
        // their emitted order.
        if (activity.transactionEntities.size() < list.size()) {
            // Entries were added: append the ones not shown yet
            for (AntiPhishingTransactionEntity entity : (List<AntiPhishingTransactionEntity>) list) {
                if (!activity.transactionEntities.contains(entity)) {
                    activity.transactionEntities.add(entity);
                    activity.transactionsListAdapter.notifyItemInserted(activity.transactionEntities.size() - 1);
                    activity.rvTransactionsList.scrollToPosition(activity.transactionEntities.size() - 1);
                }
            }
        } else if (activity.transactionEntities.size() > list.size()) {
            // Entries were removed: drop the ones no longer present
            ArrayList removedEntities = new ArrayList<>();
            // Removals are collected first, because removing from transactionEntities while
            // iterating it would throw ConcurrentModificationException.
            for (AntiPhishingTransactionEntity entity : activity.transactionEntities) {
                if (!list.contains(entity)) {
                    removedEntities.add(entity);
                }
            }
            for (AntiPhishingTransactionEntity entity : (ArrayList<AntiPhishingTransactionEntity>) removedEntities) {
                // The index is read before removal so the adapter learns the row's old position.
                // Example: shown [A, B, C], emitted [A]: B goes at 1 and the list scrolls to 0,
                // then C, now at 1, goes at 1 and the list scrolls to 0.
                int indexOf = activity.transactionEntities.indexOf(entity);
                activity.transactionEntities.remove(entity);
                activity.transactionsListAdapter.notifyItemRemoved(indexOf);
                RecyclerView rvTransactionsList = activity.rvTransactionsList;
                // Moves the scroll target back one row, never below 0.
                if (indexOf == 0) {
                    indexOf = 0;
                } else {
                    indexOf--;
                }
                rvTransactionsList.scrollToPosition(indexOf);
            }
        } else {
            // Same count: refresh the entries in place
            for (AntiPhishingTransactionEntity entity : (List<AntiPhishingTransactionEntity>) list) {
                // Only entities already shown are replaced; with equal counts, an emitted entity
                // that is not shown is not added, and the entity it replaced is not removed.
                if (activity.transactionEntities.contains(entity)) {
                    int indexOf = activity.transactionEntities.indexOf(entity);
                    activity.transactionEntities.set(indexOf, entity);
                    activity.transactionsListAdapter.notifyItemChanged(indexOf);
                }
            }
        }
        activity.refreshViews(startCalendar, endCalendar);
    }

    public TransactionsChangeObserver(APActivityAntiPhishingTransactions activity, Calendar startCalendar, Calendar endCalendar) {
        this.activity = activity;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
    }
}
