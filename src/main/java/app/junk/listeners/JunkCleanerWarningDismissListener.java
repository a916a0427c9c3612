/*
 * Finishes the activity hosting the junk-cleaner cache warning as soon as its dialog is dismissed.
 * This happens for any cause that dismisses the dialog, including its buttons and a back press.
 */
package app.junk.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.junkcleaner.APActivityDialogJunkCleanerWarningForCache;

public final class JunkCleanerWarningDismissListener implements DialogInterface.OnDismissListener
{
    public final APActivityDialogJunkCleanerWarningForCache.JunkCleanerWarningForCache warningDialog;
    public JunkCleanerWarningDismissListener(APActivityDialogJunkCleanerWarningForCache.JunkCleanerWarningForCache warningDialog)
    {
        this.warningDialog = warningDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        warningDialog.activity.finish();
    }
}
