/*
 * Handles the notification switch in the settings activity by resizing and rewiring its expandable
 * list and then saving the choice. When the switch is on, group clicks go to a
 * GroupClickHeightListener. When it is off, the preference is set false, every posted notification
 * is cancelled, group 0 is collapsed, and group clicks are ignored.
 */
package app.settings.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.utilities.Utilities;

import com.jalsafen.padvish.utilities.UiHelper;
import com.jalsafen.padvish.APNotification;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final APActivitySettings activity;

    public NotificationSwitchListener(APActivitySettings activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setListViewHeight(activity.listViewSetting, 1);

        // The branch follows the switch view's state, read through the activity field rather than
        // taken from the isChecked argument.
        if (activity.switchCompatNotification.isChecked()) {
            activity.listViewSetting.setOnGroupClickListener(new GroupClickHeightListener(activity));
        } else {
            Context mContext = activity.getApplicationContext();
            APNotification mNotificationHelper = new APNotification(mContext);
            SharedPreferences pfs = Utilities.getEncryptedSharedPreferences(mContext);
            pfs.edit().putBoolean(mContext.getResources().getString(R.string.sharedpreferences_for_settings_show_notification), false).apply();
            mNotificationHelper.notificationManager.cancelAll();

            // The list is collapsed and measured again only when group 0 is open, so its height
            // matches the closed first group.
            if (activity.listViewSetting.isGroupExpanded(0)) {
                activity.listViewSetting.collapseGroup(0);
                activity.setListViewHeight(activity.listViewSetting, 1);
            }
            activity.listViewSetting.setOnGroupClickListener(NoOpGroupClickListener.INSTANCE);
        }

        // This runs after both branches, so when the switch is off the same key is written false a
        // second time, here through UiHelper.
        if (isChecked) UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_notification, Utilities.getEncryptedSharedPreferences(activity).edit(), true);
        else UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_notification, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
    }
}
