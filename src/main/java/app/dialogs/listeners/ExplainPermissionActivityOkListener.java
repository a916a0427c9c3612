/*
 * OK handler for the dialog inside APActivityExplainPermissionCausality. It dismisses the dialog,
 * returns RESULT_OK with null data to the starting component, and finishes the activity.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityExplainPermissionCausality;

public final class ExplainPermissionActivityOkListener implements View.OnClickListener {
    public final APActivityExplainPermissionCausality.ExplainPermissionCausalityDialog dialog;

    public ExplainPermissionActivityOkListener(APActivityExplainPermissionCausality.ExplainPermissionCausalityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // Must happen before finish() for the code to be delivered.
        dialog.activity.setResult(Activity.RESULT_OK, null);
        dialog.activity.finish();
    }
}
