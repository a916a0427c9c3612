/*
 * Closes the junk cleaner screen when the attached view is clicked, by finishing the
 * APActivityJunkCleaner passed at construction.
 */
package app.junk.listeners;

import android.view.View;

import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;

public final class JunkCleanerCloseClickListener implements View.OnClickListener
{
    public final APActivityJunkCleaner activity;

    public JunkCleanerCloseClickListener(APActivityJunkCleaner activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
