/*
 * Confirms the permission-explanation dialog of APActivityDialogExplainPermissionCausality. The
 * dialog is dismissed, RESULT_OK is set with no data intent, and the activity finishes.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityDialogExplainPermissionCausality;

public final class ExplainPermissionOkListener implements View.OnClickListener {
    public final APActivityDialogExplainPermissionCausality.ExplainPermissionCausalityDialog dialog;

    public ExplainPermissionOkListener(APActivityDialogExplainPermissionCausality.ExplainPermissionCausalityDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // Set ahead of finish() so the caller can read it.
        dialog.activity.setResult(Activity.RESULT_OK, null);
        dialog.activity.finish();
    }
}
