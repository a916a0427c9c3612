/*
 * Binds a list of APMalwareListItem to scan-result rows that show a path, a shortened malware name
 * and a checkbox. Selection is kept in three places at once: each item's selected flag, the
 * selectedItem index list and NewAPScanActivity.addToMalwareList. Each row click or checkbox click
 * updates all three. It then compares selectedItem's size with the list size and passes the answer
 * to the activity's setCheckedAll. The allCheck field, set from outside, forces every item
 * selected or cleared whenever a row is bound.
 */
package com.jalsafen.padvish.APScanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsafen.padvish.APIcons;
import com.jalsafen.padvish.R;

import java.util.ArrayList;
import java.util.List;

public class APScanListBaseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    public boolean[] itemChecked;
    /**
     * 1 selects every item and -1 clears every item. The value is applied on each getView call and
     * is not reset here, so it acts again for every row bound.
     */
    public int allCheck = 0;

    public List<APMalwareListItem> malwareList;
    /**
     * Positions of the selected rows. Its size equal to the list size means everything is
     * selected.
     */
    public List<Integer> selectedItem;
    Context context;

    /**
     * Stores the caller's list itself, so removeItem changes that same list. The context is later
     * cast to NewAPScanActivity in the click handlers and must be one.
     */
    public APScanListBaseAdapter(Context context, List<APMalwareListItem> items) {
        inflater = LayoutInflater.from(context);
        this.malwareList = items;
        this.context = context;
        this.selectedItem = new ArrayList<>();
    }

    public int getCount() {
        return malwareList.size();
    }

    public APMalwareListItem getItem(int position) {
        return malwareList.get(position);
    }

    /**
     * Returns false for a position at or past the end. It does not call notifyDataSetChanged.
     */
    public boolean removeItem(int position) {
        if (position < malwareList.size()) {
            malwareList.remove(position);
            return true;
        }
        return false;
    }


    /**
     * The position serves as the id, so ids move when earlier items are removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final ViewHolder temp;

        // A new row inflates the layout and caches its views in a ViewHolder on the tag. A
        // recycled row reuses that holder without calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_scan, parent, false);
            holder = new ViewHolder();
            holder.scanListClick = (RelativeLayout) convertView.findViewById(R.id.scanListClick);
            holder.malwareName = (TextView) convertView.findViewById(R.id.malwareName);
            holder.malwarePath = (TextView) convertView.findViewById(R.id.malwarePath);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_scan);
            holder.linearScan = (LinearLayout) convertView.findViewById(R.id.linearScan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**show malware name and malware path**/
        itemChecked = new boolean[this.malwareList.size()];
        temp = holder;
        int pos = position;
        holder.malwarePath.setText(malwareList.get(position).getPathName());
        holder.malwareName.setText(renameMalware(malwareList.get(position).getMalewareName()));
        // Clears selectedItem first so that it ends up holding exactly the indices 0 to n-1, which
        // makes its size match the list size.
        if (this.allCheck == 1) {
            selectedItem.clear();
            for (int i = 0; i < this.malwareList.size(); i++) {
                malwareList.get(i).setSelected(true);
                NewAPScanActivity.addToMalwareList(i, true);
                holder.checkBox.setChecked(true);
                selectedItem.add(i);
            }
        }
        if (this.allCheck == -1) {
            for (int i = 0; i < this.malwareList.size(); i++) {
                // APIcons.fromScanner is true only for the duration of each addToMalwareList call.
                APIcons.fromScanner = true;
                malwareList.get(i).setSelected(false);
                NewAPScanActivity.addToMalwareList(i, false);
                APIcons.fromScanner = false;
                holder.checkBox.setChecked(false);
                // The cast to Integer makes this remove by value, not by index.
                selectedItem.remove((Integer) i);
            }
        }

        if (itemChecked[position])
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        /**for click position**/
        holder.linearScan.setOnClickListener(new View.OnClickListener() {
            // Toggles selection based on the item's current flag, using the position captured when
            // this row was bound.
            public void onClick(View v) {
                if (malwareList.get(position).isSelected()) {
                    malwareList.get(pos).setSelected(false);
                    NewAPScanActivity.addToMalwareList(position, false);
                    temp.checkBox.setChecked(false);
                    selectedItem.remove((Integer) position);
                } else {
                    APIcons.fromScanner = true;
                    malwareList.get(pos).setSelected(true);
                    NewAPScanActivity.addToMalwareList(position, true);
                    APIcons.fromScanner = false;
                    temp.checkBox.setChecked(true);
                    selectedItem.add(position);
                }

                if (selectedItem.size() == malwareList.size())
                    ((NewAPScanActivity) context).setCheckedAll(true);
                else
                    ((NewAPScanActivity) context).setCheckedAll(false);
            }
        });
        // Sets the checkbox's final state from the item's selected flag, overriding the earlier
        // setChecked calls.
        holder.checkBox.setChecked(malwareList.get(position).isSelected());
        //**for check scanned file item**
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A CheckBox has already toggled itself before onClick runs, so isChecked gives
                // the new state.
                if (temp.checkBox.isChecked()) {
                    itemChecked[position] = true;
                    APIcons.fromScanner = true;
                    malwareList.get(pos).setSelected(true);
                    NewAPScanActivity.addToMalwareList(position, true);
                    APIcons.fromScanner = false;
                    selectedItem.add(position);
                } else {
                    itemChecked[position] = false;
                    malwareList.get(pos).setSelected(false);
                    NewAPScanActivity.addToMalwareList(position, false);
                    selectedItem.remove((Integer) position);
                }

                if (selectedItem.size() == malwareList.size())
                    ((NewAPScanActivity) context).setCheckedAll(true);
                else
                    ((NewAPScanActivity) context).setCheckedAll(false);
            }
        });
        return convertView;
    }

    /**
     * Walks backward through the name, deleting digits. It stops after deleting the first '.'
     * found from the end. Other characters are kept. Deleting only at or after index i leaves the
     * indices below i valid. Example: "Trojan.Agent.12" becomes "Trojan.Agent".
     */
    public String renameMalware(String malwareName) {
        StringBuilder malewareName = new StringBuilder(malwareName);
        for (int i = malwareName.length() - 1; i >= 0 ; i--) {
            if (Character.isDigit(malwareName.charAt(i)))
                malewareName.deleteCharAt(i);
            else if (malwareName.charAt(i) == '.') {
                malewareName.deleteCharAt(i);
                break;
            }
        }
        return  malewareName.toString();
    }

    private class ViewHolder {
        public TextView malwareName;
        public TextView malwarePath;
        public CheckBox checkBox;
        public RelativeLayout scanListClick;
        public LinearLayout linearScan;
    }
}
