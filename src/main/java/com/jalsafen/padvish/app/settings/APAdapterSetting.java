/*
 * Feeds an ExpandableListView with settings groups, each a SettingDataParent holding a title and a
 * list of SettingDataChild rows. The list view asks getGroupCount and getChildrenCount for the
 * shape of the list, then calls getGroupView and getChildView for each visible row. Each of these
 * looks up mSettingGroups using the group position as the map key, so the keys must run from 0 to
 * size minus one. Group rows reuse convertView through a holder stored in the view tag, while
 * child rows are inflated anew on every call. The two holder fields keep only the most recently
 * bound row.
 */
package com.jalsafen.padvish.app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsafen.padvish.R;

import java.util.ArrayList;
import java.util.HashMap;

/*
این کلاس جهت نمایش اطلاعات در لیست تنظیمات می باشد به دلیل اینکه لیست مورد نظر دارای فرزند می باشد از کلاس BaseExpandableListAdapter استفاده شده است.
 */


public class APAdapterSetting extends BaseExpandableListAdapter {

    public Context context;
    /**
     * Maps group position to group, and getGroupCount returns its size. A missing key inside that
     * range makes getGroup return null and makes the child lookups throw.
     */
    public HashMap<Integer, SettingDataParent> mSettingGroups = null;
    public GroupViewHolder holderParent;
    public ChildViewHolder holderChild;


    /**
     * The map is held by reference, so changes made to it later appear after the list is told its
     * data changed.
     */
    public APAdapterSetting(Context context, HashMap<Integer, SettingDataParent> groups, clickSetting callbacklistener) {
        this.context = context;
        this.mSettingGroups = groups;
    }

    public interface clickSetting {

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws if groupPosition has no entry in the map or if that group's child list is null.
        ArrayList<SettingDataChild> productList = mSettingGroups.get(groupPosition).mChildren;
        return productList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child and group reports id 0, which matches hasStableIds returning false.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, and passing false keeps it from being attached to
        // the parent a second time while still using the parent's layout params.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_setting_child_list, parent, false);

        holderChild = new ChildViewHolder();
        holderChild.textViewChildTitle = convertView.findViewById(R.id.tv_child_item_in_setting);
        holderChild.checkBoxChild = convertView.findViewById(R.id.child_checkbox_of_items_in_setting);
        holderChild.textViewChildDesc = convertView.findViewById(R.id.tv_child_desc_item_in_setting);
        holderChild.viewLineChild = convertView.findViewById(R.id.view_line_child_in_setting);
        // Every child row starts with its checkbox ticked, and no child data is read to decide
        // this.
        holderChild.checkBoxChild.setChecked(true);
        convertView.setTag(holderChild);

        SettingDataChild child = mSettingGroups.get(groupPosition).mChildren.get(childPosition);


        // The first child gets a top-rounded divider and the last child a bottom-rounded one. With
        // a single child both branches run, and the bottom shape wins because it is set second.
        // Middle children keep the layout's default background.
        if (childPosition == 0) {
            holderChild.viewLineChild.setBackgroundResource(R.drawable.shape_background_item_settings_list_start_view_top);
        }
        if (isLastChild) {
            holderChild.viewLineChild.setBackgroundResource(R.drawable.shape_background_item_settings_list_start_view_bottom);
        }

        // A null entry in the child list leaves the inflated layout's default texts in place.
        if (child != null) {
            holderChild.textViewChildTitle.setText(child.mTitle);
            holderChild.textViewChildDesc.setText(child.mDescription);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<SettingDataChild> productList = mSettingGroups.get(groupPosition).mChildren;
        return productList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSettingGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mSettingGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Inflates only when the list offers no recycled row. Otherwise the holder saved in the
        // tag hands back the same views without calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_setting_group_list, null);

            holderParent = new GroupViewHolder();

            holderParent.textViewTitle = convertView.findViewById(R.id.tv_title_in_setting);
            holderParent.arrowIcon = convertView.findViewById(R.id.iv_arrow_in_setting);

            convertView.setTag(holderParent);

        } else {

            holderParent = (GroupViewHolder) convertView.getTag();
        }

        SettingDataParent titles = mSettingGroups.get(groupPosition);

        if (titles != null) {
            holderParent.textViewTitle.setText(titles.title);
        }

        // The arrow is set on every bind because a recycled row may still show the other state.
        if (isExpanded) {
            holderParent.arrowIcon.setImageResource(R.drawable.up_arrow);

        } else {
            holderParent.arrowIcon.setImageResource(R.drawable.down_arrow);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }

    public static class GroupViewHolder {
        public TextView textViewTitle;
        public ImageView arrowIcon;
    }

    public static class ChildViewHolder {
        public TextView textViewChildTitle;
        public TextView textViewChildDesc;
        public View viewLineChild;
        public CheckBox checkBoxChild;
    }
}
