/*
 * Cancel handler for the dialog that asks the user to grant usage-access permission by hand. It
 * closes the dialog, returns RESULT_CANCELED with no data, and finishes the activity that hosts
 * it.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityAskUsageAccessPermissionManually;

public final class AskUsageAccessManuallyCancelListener implements View.OnClickListener {
    /**
     * Supplies both dismissDialog() and the activity whose result is set.
     */
    public final APActivityAskUsageAccessPermissionManually.AskUsageAccessPermissionManuallyDialog dialog;

    public AskUsageAccessManuallyCancelListener(APActivityAskUsageAccessPermissionManually.AskUsageAccessPermissionManuallyDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        dialog.activity.setResult(Activity.RESULT_CANCELED, null);
        dialog.activity.finish();
    }
}
