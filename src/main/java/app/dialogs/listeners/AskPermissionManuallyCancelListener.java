/*
 * Backs out of the manual permission prompt. The dialog is dismissed first, then the activity
 * reports RESULT_CANCELED with null data and finishes.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;

public final class AskPermissionManuallyCancelListener implements View.OnClickListener {
    public final APActivityAskPermissionManually.AskPermissionManuallyDialog dialog;

    public AskPermissionManuallyCancelListener(APActivityAskPermissionManually.AskPermissionManuallyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is closed while its activity is still running, before finish() ends it.
        dialog.dismissDialog();
        dialog.activity.setResult(Activity.RESULT_CANCELED, null);
        dialog.activity.finish();
    }
}
