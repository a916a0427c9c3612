/*
 * Handles the cancel button of the manual app-overlay prompt. It closes the dialog, reports
 * RESULT_CANCELED with no data intent, and finishes the hosting activity.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityDialogAskAppOverlayManually;

public final class AskAppOverlayCancelListener implements View.OnClickListener {
    public final APActivityDialogAskAppOverlayManually.AskAppOverlayManually dialog;

    public AskAppOverlayCancelListener(APActivityDialogAskAppOverlayManually.AskAppOverlayManually dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // Recorded while the activity is still running, so this is the code the caller receives.
        dialog.activity.setResult(Activity.RESULT_CANCELED, null);
        dialog.activity.finish();
    }
}
