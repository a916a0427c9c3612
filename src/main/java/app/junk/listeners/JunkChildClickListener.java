/*
 * Handles taps on rows of the junk cleaner's expandable list. It stores the tapped JunkInfo in
 * activity.info, then runs up to four blocks, one per item kind. Each block sets the static
 * JunkGroup type flags, copies the item's display fields onto the activity and starts
 * APDialogActivityJunkItems; the intent carries no extras, so that screen receives nothing through
 * it. A tap that fails the last block's condition instead toggles the nested rows below it.
 */
package app.junk.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.app.junkcleaner.APDialogActivityJunkItems;
import com.jalsafen.padvish.utilities.datastructure.JunkGroup;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

public final class JunkChildClickListener implements ExpandableListView.OnChildClickListener
{
    public final APActivityJunkCleaner activity;
    public JunkChildClickListener(APActivityJunkCleaner activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long l)
    {
        // The item is kept on the activity as well as locally; the later blocks read
        // activity.info, which holds the same object.
        activity.info = (JunkInfo) activity.mAdapter.getChild(groupPosition, childPosition);
        JunkInfo info = activity.info;
        boolean bCheck = info.IS_CHECK;
        // Group 0 is handled as the cache kind and needs no path. A row with mIsChild true meets
        // this condition and each of the three below, as does a group 7 row with a path. For such
        // rows the first block always runs, and each later block runs again when mPath is
        // non-null, leaving the flags set by the last block run.
        if (groupPosition == 0 || (info.mIsChild || (groupPosition == 7 &&
                !info.mIsChild && info.mPath != null))) {
            // Each block leaves exactly one JunkGroup flag true, marking the kind of item about to
            // be shown.
            JunkGroup.cacheType = true;
            JunkGroup.apkType = JunkGroup.downloadType = JunkGroup.adsType = false;
            activity.nameItem = activity.info.name;
            activity.packageNameItem = activity.info.mPackageName;
            activity.iconItem = activity.info.mIcon;
            // When lang is "fa", the size text is passed through ConvertNumberEngToPer; other
            // languages keep readableFileSize's output unchanged.
            if (activity.lang.equals("fa"))
                activity.sizeItem = NumberFormatUtils.ConvertNumberEngToPer
                        (NumberFormatUtils.readableFileSize(activity.info.mSize, activity));
            else activity.sizeItem = NumberFormatUtils.readableFileSize
                    (activity.info.mSize, activity);
            // All display fields are set before this call, because the intent itself carries none
            // of them.
            activity.startActivity(new Intent(activity, APDialogActivityJunkItems.class));
        }
        if (groupPosition == 2 || (activity.info.mIsChild || (groupPosition == 7 &&
                !activity.info.mIsChild && activity.info.mPath != null))) {
            // An APK-kind row without a path opens nothing and changes no flags.
            if (activity.info.mPath != null) {
                JunkGroup.adsType = JunkGroup.downloadType = JunkGroup.cacheType = false;
                JunkGroup.apkType = true;
                activity.nameItem = activity.info.name;
                activity.pathItem = activity.info.mPath;
                activity.iconItem = activity.info.mIcon;
                // For "fa", version, size and install date are each converted; versionState below
                // is copied unconverted in both languages.
                if (activity.lang.equals("fa"))
                {
                    activity.versionItem = NumberFormatUtils.ConvertNumberEngToPer
                            (activity.info.versionApk);
                    activity.sizeItem = NumberFormatUtils.ConvertNumberEngToPer
                            (NumberFormatUtils.readableFileSize(activity.info.mSize, activity));
                    activity.installDateItem = NumberFormatUtils.ConvertNumberEngToPer
                            (activity.info.installDateApk);
                } else {
                    activity.versionItem = activity.info.versionApk;
                    activity.sizeItem = NumberFormatUtils.readableFileSize(activity.info.mSize, activity);
                    activity.installDateItem = activity.info.installDateApk;
                }
                activity.packageNameItem = activity.info.mPackageName;
                activity.versionSateDescrption = activity.info.versionState;
                activity.startActivity(new Intent(activity, APDialogActivityJunkItems.class));
            }
        }
        if (groupPosition == 3 || (activity.info.mIsChild || (groupPosition == 7 &&
                !activity.info.mIsChild && activity.info.mPath != null))) {
            // A download-kind row with a null mPath is skipped.
            if (activity.info.mPath != null) {
                JunkGroup.adsType = JunkGroup.apkType = JunkGroup.cacheType = false;
                JunkGroup.downloadType = true;
                activity.nameItem = activity.info.name;
                activity.pathItem = activity.info.mPath;
                activity.iconItem = activity.info.mIcon;
                if (activity.lang.equals("fa"))
                    activity.sizeItem = NumberFormatUtils.ConvertNumberEngToPer(NumberFormatUtils
                            .readableFileSize(activity.info.mSize, activity));
                else activity.sizeItem = NumberFormatUtils.readableFileSize(activity.info.mSize,
                            activity);
                activity.startActivity(new Intent(activity, APDialogActivityJunkItems.class));
            }
        }
        // The else below belongs to this condition alone. A group 0 or group 2 row with mIsChild
        // false therefore runs its own block above and then also toggles its nested rows.
        if (groupPosition == 1 || (activity.info.mIsChild ||
                (groupPosition == 7 && !activity.info.mIsChild && activity.info.mPath != null))) {
            if (activity.info.mPath != null) {
                JunkGroup.downloadType = JunkGroup.apkType = JunkGroup.cacheType = false;
                JunkGroup.adsType = true;
                activity.nameItem = activity.info.name;
                activity.pathItem = activity.info.mPath;
                activity.iconItem = activity.info.mIcon;
                // For "fa", both the size text and the ad count go through ConvertNumberEngToPer.
                if (activity.lang.equals("fa"))
                {
                    activity.sizeItem = NumberFormatUtils.ConvertNumberEngToPer(NumberFormatUtils.
                            readableFileSize(activity.info.mSize, activity));
                    activity.numberAdsItem = NumberFormatUtils.
                            ConvertNumberEngToPer(String.valueOf(activity.info.numberofAdsItem));
                } else
                {
                    activity.sizeItem = NumberFormatUtils.
                            readableFileSize(activity.info.mSize, activity);
                    activity.numberAdsItem = String.valueOf(activity.info.numberofAdsItem);
                }
                activity.startActivity(new Intent(activity, APDialogActivityJunkItems.class));
            }
        }
        else {
            // Toggle the nested rows that directly follow this entry
            int childCount = activity.mAdapter.getChildrenCount(groupPosition);
            // Starting just after the tapped row, the loop flips mIsVisible on consecutive
            // mIsChild rows and stops at the first row that is not one. For example, tapping row 4
            // when rows 5 and 6 are nested and row 7 is not flips rows 5 and 6 only.
            for (int i = childPosition + 1; i < childCount; i++) {
                JunkInfo child = (JunkInfo) activity.mAdapter.getChild(groupPosition, i);
                if (child.mIsChild)
                    child.mIsVisible = !child.mIsVisible;
                else break;
            }
            // The adapter is refreshed so the flipped rows appear or disappear.
            activity.mAdapter.notifyDataSetChanged();
        }
        // Returning false reports the click to ExpandableListView as not handled.
        return false;
    }
}
