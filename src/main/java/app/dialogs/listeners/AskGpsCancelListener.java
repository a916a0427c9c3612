/*
 * Cancel handler for the GPS check prompt. It dismisses the dialog, returns RESULT_CANCELED with
 * null data, and finishes the owning activity.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityDialogCheckGPS;

public final class AskGpsCancelListener implements View.OnClickListener {
    public final APActivityDialogCheckGPS.AskDialogCheckGPS dialog;

    public AskGpsCancelListener(APActivityDialogCheckGPS.AskDialogCheckGPS dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // Set ahead of finish(), while the result can still be delivered.
        dialog.activity.setResult(Activity.RESULT_CANCELED, null);
        dialog.activity.finish();
    }
}
