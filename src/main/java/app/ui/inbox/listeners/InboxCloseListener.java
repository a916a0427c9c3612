/*
 * Finishes the inbox activity given at construction whenever the view this listener is attached to
 * is clicked, closing the inbox.
 */
package app.ui.inbox.listeners;

import android.view.View;

import com.jalsafen.padvish.app.inbox.APActivityInbox;

public final class InboxCloseListener implements View.OnClickListener {
    private final APActivityInbox activity;

    public InboxCloseListener(APActivityInbox activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
