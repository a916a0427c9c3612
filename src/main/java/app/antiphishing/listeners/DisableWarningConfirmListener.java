package app.antiphishing.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarning;

/**
 * Confirm button. It sets RESULT_OK before finish() so the result is delivered to the caller.
 */
public final class DisableWarningConfirmListener implements View.OnClickListener {
    public final APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner;

    @Override
    public final void onClick(View view) {
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }

    public DisableWarningConfirmListener(APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner) {
        this.owner = owner;
    }
}
