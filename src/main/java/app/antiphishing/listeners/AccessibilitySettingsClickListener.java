/*
 * Opens the system Accessibility settings screen and then records an anti-phishing entry in the
 * activity log, stamped with the current time.
 */
package app.antiphishing.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingAccessibilityPermission;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.util.Date;

public final class AccessibilitySettingsClickListener implements View.OnClickListener {
    public final APActivityAntiPhishingAccessibilityPermission.AntiPhishingAccessibilityPermission owner;

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.activity.startActivity(intent);
            // The log entry is written when settings are opened, not when the user enables
            // anything there; if startActivity throws, this line is skipped and nothing is logged.
            new ActivityLogHistoriesRepository(owner.activity.getApplication())
                    .insert(new ActivityLogHistoryEntity(ActivityLogType.ANTI_PHISHING,
                    owner.activity.getString(R.string.txt_anti_phishing_category_log_desc_enabled_anti_phishing_in_activity_log),
                    new Date(System.currentTimeMillis())));
        } catch (Exception e) {
            // Any failure, such as no activity handling the settings action, is only printed; the
            // click otherwise has no effect.
            e.printStackTrace();
        }
    }

    public AccessibilitySettingsClickListener(APActivityAntiPhishingAccessibilityPermission.AntiPhishingAccessibilityPermission owner) {
        this.owner = owner;
    }
}
