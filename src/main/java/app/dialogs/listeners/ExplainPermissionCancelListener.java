/*
 * Cancel handler for the permission-explanation dialog of
 * APActivityDialogExplainPermissionCausality. It closes the dialog, reports RESULT_CANCELED
 * without data, and finishes the activity.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityDialogExplainPermissionCausality;

public final class ExplainPermissionCancelListener implements View.OnClickListener {
    public final APActivityDialogExplainPermissionCausality.ExplainPermissionCausalityDialog dialog;

    public ExplainPermissionCancelListener(APActivityDialogExplainPermissionCausality.ExplainPermissionCausalityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closed first, while its activity is still running.
        dialog.dismissDialog();
        dialog.activity.setResult(Activity.RESULT_CANCELED, null);
        dialog.activity.finish();
    }
}
