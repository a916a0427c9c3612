package app.listeners;

import com.jalsafen.padvish.app.APActivityIssues;
import com.jalsafen.padvish.app.adapter.APAdapterIssuesList;

/**
 * Item-click listener for the issues list, bound to the activity that owns the list.
 */
public final class IssuesItemClickListener implements APAdapterIssuesList.OnItemClickListener {

    public final APActivityIssues activity;

    public IssuesItemClickListener(APActivityIssues activity) {
        this.activity = activity;
    }
}
