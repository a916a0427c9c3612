/*
 * Handler for the first button of a two-button warning. It closes the dialog, returns the
 * activity's resultOfButtonOne with null data, and finishes the activity.
 */
package app.dialogs.listeners;

import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityWarningTwoButtonFirstType;

public final class WarningTwoButtonFirstListener implements View.OnClickListener {
    public final APActivityWarningTwoButtonFirstType.WarningTwoButtonFirstTypeDialog dialog;

    public WarningTwoButtonFirstListener(APActivityWarningTwoButtonFirstType.WarningTwoButtonFirstTypeDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // resultOfButtonOne is what lets the caller tell this button apart from the second.
        dialog.activity.setResult(dialog.activity.resultOfButtonOne, null);
        dialog.activity.finish();
    }
}
