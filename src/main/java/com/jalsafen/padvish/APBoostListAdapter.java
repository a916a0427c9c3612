/*
 * Binds APBoostResult entries to list rows showing name, icon and a size figure, in one of two
 * modes chosen by the layout resource. With the list_view_boost_check layout, selection is held in
 * three parallel places that getView and the click listeners keep in step: the selectedItem index
 * list, the itemChecked flag array and each item's own checked flag. allCheck and isFirstLongClick
 * are set from outside and re-applied on every bind until a checkbox or row click resets them.
 * Each click also tells the hosting APBoostActivity whether every item is selected. With any other
 * layout, a show-more button opens APStorageMoreInfo for packages found among the installed
 * applications.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class APBoostListAdapter extends BaseAdapter {

    public Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, assigned directly in the constructor, so removeItem and setChecked
     * changes are visible to the caller.
     */
    ArrayList<APBoostResult> items;
    /**
     * Holds item indexes as Integer objects; removals cast the index to Integer so List.remove
     * drops that value rather than the element at that position.
     */
    public List<Integer> selectedItem;
    /**
     * Set from outside; cleared by any checkbox or row click.
     */
    public boolean isFirstLongClick;
    /**
     * Bulk mode re-applied on every bind while set. 1 selects all; -1 clears selectedItem,
     * itemChecked and item flags; 2 clears selectedItem and item flags but leaves itemChecked, so
     * checkboxes still follow itemChecked. 0 does nothing. Any click sets it back to 0.
     */
    public int allCheck = 0;
    public List<Integer> itemsZeroSize;
    /**
     * While isFirstLongClick is true, every getView call adds this position to selectedItem once
     * and marks it checked.
     */
    public int positionFisrt = 0;
    private List<ApplicationInfo> applist = null;
    private PackageManager packageManager = null;
    /**
     * Compared with R.layout.list_view_boost_check in getView to choose between selection mode and
     * show-more mode.
     */
    public int layout;
    public int countChekhed = 0;
    public boolean ISLayoutWithCheckBox;
    /**
     * One flag per item, allocated at items.size(), all false, when the first row view is
     * inflated, and extended when the list has grown.
     */
    public boolean[] itemChecked;
    /**
     * Refers to the most recently bound row view.
     */
    public View view;

    /**
     *
     * public Constructor for set inflater and itemList
     * @param cont Context
     * @param item ArrayList
     * @param resource int
     * @param ISLayoutWithCheckBox boolean
     */
    public APBoostListAdapter(Context cont, ArrayList<APBoostResult> item, int resource, boolean ISLayoutWithCheckBox) {
        // Only the list reference is stored; no copy is made.
        this.items = item;
        this.inflater = LayoutInflater.from(cont);
        this.context = cont;
        this.layout = resource;
        this.ISLayoutWithCheckBox = ISLayoutWithCheckBox;
        // selectedItem starts empty, while itemChecked stays null until the first row view is
        // inflated.
        this.selectedItem = new ArrayList<Integer>();
    }

    /**
     *
     * this method returns the Item.
     */
    public ArrayList<APBoostResult> getItems() {
        return items;
    }

    /**
     *
     * this method returns the Size.
     */
    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     *
     * @param position int
     * this method returns the Object.
     */
    @Override
    public APBoostResult getItem(int position) {
        return this.items.get(position);
    }

    /**
     *
     * @param position int
     * this method returns the id.
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after removeItem.
        return position;
    }

    /**
     *
     * this class is a viewHolder holding the views of one row.
     */
    public class ViewHolder {
        public CheckBox apIconsCheckBox;
        public APAPPIcons apappIcons;
        public TextView textView;
        public TextView txtTitle;
        public LinearLayout appInfoBoost;
        public LinearLayout appInfo;
        public ImageView showMore;
    }

    /**
     *
     * this method shows List of Application and is enabled or disabled.
     * @param position int
     * @param convertView View
     * @param parent ViewGroup
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the row's ViewHolder when convertView is recycled, fills the text and icon, then
        // branches on layout. In checkbox mode the steps run in a fixed order: bulk allCheck mode,
        // then the long-click seed, then itemChecked[position]. That last step decides this row's
        // box, overriding whatever the earlier loops set on it.
        ViewHolder holder;
        int indexOfApp = 0;
        String shoMoreBtn;
        if (convertView == null) {
            // attachToRoot false leaves adding the row to the ListView, while parent still
            // supplies layout parameters.
            convertView = inflater.inflate(layout, parent, false);

            holder = new ViewHolder();
            // Sized to the item count at inflation time; existing flags are kept when the list
            // has grown since.
            if (itemChecked == null)
                itemChecked = new boolean[items.size()];
            else if (itemChecked.length < items.size())
                itemChecked = Arrays.copyOf(itemChecked, items.size());
            // View lookups happen only when a view is inflated; setTag caches them for later binds
            // of a recycled view.
            holder.txtTitle = (TextView) convertView.findViewById(R.id.AppNameBoost);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.apappIcons = (APAPPIcons) convertView.findViewById(R.id.boostIcon);
            holder.apIconsCheckBox = (CheckBox) convertView.findViewById(R.id.boostCheckBox);
            holder.showMore = (ImageView) convertView.findViewById(R.id.showMoreClick);
            holder.appInfoBoost = (LinearLayout) convertView.findViewById(R.id.appInfoBoost);
            holder.appInfo = (LinearLayout) convertView.findViewById(R.id.appInfo);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Final copy so the anonymous listeners can capture the holder of this view as it is at
        // bind time.
        final ViewHolder holder1 = holder;
        // getSize divided by 1024 with one decimal; for example, a size of 1536 shows as 1.5MB.
        holder.textView.setText(String.format("%.1fMB", (float) items.get(position).getSize() / 1024));
        holder.apappIcons.setImageDrawable(items.get(position).getPkgIcon());
        holder.txtTitle.setText(items.get(position).getAppName());
        // Overwritten on every bind, so it tracks the last row bound rather than any particular
        // position.
        view = convertView;

        if (layout == R.layout.list_view_boost_check) {
            // Runs over all items on every bind while allCheck stays 1, rebuilding selectedItem as
            // 0..n-1; the setChecked inside the loop only touches this row's box.
            if (allCheck == 1) {
                selectedItem.clear();
                for (int i = 0; i < items.size(); i++) {
                    selectedItem.add(i);
                    // check item for completely on checked
                    itemChecked[i] = true;
                    items.get(i).setChecked(true);
                    holder.apIconsCheckBox.setChecked(true);
                }

            }
            if (allCheck == -1) {
                for (int i = 0; i < items.size(); i++) {
                    // The contains check plus the Integer cast removes the index value i, not the
                    // element at position i.
                    if (selectedItem.contains(i))
                        selectedItem.remove((Integer) i);
                    itemChecked[i] = false;
                    items.get(i).setChecked(false);
                    holder.apIconsCheckBox.setChecked(false);
                }
            }
            // itemChecked is left untouched here, so the later itemChecked check still ticks rows
            // that were checked before.
            if (allCheck == 2) {
                for (int i = 0; i < items.size(); i++) {
                    if (selectedItem.contains(i))
                        selectedItem.remove((Integer) i);
                    items.get(i).setChecked(false);
                    holder.apIconsCheckBox.setChecked(false);
                }
            }

            // Until a row click clears isFirstLongClick, each bind makes sure positionFisrt is
            // selected.
            if (isFirstLongClick) {
                // The contains guard stops positionFisrt from being added again on each repeated
                // bind; positionFisrt must be a valid index into items.
                if (!selectedItem.contains(positionFisrt))
                    selectedItem.add(positionFisrt);
                // check item for completely on checked
                itemChecked[positionFisrt] = true;
                items.get(positionFisrt).setChecked(true);
                holder.apIconsCheckBox.setChecked(true);
            }

            // Final decision for this row's box, made after any bulk or long-click updates to
            // itemChecked.
            if (itemChecked[position])
                holder.apIconsCheckBox.setChecked(true);
            else
                holder.apIconsCheckBox.setChecked(false);

            // The listener is replaced on each bind so it always uses the current position. By the
            // time onClick runs the checkbox has already toggled itself, so isChecked gives the
            // new state.
            holder.apIconsCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Leaving bulk and long-click modes here stops later binds from re-applying
                    // them over the user's individual choice.
                    allCheck = 0;
                    isFirstLongClick = false;

                    if (holder1.apIconsCheckBox.isChecked()) {
                        items.get(position).setChecked(true);
                        selectedItem.add(position);

                        // check item for completely on checked
                        itemChecked[position] = true;
                    } else {
                        items.get(position).setChecked(false);
                        selectedItem.remove((Integer) position);

                        // uncheck item for completely on checked
                        itemChecked[position] = false;
                    }

                    // Compares the selected count with the item count; for example, 5 of 5
                    // selected sends true and 4 of 5 sends false. The context must be an
                    // APBoostActivity or the cast throws ClassCastException.
                    if (selectedItem.size() == items.size()) {
                        ((APBoostActivity) context).setCheckedAll(true);
                    } else {
                        ((APBoostActivity) context).setCheckedAll(false);
                    }
                }
            });
            // A click on the row area does not toggle the checkbox by itself, so this listener
            // flips it and updates all three selection stores.
            holder.appInfoBoost.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    allCheck = 0;
                    isFirstLongClick = false;

                    // Reads the state before flipping it; checked becomes unchecked and is removed
                    // from selectedItem, otherwise it becomes checked and is added.
                    if (holder1.apIconsCheckBox.isChecked()) {
                        holder1.apIconsCheckBox.setChecked(false);
                        selectedItem.remove((Integer) position);

                        // uncheck item for completely on checked
                        itemChecked[position] = false;
                        items.get(position).setChecked(false);
                    } else {
                        holder1.apIconsCheckBox.setChecked(true);
                        selectedItem.add(position);

                        // check item for completely on checked
                        itemChecked[position] = true;
                        items.get(position).setChecked(true);
                    }

                    if (selectedItem.size() == items.size()) {
                        ((APBoostActivity) context).setCheckedAll(true);
                    } else {
                        ((APBoostActivity) context).setCheckedAll(false);
                    }

                }
            });

        } else {
            // Layout not Check box
            packageManager = context.getPackageManager();
            // Queries installed applications again on each bind of a row; checkForLaunchIntent
            // returns every entry it is given.
            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            // Stays "dis" unless the loop below finds the row's package name.
            shoMoreBtn = "dis";

            // Linear search by package name, stopping at the first match.
            for (indexOfApp = 0; indexOfApp < applist.size(); indexOfApp++) {
                if (applist.get(indexOfApp).packageName.equals(items.get(position).getPkgName())) {
                    shoMoreBtn = "OK";
                    break;
                }
            }
            // The button is enabled and gets the movetonext background and a click listener only
            // when the package was found.
            if (shoMoreBtn.equals("OK")) {
                holder.showMore.setEnabled(true);
                holder.showMore.setBackgroundResource(R.drawable.movetonext);
                holder.showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's package name under the key string, with
                        // isStoragePageParent set to false.
                        Intent intent = new Intent(context, APStorageMoreInfo.class);
                        intent.putExtra("com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY", items.get(position).getPkgName());
                        intent.putExtra("isStoragePageParent", false);
                        context.startActivity(intent);

                    }
                });
            } else {
                holder.showMore.setEnabled(false);
            }
        }
        return convertView;
    }

    /**
     *this method lists the given permissions as numbered lines.
     */
    @SuppressWarnings("unused")
    private String getPermissions(String[] reqPer) {
        int counter = 0;
        String temp = "";
        for (int i = 0; i < reqPer.length; i++) {
            counter++;
            temp = temp + counter + " - " + reqPer[i] + ",\n";
        }
        return temp;
    }

    /**
     *This method checks Launch the application.
     * @param list
     * @return applist
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        // Every branch adds the entry, so the result holds all input entries in their original
        // order.
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    applist.add(info);
                } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    applist.add(info);
                } else {
                    applist.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }

    /**
     *this method remove position Application.
     */
    public boolean removeItem(int position) {
        // A position at or beyond the size returns false without changing anything. Only items
        // changes; selectedItem and itemChecked are left as they were.
        if (position < items.size()) {
            items.remove(position);
            return true;
        }
        return false;
    }

}
