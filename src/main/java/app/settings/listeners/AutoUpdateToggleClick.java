/*
 * Arms or cancels the scheduled update alarm when the auto-update switch is clicked, based on the
 * switch state after the toggle. When it is on, it reads the stored day index, hour and minute
 * (defaults 0, 10 and 30), arms the alarm, restyles the label and makes the label and image
 * clickable. When it is off, it greys them, blocks clicks and cancels the alarm. Log code 1 or 0
 * is written, then the state is saved.
 */
package app.settings.listeners;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import com.jalsafen.padvish.utilities.UiHelper;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.utilities.Utilities;

public final class AutoUpdateToggleClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public AutoUpdateToggleClick(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.switchCompatAutoUpdate.isChecked()) {
            int selectedDayIndex = Utilities.getEncryptedSharedPreferences(activity).getInt("scheduled_update_selected_day", 0);
            int selectedHour = Utilities.getEncryptedSharedPreferences(activity).getInt("scheduled_update_selected_hour", 10);
            int selectedMinute = Utilities.getEncryptedSharedPreferences(activity).getInt("scheduled_update_selected_minute", 30);
            // The stored value is a radio-button index from 0 to 6, shifted to 1 to 7 by ((index +
            // 5) % 7) + 1. The default 0 gives 6, 1 gives 7, and 2 gives 1.
            NumberFormatUtils.setAlarmForScheduledUpdateBundle(activity, ((selectedDayIndex + 5) % 7) + 1, selectedHour, selectedMinute);
            activity.tvAutoUpdate.setTextColor(activity.getColor(R.color.colorGrayAfterInstallDangerResult));
            activity.imageViewAutoUpdate.setClickable(true);
            activity.tvAutoUpdate.setClickable(true);
            activity.writeActivityLog(1);
        } else {
            activity.tvAutoUpdate.setTextColor(activity.getColor(R.color.color_txt_disable_switch));
            activity.imageViewAutoUpdate.setClickable(false);
            activity.tvAutoUpdate.setClickable(false);
            NumberFormatUtils.cancelAlarmForScheduledUpdateBundle(activity);
            activity.writeActivityLog(0);
        }
        if (activity.switchCompatAutoUpdate.isChecked()) {
            UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_auto_update_scheduler, Utilities.getEncryptedSharedPreferences(activity).edit(), true);
        } else {
            UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_auto_update_scheduler, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
        }
    }
}
