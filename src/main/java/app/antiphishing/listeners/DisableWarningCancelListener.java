package app.antiphishing.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarning;

/**
 * Cancel button. It sets RESULT_CANCELED (0) explicitly before finish(), so the caller sees a
 * cancel.
 */
public final class DisableWarningCancelListener implements View.OnClickListener {
    public final APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner;

    @Override
    public final void onClick(View view) {
        owner.activity.setResult(0);
        owner.activity.finish();
    }

    public DisableWarningCancelListener(APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner) {
        this.owner = owner;
    }
}
