/*
 * OK handler for the GPS check prompt. It dismisses the dialog, hands RESULT_OK back with no data
 * intent, and finishes the activity.
 */
package app.dialogs.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityDialogCheckGPS;

public final class AskGpsOkListener implements View.OnClickListener {
    public final APActivityDialogCheckGPS.AskDialogCheckGPS dialog;

    public AskGpsOkListener(APActivityDialogCheckGPS.AskDialogCheckGPS dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // Setting the code before finish() lets it reach the caller.
        dialog.activity.setResult(Activity.RESULT_OK, null);
        dialog.activity.finish();
    }
}
