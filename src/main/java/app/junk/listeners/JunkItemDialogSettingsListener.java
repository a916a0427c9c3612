/*
 * Handles the settings action of a junk item dialog. When the static JunkGroup.cacheType flag is
 * set, it opens the system app details screen for the chosen package and shows a toast about
 * clearing cache. Otherwise it forwards to onClick on the static APActivityJunkCleaner.instance,
 * if one exists. In both cases the dialog's activity is finished afterwards.
 */
package app.junk.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.app.junkcleaner.APDialogActivityJunkItems;
import com.jalsafen.padvish.utilities.datastructure.JunkGroup;

public final class JunkItemDialogSettingsListener implements View.OnClickListener {
    public final APDialogActivityJunkItems.CustomJunkItemDialog dialog;

    public JunkItemDialogSettingsListener(APDialogActivityJunkItems.CustomJunkItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (JunkGroup.cacheType) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package comes from the static packageNameItem, so it must already hold the
                // selected app's package name when this click happens.
                intent.setData(Uri.fromParts("package", APActivityJunkCleaner.packageNameItem, null));
                dialog.activity.startActivity(intent);
                Toast.makeText(dialog.activity, dialog.activity.getResources().getString(R.string.txt_click_clear_cache), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            APActivityJunkCleaner junkCleanerActivity = APActivityJunkCleaner.instance;
            if (junkCleanerActivity != null) {
                junkCleanerActivity.onClick();
            }
        }
        dialog.activity.finish();
    }
}
