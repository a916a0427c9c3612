/*
 * Accepts the manual permission prompt. It dismisses the dialog, sets RESULT_OK with no data
 * intent, and then finishes the activity.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;

public final class AskPermissionManuallyOkListener implements View.OnClickListener {
    public final APActivityAskPermissionManually.AskPermissionManuallyDialog dialog;

    public AskPermissionManuallyOkListener(APActivityAskPermissionManually.AskPermissionManuallyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // A result recorded after finish() would not reach the caller, so this step comes first.
        dialog.activity.setResult(Activity.RESULT_OK, null);
        dialog.activity.finish();
    }
}
