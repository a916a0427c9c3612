package app.settings.listeners;

import com.jalsafen.padvish.utilities.UiHelper;

import android.content.Intent;
import android.widget.CompoundButton;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Objects;

public final class GuardAfterScanCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final APActivitySettings activity;

    public GuardAfterScanCheckedListener(APActivitySettings aPActivitySettings) {
        this.activity = aPActivitySettings;
    }

    /**
     * The service extra comes from the switch state and the stored flag from z. The service gets 1
     * for on and 0 for off on every change. Both values agree when this is the switch's own
     * listener.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        APActivitySettings aPActivitySettings = this.activity;
        Objects.requireNonNull(aPActivitySettings);
        Intent intent = new Intent(aPActivitySettings, APService.class);
        if (aPActivitySettings.switchCompatAfterScan.isChecked()) {
            intent.putExtra("message_guard_extra_key", 1);
        } else {
            intent.putExtra("message_guard_extra_key", 0);
        }
        aPActivitySettings.startService(intent);
        if (z) {
            UiHelper.putBooleanPreference(aPActivitySettings, R.string.sharedpreferences_for_settings_show_guard_after_scan, Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit(), true);
        } else {
            UiHelper.putBooleanPreference(aPActivitySettings, R.string.sharedpreferences_for_settings_show_guard_after_scan, Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit(), false);
        }
    }
}
