package app.antiphishing.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarning;

/**
 * Confirm button. It sets RESULT_OK (-1) before finish() so the result is delivered to the caller.
 */
public final class DisableWarningConfirmListener implements View.OnClickListener {
    public final APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner;

    @Override
    public final void onClick(View view) {
        owner.activity.setResult(-1);
        owner.activity.finish();
    }

    public DisableWarningConfirmListener(APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner) {
        this.owner = owner;
    }
}
