/*
 * Handles the cancel button of the always-allow-location dialog. It dismisses the dialog, returns
 * RESULT_CANCELED to the starting activity (for example the main screen's request 27) and finishes
 * the hosting activity.
 */
package app.antitheft.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityDialogCheckLocationAllTheTime;

public final class CheckLocationCancelListener implements View.OnClickListener {

    public final APActivityDialogCheckLocationAllTheTime.DialogCheckLocationAllTheTime checkLocationDialog;

    public CheckLocationCancelListener(APActivityDialogCheckLocationAllTheTime.DialogCheckLocationAllTheTime checkLocationDialog) {
        this.checkLocationDialog = checkLocationDialog;
    }

    @Override
    public final void onClick(View v) {
        checkLocationDialog.dismissDialog();
        // The result is set before finish() so the caller receives it.
        checkLocationDialog.activity.setResult(Activity.RESULT_CANCELED);
        checkLocationDialog.activity.finish();
    }
}
