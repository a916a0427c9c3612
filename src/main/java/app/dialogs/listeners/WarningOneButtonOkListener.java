/*
 * OK handler for the single-button warning. It dismisses the dialog, returns whatever result code
 * the activity holds in resultOfButton with no data, then finishes.
 */
package app.dialogs.listeners;

import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstType;

public final class WarningOneButtonOkListener implements View.OnClickListener {
    public final APActivityWarningOneButtonFirstType.WarningOneButtonFirstTypeDialog dialog;

    public WarningOneButtonOkListener(APActivityWarningOneButtonFirstType.WarningOneButtonFirstTypeDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
        // The code is chosen by the activity, not fixed here, so the caller sees whatever
        // resultOfButton held at click time.
        dialog.activity.setResult(dialog.activity.resultOfButton, null);
        dialog.activity.finish();
    }
}
