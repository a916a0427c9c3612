/*
 * Cleans the junk the user has selected, or sends them to a warning screen first. It gathers the
 * checked items of group 0 of the activity's mJunkGroups. On Android 7.0 (API 24) and above, any
 * checked item there routes the click to a cache warning screen. Otherwise the chosen count on the
 * activity decides between a "nothing selected" toast and a real clean. A real clean is logged and
 * followed by a confirmation dialog.
 */
package app.junk.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstType;
import com.jalsafen.padvish.app.junkcleaner.APActivityDialogJunkCleanerWarningForCache;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.utilities.datastructure.JunkGroup;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import com.jalsafen.padvish.utilities.UiHelper;

import java.util.ArrayList;
import java.util.Date;

public final class CleanJunksClickListener implements View.OnClickListener {
    public final APActivityJunkCleaner activity;

    public CleanJunksClickListener(APActivityJunkCleaner activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The clean button is made visible at the start of every click, before any branch runs.
        activity.fabCleanJunks.setVisibility(View.VISIBLE);
        ArrayList<JunkInfo> newListChecked = new ArrayList<JunkInfo>();
        // Only group index 0 is scanned. A null or empty child list leaves newListChecked empty,
        // so the cache warning branch is skipped.
        if (((JunkGroup) UiHelper.getItem(0, activity.mJunkGroups)).mChildren != null && !((JunkGroup) UiHelper.getItem(0, activity.mJunkGroups)).mChildren.isEmpty()) {
            for (JunkInfo junkInfo : ((JunkGroup) UiHelper.getItem(0, activity.mJunkGroups)).mChildren) {
                if (junkInfo.IS_CHECK) {
                    newListChecked.add(junkInfo);
                }
            }
        }
        // Any checked item in group 0 opens the warning screen with request code 5000 instead of
        // cleaning here. This branch wins even when chosenChildNumL is non-zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !newListChecked.isEmpty()) {
            Intent intent = new Intent(activity, APActivityDialogJunkCleanerWarningForCache.class);
            activity.startActivityForResult(intent, 5000);
        } else if (activity.chosenChildNumL == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.txt_no_item_select_for_cleaning_in_junk_cleaners), Toast.LENGTH_LONG).show();
        } else {
            // The clean, a JUNK_CLEANER log entry stamped with the current time, and then a
            // non-cancelable one-button dialog under request code 100. The activity finishes right
            // after launching that dialog.
            activity.clearAll();
            ActivityLogHistoriesRepository activityLogHistoriesRepository = new ActivityLogHistoriesRepository(activity.getApplication());
            ActivityLogHistoryEntity activityLogHistoryEntity = new ActivityLogHistoryEntity(ActivityLogType.JUNK_CLEANER, activity.getString(R.string.txt_junk_cleaner_category_log_desc_deleted_junk_in_activity_log), new Date(System.currentTimeMillis()));
            activityLogHistoriesRepository.insert(activityLogHistoryEntity);
            Intent intent = new Intent(activity, APActivityWarningOneButtonFirstType.class);
            intent.putExtra("content_value", activity.getString(R.string.junk_files_cleaned));
            intent.putExtra("title_value", activity.getString(R.string.txt_junk_cleaner));
            intent.putExtra("cancelable_value", false);
            intent.putExtra("btn_txt_value", activity.getString(R.string.dialog_confirm));
            intent.putExtra("header_height_value", 0.3f);
            activity.startActivityForResult(intent, 100);
            activity.finish();
        }
    }
}
