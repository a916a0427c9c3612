/*
 * Feeds an expandable list with junk categories as groups and their found items as children, both
 * read from a map keyed by group position. While the scanning activity's static instance reports
 * finishState as false, each group row shows a spinner. A group swaps the spinner for its size and
 * checkbox once that category's own finish flag is set. After the overall finish, rows with zero
 * size are hidden. Sizes become readable text, written with Persian digits when the stored
 * language preference is "fa", and checkbox clicks go to group and child listeners that get this
 * adapter, the row's data object and its position.
 */
package com.jalsafen.padvish.app.junkcleaner.adapter;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.loading.SpinKitView;
import app.junk.listeners.adapter.JunkChildCheckListener;
import app.junk.listeners.adapter.JunkGroupCheckListener;

import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.JunkGroup;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import java.util.HashMap;

public class APAdapterJunkCleaner extends BaseExpandableListAdapter {

    /**
     * Language code read from the encrypted preferences each time a group or visible child is
     * bound, defaulting to "en"; later reads overwrite it.
     */
    public String lang;
    /**
     * Keyed by group position, so for every row to bind with data, each position from 0 to
     * getGroupCount()-1 needs an entry; a missing key gives a null group.
     */
    public HashMap<Integer, JunkGroup> mJunkGroups = null;
    public int count = 0;
    /**
     * Read from the static field once, when the adapter object is created; the view methods read
     * APActivityJunkCleaner.instance directly instead.
     */
    public APActivityJunkCleaner junkCleanActivity = APActivityJunkCleaner.instance;

    public Context context;
    /**
     * Holds the holder of the group row bound most recently; getGroupView sets it first, then uses
     * it for the arrow and background.
     */
    public APAdapterJunkCleaner.GroupViewHolder holder;
    /**
     * Holds the holder of the visible child bound most recently; getChildView uses it again after
     * its try block for visibility and background.
     */
    public APAdapterJunkCleaner.ChildViewHolder holderChild;

    public APAdapterJunkCleaner.clickListenerJunk mListener;

