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

    public GuardAfterScanCheckedListener(APActivitySettings activity) {
        this.activity = activity;
    }

    /**
     * The service extra comes from the switch state and the stored flag from isChecked. The service gets 1
     * for on and 0 for off on every change. Both values agree when this is the switch's own
     * listener.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, APService.class);
        if (activity.switchCompatAfterScan.isChecked()) {
            intent.putExtra("message_guard_extra_key", 1);
        } else {
            intent.putExtra("message_guard_extra_key", 0);
        }
        activity.startService(intent);
        if (isChecked) {
            UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_guard_after_scan, Utilities.getEncryptedSharedPreferences(activity).edit(), true);
        } else {
            UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_guard_after_scan, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
        }
    }
}
