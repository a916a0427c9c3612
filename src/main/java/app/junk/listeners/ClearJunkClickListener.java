/*
 * Handles the confirm button of the junk-cleaner cache warning dialog. It copies each checked item
 * from three junk groups of APActivityJunkCleaner.instance into the dialog's checked lists. If any
 * item is checked, it calls clearAll, opens a one-button result dialog and stores a log entry;
 * otherwise it shows a toast. In both cases the warning activity returns RESULT_OK and finishes.
 */
package app.junk.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstType;
import com.jalsafen.padvish.app.junkcleaner.APActivityDialogJunkCleanerWarningForCache;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class ClearJunkClickListener implements View.OnClickListener
{
    public final Activity activity;
    public final APActivityDialogJunkCleanerWarningForCache.JunkCleanerWarningForCache warningDialog;
    public ClearJunkClickListener(APActivityDialogJunkCleanerWarningForCache.JunkCleanerWarningForCache warningDialog, Activity mActivity)
    {
        this.warningDialog = warningDialog;
        this.activity = mActivity;
    }

    @Override
    public final void onClick(View view)
    {
        Objects.requireNonNull(warningDialog);
        // Groups are read by index from the static APActivityJunkCleaner.instance, which must
        // already be set. JunkChildClickListener treats index 1 as ads, 2 as APKs and 3 as
        // downloads.
        ArrayList<JunkInfo> adItems =
                APActivityJunkCleaner.instance.mJunkGroups.get(1).mChildren;
        ArrayList<JunkInfo> apkItems =
                APActivityJunkCleaner.instance.mJunkGroups.get(2).mChildren;
        ArrayList<JunkInfo> downloadItems =
                APActivityJunkCleaner.instance.mJunkGroups.get(3).mChildren;
        // Null or empty child lists are skipped. Checked items are appended to the dialog's lists,
        // which are not cleared here first.
        if (adItems != null && !adItems.isEmpty())
            for (JunkInfo ad : adItems)
                if (ad.IS_CHECK)
                    warningDialog.checkedADItems.add(ad);
        if (apkItems != null && !apkItems.isEmpty())
            for (JunkInfo apk : apkItems)
                if (apk.IS_CHECK)
                    warningDialog.checkedAPKItems.add(apk);
        if (downloadItems != null && !downloadItems.isEmpty())
            for (JunkInfo download : downloadItems)
                if (download.IS_CHECK)
                    warningDialog.checkedDownloadItems.add(download);
        // Only ad, APK and download picks count here. For example, with nothing checked in those
        // three groups, the toast shows and clearAll is not called.
        if (warningDialog.checkedADItems.isEmpty() && warningDialog.checkedAPKItems.isEmpty()
                && warningDialog.checkedDownloadItems.isEmpty())
        {
            Toast.makeText(activity, warningDialog.activity.getString(R.string.txt_click_clear_cache_alone), Toast.LENGTH_SHORT).show();
        } else {
            APActivityJunkCleaner.instance.clearAll();
            // The extras configure the one-button dialog: message text, title, not cancelable,
            // button text and a header height value of 0.3F.
            Intent cleanedDialogIntent = new Intent(warningDialog.activity, APActivityWarningOneButtonFirstType.class);
            cleanedDialogIntent.putExtra("content_value", warningDialog.activity.getString(R.string.junk_files_cleaned));
            cleanedDialogIntent.putExtra("title_value", warningDialog.activity.getString(R.string.txt_junk_cleaner));
            cleanedDialogIntent.putExtra("cancelable_value", false);
            cleanedDialogIntent.putExtra("btn_txt_value", warningDialog.activity.getString(R.string.dialog_confirm));
            cleanedDialogIntent.putExtra("header_height_value", 0.3F);
            // Request code 100 tags the result of the cleaned dialog when it returns to the
            // warning activity.
            warningDialog.activity.startActivityForResult(cleanedDialogIntent, 100);
            // The log entry records the JUNK_CLEANER type, a localized description and the current
            // time.
            ActivityLogHistoriesRepository logRepository = new ActivityLogHistoriesRepository(warningDialog.activity.getApplication());
            logRepository.insert(new ActivityLogHistoryEntity(ActivityLogType.JUNK_CLEANER, warningDialog.activity.getString(R.string.txt_junk_cleaner_category_log_desc_deleted_junk_in_activity_log), new Date(System.currentTimeMillis())));
        }
        // This runs on both branches, so even the toast path reports RESULT_OK and closes the
        // warning screen.
        warningDialog.activity.setResult(Activity.RESULT_OK);
        warningDialog.activity.finish();
    }
}
