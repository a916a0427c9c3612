/*
 * OK handler for the manual usage-access prompt. It closes the dialog, reports RESULT_OK with a
 * null data intent, and finishes the hosting activity so the caller can continue.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityAskUsageAccessPermissionManually;

public final class AskUsageAccessManuallyOkListener implements View.OnClickListener {
    public final APActivityAskUsageAccessPermissionManually.AskUsageAccessPermissionManuallyDialog dialog;

    public AskUsageAccessManuallyOkListener(APActivityAskUsageAccessPermissionManually.AskUsageAccessPermissionManuallyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // Placed ahead of finish() so the caller receives RESULT_OK.
        dialog.activity.setResult(Activity.RESULT_OK, null);
        dialog.activity.finish();
    }
}
