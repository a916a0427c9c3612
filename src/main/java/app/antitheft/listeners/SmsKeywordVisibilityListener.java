/*
 * Switches the SMS keyword text on the anti-theft main screen between readable and masked as a
 * compound button is toggled: unchecked shows the keyword, checked hides it.
 */
package app.antitheft.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;

/**
 * set visibility on SmsKeyword text
 */
public final class SmsKeywordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Main activity whose binding holds the keyword view, reached through the included app bar
     * layout.
     */
    private final APActivityAntiTheftMain activity;

    public SmsKeywordVisibilityListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // HideReturnsTransformationMethod only hides line breaks, so the keyword shows;
        // PasswordTransformationMethod replaces its characters with dots.
        if (!isChecked) {
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvSmsKeywordInAntitheftmain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvSmsKeywordInAntitheftmain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
