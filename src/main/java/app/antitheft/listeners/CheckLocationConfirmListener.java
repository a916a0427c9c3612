/*
 * Handles the confirm button of the always-allow-location dialog the same way as the cancel
 * listener, but reports RESULT_OK. The caller can tell the two choices apart by result code alone.
 */
package app.antitheft.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityDialogCheckLocationAllTheTime;

public final class CheckLocationConfirmListener implements View.OnClickListener {

    public final APActivityDialogCheckLocationAllTheTime.DialogCheckLocationAllTheTime checkLocationDialog;

    public CheckLocationConfirmListener(APActivityDialogCheckLocationAllTheTime.DialogCheckLocationAllTheTime checkLocationDialog) {
        this.checkLocationDialog = checkLocationDialog;
    }

    @Override
    public final void onClick(View v) {
        checkLocationDialog.dismissDialog();
        // Set before finish(); a result set after finishing may not reach the caller.
        checkLocationDialog.activity.setResult(Activity.RESULT_OK);
        checkLocationDialog.activity.finish();
    }
}
