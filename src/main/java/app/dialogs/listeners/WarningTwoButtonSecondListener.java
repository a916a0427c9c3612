/*
 * Handler for the second button of a two-button warning. It dismisses the dialog, reports
 * resultOfButtonTwo with no data intent, and finishes the activity.
 */
package app.dialogs.listeners;

import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityWarningTwoButtonFirstType;

public final class WarningTwoButtonSecondListener implements View.OnClickListener {
    public final APActivityWarningTwoButtonFirstType.WarningTwoButtonFirstTypeDialog dialog;

    public WarningTwoButtonSecondListener(APActivityWarningTwoButtonFirstType.WarningTwoButtonFirstTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // Read at click time from the activity, so the caller receives whatever value it held
        // then.
        dialog.activity.setResult(dialog.activity.resultOfButtonTwo, null);
        dialog.activity.finish();
    }
}
