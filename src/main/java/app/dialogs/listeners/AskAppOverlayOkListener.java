/*
 * Confirms the manual app-overlay prompt. It dismisses the dialog, returns RESULT_OK without a
 * data intent, and finishes the activity so the caller can act on the answer.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityDialogAskAppOverlayManually;

public final class AskAppOverlayOkListener implements View.OnClickListener {
    public final APActivityDialogAskAppOverlayManually.AskAppOverlayManually dialog;

    public AskAppOverlayOkListener(APActivityDialogAskAppOverlayManually.AskAppOverlayManually dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // Set before finish() so the code reaches the caller.
        dialog.activity.setResult(Activity.RESULT_OK, null);
        dialog.activity.finish();
    }
}
