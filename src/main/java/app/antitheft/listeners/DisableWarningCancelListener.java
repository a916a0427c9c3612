/*
 * Declines the disable-module warning. It closes the warning activity with RESULT_CANCELED, so
 * whatever started it for a result learns that the user backed out.
 */
package app.antitheft.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftDisableModuleWarning;

public final class DisableWarningCancelListener implements View.OnClickListener {
    public final APActivityDialogAntiTheftDisableModuleWarning.AntiTheftDisableWarning disableWarning;

    public DisableWarningCancelListener(APActivityDialogAntiTheftDisableModuleWarning.AntiTheftDisableWarning disableWarning) {
        this.disableWarning = disableWarning;
    }

    @Override
    public final void onClick(View v) {
        // setResult comes before finish so the code is delivered along with the closing activity.
        disableWarning.activity.setResult(Activity.RESULT_CANCELED);
        disableWarning.activity.finish();
    }
}