    /**
     * Only stores the references, so the adapter reads the caller's own map and sees any later
     * changes made to it.
     */
    public APAdapterJunkCleaner(Context context, HashMap<Integer, JunkGroup> mJunkGroups, clickListenerJunk mListener) {
        try {
            this.context = context;
            this.mJunkGroups = mJunkGroups;
            this.mListener = mListener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Together with the fixed id 0 returned for every group and child, the list cannot use ids to
     * tell rows apart across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {

        try {
            // A null map gives an empty list rather than an exception.
            if (mJunkGroups != null)
                return mJunkGroups.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        try {
            // A missing group, a null children list or any thrown exception all give 0 children.
            if (mJunkGroups.get(groupPosition) != null)
                if (mJunkGroups.get(groupPosition).mChildren != null)
                    return mJunkGroups.get(groupPosition).mChildren.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public Object getGroup(int groupPosition) {
        try {
            // HashMap.get returns null for a position that has no key.
            return mJunkGroups.get(groupPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            // Null is returned for a missing group; if the group's children list is null, the
            // exception is caught and null is returned too.
            if (mJunkGroups.get(groupPosition) != null)
                return mJunkGroups.get(groupPosition).mChildren.get(childPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and every child reports the same id, 0.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A layout is inflated only when no recycled row is given; its holder goes in the view's
        // tag, so recycled rows skip the findViewById calls.
        if (convertView == null) {
            //if the view does not exist then creates a new one
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_junk_group_list, null);

            holder = new GroupViewHolder();

            holder.mPackageNameTv = convertView.findViewById(R.id.tv_junk_category_title_in_item_junk_group_list);
            holder.mPackageSizeTv = convertView.findViewById(R.id.tv_junk_parent_size_in_item_junk_group_list);
            holder.mCheckbox = convertView.findViewById(R.id.parent_checkbox_of_junk_items_in_item_junk_group_list);
            ConstraintLayout constraintLayout = convertView.findViewById(R.id.cnsl_of_checkbox_in_item_junk_group_list);
            holder.arrowIcon = convertView.findViewById(R.id.iv_arrow_in_item_junk_group_list);
            holder.imageLoading = convertView.findViewById(R.id.spinkit_loading_of_junk_items_in_item_junk_group_list);
            holder.constraintLayoutParent = convertView.findViewById(R.id.cnsl_of_parent_items_in_item_junk_group_list);

            convertView.setTag(holder);

        } else {
            //recycling the view
            holder = (GroupViewHolder) convertView.getTag();
        }

        // If the group is null, the data binding below is skipped and only the arrow and
        // background are set.
        JunkGroup junkGroup = mJunkGroups.get(groupPosition);

        if (junkGroup != null) {

            holder.mPackageNameTv.setText(junkGroup.mName);
            // The spinner carries the group object as its tag.
            holder.imageLoading.setTag(junkGroup);

            // While the whole scan is unfinished, the spinner shows and the size and checkbox are
            // hidden by default; the row stays enabled and clickable.
            if (!APActivityJunkCleaner.instance.finishState) {
                holder.imageLoading.setVisibility(View.VISIBLE);
                holder.mPackageSizeTv.setVisibility(View.INVISIBLE);
                holder.mCheckbox.setVisibility(View.INVISIBLE);
                convertView.setEnabled(true);
                convertView.setClickable(true);

                holder.imageLoading.getTag();

                /**
                 * finishState1: Process Clean
                 * finishState2: Cache Clean
                 * finishState3: APK Clean
                 * finishState4: Download Clean
                 * finishState5: Ad Clean
                 */

                if (APActivityJunkCleaner.instance.finishState1 && junkGroup.mName.equals(context.getResources().getString(R.string.process_clean))) {
                    // Each branch pairs one finish flag with one category name string. For
                    // example, with finishState2 true and finishState1 false, the Cache group
                    // shows its size and checkbox while the Process group keeps spinning.
                    holder.imageLoading.clearAnimation();
                    holder.imageLoading.setVisibility(View.GONE);
                    holder.mPackageSizeTv.setVisibility(View.VISIBLE);
                    holder.mCheckbox.setVisibility(View.VISIBLE);

                } else if (APActivityJunkCleaner.instance.finishState2 && junkGroup.mName.equals(context.getResources().getString(R.string.cache_clean))) {
                    holder.imageLoading.clearAnimation();
                    holder.imageLoading.setVisibility(View.GONE);
                    holder.mPackageSizeTv.setVisibility(View.VISIBLE);
                    holder.mCheckbox.setVisibility(View.VISIBLE);

                } else if (APActivityJunkCleaner.instance.finishState3 && junkGroup.mName.equals(context.getResources().getString(R.string.apk_clean))) {

                    holder.imageLoading.clearAnimation();
                    holder.imageLoading.setVisibility(View.GONE);
                    holder.mPackageSizeTv.setVisibility(View.VISIBLE);
                    holder.mCheckbox.setVisibility(View.VISIBLE);

                } else if (APActivityJunkCleaner.instance.finishState4 && junkGroup.mName.equals(context.getResources().getString(R.string.download_clean))) {

                    holder.imageLoading.clearAnimation();
                    holder.imageLoading.setVisibility(View.GONE);
                    holder.mPackageSizeTv.setVisibility(View.VISIBLE);
                    holder.mCheckbox.setVisibility(View.VISIBLE);

                } else if (APActivityJunkCleaner.instance.finishState5 && junkGroup.mName.equals(context.getResources().getString(R.string.ad_clean))) {

                    holder.imageLoading.clearAnimation();
                    holder.imageLoading.setVisibility(View.GONE);
                    holder.mPackageSizeTv.setVisibility(View.VISIBLE);
                    holder.mCheckbox.setVisibility(View.VISIBLE);

                }

            } else {

                // Once the whole scan has finished, every bound group shows its size and checkbox,
                // and the row view is disabled and made non-clickable.
                holder.imageLoading.clearAnimation();
                holder.imageLoading.setVisibility(View.GONE);
                holder.mPackageSizeTv.setVisibility(View.VISIBLE);
                holder.mCheckbox.setVisibility(View.VISIBLE);
                convertView.setEnabled(false);
                convertView.setClickable(false);

                // A group of size 0 hides its container, while the row stays in the list; any
                // other size makes the container visible again, which matters for recycled rows.
                if (junkGroup.mSize == 0) {
                    holder.constraintLayoutParent.setVisibility(View.GONE);
                } else {
                    holder.constraintLayoutParent.setVisibility(View.VISIBLE);
                }


            }

            // The preference is read again on every bind, so a language change shows up on the
            // next redraw.
            SharedPreferences pref = Utilities.getEncryptedSharedPreferences(context);
            lang = pref.getString(context.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

            // For "fa", the readable size text is converted to Persian digits; every other
            // language shows the text as it is.
            if (lang.equals("fa")) {
                String number = NumberFormatUtils.readableFileSize(junkGroup.mSize, context);
                String code = NumberFormatUtils.ConvertNumberEngToPer(number);
                holder.mPackageSizeTv.setText(code);
            } else {
                String number = NumberFormatUtils.readableFileSize(junkGroup.mSize, context);
                holder.mPackageSizeTv.setText(number);
            }

            // The checkbox's checked state comes from isParentSelected, and its tag carries the
            // group for the listener.
            holder.mCheckbox.setChecked(junkGroup.isParentSelected);
            holder.mCheckbox.setTag(junkGroup);

            // The background follows the three-way isParentSelected_: 0 gives the empty icon, 1
            // the stop icon, and any other value the tick.
            if (junkGroup.isParentSelected_ == 0) {
                holder.mCheckbox.setBackgroundResource(R.drawable.ic_junk_cleaner_empty);
            } else if (junkGroup.isParentSelected_ == 1) {
                holder.mCheckbox.setBackgroundResource(R.drawable.ic_junk_cleaner_stop);
            } else {
                holder.mCheckbox.setBackgroundResource(R.drawable.ic_junk_cleaner_tick);
            }

            // A new listener is attached on each bind, so it always gets the group and position of
            // the current row.
            holder.mCheckbox.setOnClickListener(new JunkGroupCheckListener(this, junkGroup, groupPosition));

        }


        // This runs even when the group is null, using the holder fetched or built in this call.
        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.drawable.up_arrow);
            holder.constraintLayoutParent.setBackground(context.getResources().getDrawable(R.drawable.shape_selected_background_junk_item));
        } else {
            holder.arrowIcon.setImageResource(R.drawable.down_arrow);
            holder.constraintLayoutParent.setBackground(context.getResources().getDrawable(R.drawable.background_parent));

        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // This lookup sits outside the try, so the group and its children list must exist at these
        // positions when the list asks for this child.
        JunkInfo child = mJunkGroups.get(groupPosition).mChildren.get(childPosition);
        try {
            // A visible child inflates a fresh layout on every bind and does not reuse
            // convertView; a hidden child gets the empty placeholder layout and returns at once.
            if (child.mIsVisible == true) {

                convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_junk_child_list, null);
                holderChild = new APAdapterJunkCleaner.ChildViewHolder();

                holderChild.mJunkImageView = convertView.findViewById(R.id.iv_child_item_icon_in_item_junk_child_list);
                holderChild.mJunkTypeTv = convertView.findViewById(R.id.tv_child_item_junk_type_in_item_junk_child_list);
                holderChild.mJunkSizeTv = convertView.findViewById(R.id.tv_junk_child_size_in_item_junk_child_list);
                holderChild.checkBoxChild = convertView.findViewById(R.id.child_checkbox_of_junk_items_in_item_junk_child_list);

                holderChild.mJunkApkInstall = convertView.findViewById(R.id.tv_status_of_installation_of_junk_apk_file_in_item_junk_child_list);
                holderChild.mJunkApkVersion = convertView.findViewById(R.id.tv_junk_apk_file_version_in_item_junk_child_list);
                holderChild.constraintLayoutChild = convertView.findViewById(R.id.cnsl_of_child_items_in_item_junk_child_list);

                SharedPreferences preferencesPersian = Utilities.getEncryptedSharedPreferences(context);
                String languagePersianPref = context.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language);

                lang = preferencesPersian.getString(languagePersianPref, "en");

                // "en" aligns the type text left and "fa" aligns it right; any other language
                // keeps the layout's default gravity.
                if (lang != null) {
                    if (lang.equals("en")) {
                        holderChild.mJunkTypeTv.setGravity(Gravity.LEFT);
                    } else if (lang.equals("fa")) {
                        holderChild.mJunkTypeTv.setGravity(Gravity.RIGHT);
                    }

                }

                // Only rows in the APK category show install status and version. Setting Y moves
                // the type text to -16 px and the status and version to -8 px, in pixels.
                if (mJunkGroups.get(groupPosition).mName.equals(context.getResources().getString(R.string.apk_clean))) {

                    holderChild.mJunkApkInstall.setVisibility(View.VISIBLE);
                    holderChild.mJunkApkVersion.setVisibility(View.VISIBLE);
                    holderChild.mJunkTypeTv.setY(-16);
                    holderChild.mJunkApkInstall.setY(-8);
                    holderChild.mJunkApkVersion.setY(-8);

                    if (child.isInstalledApk) {
                        holderChild.mJunkApkInstall.setText(context.getResources().getString(R.string.junk_apk_installed_state));
                    } else {
                        holderChild.mJunkApkInstall.setText(context.getResources().getString(R.string.junk_apk_unInstalled_state));
                    }

                    // For "fa", the version string gets Persian digits before formatting; "en" and
                    // any other language use the raw version in the same format string.
                    if (lang.equals("fa")) {
                        String versionApk = NumberFormatUtils.ConvertNumberEngToPer(child.versionApk);
                        holderChild.mJunkApkVersion.setText(String.format(context.getResources().getString(R.string.junk_apk_versions), versionApk));
                    } else if (lang.equals("en")) {
                        holderChild.mJunkApkVersion.setText(String.format(context.getResources().getString(R.string.junk_apk_versions), child.versionApk));
                    } else {
                        holderChild.mJunkApkVersion.setText(String.format(context.getResources().getString(R.string.junk_apk_versions), child.versionApk));
                    }

                } else {
                    // Rows outside the APK category hide the status and version views, so they
                    // take no space.
                    holderChild.mJunkApkInstall.setVisibility(View.GONE);
                    holderChild.mJunkApkVersion.setVisibility(View.GONE);

                }

                holderChild.checkBoxChild.setTag(child);

                // The checked state follows the child's IS_CHECK flag, read again from the map at
                // the same positions.
                if (mJunkGroups.get(groupPosition).mChildren.get(childPosition).IS_CHECK) {
                    holderChild.checkBoxChild.setChecked(true);
                } else {
                    holderChild.checkBoxChild.setChecked(false);
                }

                // The listener gets the adapter, the group position, the child object and its
                // position.
                holderChild.checkBoxChild.setOnClickListener(new JunkChildCheckListener(this, groupPosition, child, childPosition));

                holderChild.mJunkImageView.setImageDrawable(child.mIcon);
                // The icon drawable is also stored as the image view's tag.
                holderChild.mJunkImageView.setTag(child.mIcon);

                holderChild.mJunkTypeTv.setText(child.name);

                // Size text follows the same rule as the group rows: Persian digits for "fa",
                // plain readable text otherwise.
                if (lang.equals("fa")) {
                    String number = NumberFormatUtils.ConvertNumberEngToPer(NumberFormatUtils.readableFileSize(child.mSize, context));
                    holderChild.mJunkSizeTv.setText(number);
                } else {
                    String number = NumberFormatUtils.readableFileSize(child.mSize, context);
                    holderChild.mJunkSizeTv.setText(number);
                }

            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_junk_null, null);
                return convertView;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the whole scan has finished, a child of size 0 hides its container and any other
        // size shows it; this uses holderChild as set in the visible branch above.
        if (child != null)
            if (APActivityJunkCleaner.instance.finishState) {
                if (child.mSize == 0) {

                    holderChild.constraintLayoutChild.setVisibility(View.GONE);

                } else {
                    holderChild.constraintLayoutChild.setVisibility(View.VISIBLE);

                }

            }


        // The last child of a group gets a different background from the children above it.
        if (isLastChild) {

            holderChild.constraintLayoutChild.setBackground(context.getDrawable(R.drawable.background_child_expand_last));
        } else {

            holderChild.constraintLayoutChild.setBackground(context.getDrawable(R.drawable.background_child));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Every child row can be selected.
        return true;

    }


    /**
     * Caches the views of one group row; it is stored in the row's tag so recycled rows can reuse
     * it.
     */
    public static class GroupViewHolder {

        public TextView mPackageNameTv;
        public TextView mPackageSizeTv;
        public CheckBox mCheckbox;
        public ConstraintLayout constraintLayoutParent;
        public SpinKitView imageLoading;
        public ImageView arrowIcon;
    }

    /**
     * Caches the views of one child row; a new one is built for each visible child bind and is not
     * stored in the view's tag.
     */
    public static class ChildViewHolder {

        public ImageView mJunkImageView;
        public TextView mJunkTypeTv;
        public TextView mJunkSizeTv;
        public TextView mJunkApkInstall;
        public TextView mJunkApkVersion;
        public CheckBox checkBoxChild;
        public ConstraintLayout constraintLayoutChild;
    }


    /**
     * Declares no methods; the adapter only stores the instance passed to its constructor.
     */
    public interface clickListenerJunk {


    }
}
