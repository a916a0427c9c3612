/*
 * Saves the secure gateway alert switch into encrypted preferences on every checked change,
 * passing the new state straight through. Nothing is read back and nothing else changes.
 * requireNonNull fails with a NullPointerException if the activity is null.
 */
package app.settings.listeners;

import com.jalsafen.padvish.utilities.UiHelper;

import android.widget.CompoundButton;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Objects;

public final class SecureGatewayAlertCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final APActivitySettings activity;

    public SecureGatewayAlertCheckedListener(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Objects.requireNonNull(activity);
        UiHelper.putBooleanPreference(activity, R.string.sharedpreference_key_for_settings_show_alert_secure_gateway, Utilities.getEncryptedSharedPreferences(activity).edit(), isChecked);
    }
}
