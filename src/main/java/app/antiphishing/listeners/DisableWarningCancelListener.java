/*
 * Setting RESULT_CANCELED explicitly overrides any result set earlier on the same activity, so the
 * caller sees a cancel even if another handler had already set RESULT_OK.
 */
package app.antiphishing.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingDisableModuleWarning;

/**
 * Cancel button. It sets RESULT_CANCELED explicitly before finish(), so the caller sees a
 * cancel.
 */
public final class DisableWarningCancelListener implements View.OnClickListener {
    /**
     * Wrapper whose activity receives the result.
     */
    public final APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner;

    @Override
    public final void onClick(View view) {
        owner.activity.setResult(Activity.RESULT_CANCELED);
        owner.activity.finish();
    }

    public DisableWarningCancelListener(APActivityAntiPhishingDisableModuleWarning.AntiPhishingDisableWarning owner) {
        this.owner = owner;
    }
}
