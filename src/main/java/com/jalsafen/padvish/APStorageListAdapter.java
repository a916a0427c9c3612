/*
 * Adapts a list of APPKGInfo entries to list rows, in one of two modes chosen by the layout
 * resource. Every row shows the app name, its size in MB with an SD-card note, and its icon. The
 * check layout adds a delete button that calls storageUninstall on the host APStorageInfoActivity.
 * Any other layout colors a score strip from that activity's dangerPermissionScoreForSort and
 * opens APStorageMoreInfo for the package, so the context must be an APStorageInfoActivity when
 * these paths run.
 */
package com.jalsafen.padvish;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class APStorageListAdapter extends BaseAdapter {

    /**
     * Extra key under which the details screen receives the package name of the tapped row.
     */
    public static final String APPS_PACKAGE_NAME_KEY = "com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY";
    Context context;
    ArrayList<APPKGInfo> items;
    /**
     * Row layout resource; getView compares it with list_view_storage_check to choose between the
     * delete row and the scored row.
     */
    public int layout;
    private LayoutInflater inflater;
    public List<Integer> selectedItem;
    public boolean isFirstLongClick;
    public boolean[] itemChecked;
    public int allCheck = 0;
    public boolean isLocalePersion ;
    public APStorageListAdapter(Context context, ArrayList<APPKGInfo> item, int Resource , boolean _isLocalePersion) {
        this.items = item;
        this.context = context;
        this.layout = Resource;
        this.inflater = LayoutInflater.from(context);
        this.selectedItem = new ArrayList<Integer>();
        this.isLocalePersion = _isLocalePersion;

    }
    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up once
     * notifyDataSetChanged is called.
     */
    public ArrayList<APPKGInfo> getItems() {
        return items;
    }
    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns false only for a position at or past the end; a negative position reaches
     * ArrayList.remove and throws. The list is not redrawn here, so the caller must call
     * notifyDataSetChanged.
     */
    public boolean removeItem(int position) {
        boolean isRemove = false;
        if (position < this.items.size()) {
            items.remove(position);
            isRemove = true;
        }

        return isRemove;
    }

    @Override
    public APPKGInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Inflation and the view lookups run only for a fresh row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(this.layout, parent, false);
            holder = new ViewHolder();

            //for selected
            itemChecked = new boolean[items.size()];

            holder.appName = (TextView) convertView.findViewById(R.id.storageInfoAppName);
            holder.colorScore = (LinearLayout) convertView.findViewById(R.id.color_score);
            holder.appPKG = (TextView) convertView.findViewById(R.id.storageInfoSize);
            holder.apappIcons = (APAPPIcons) convertView.findViewById(R.id.storageInfoIcon);
            holder.itemSelectStorage = (LinearLayout)convertView.findViewById(R.id.itemSelectStorage);
            holder.showMore = (ImageView)convertView.findViewById(R.id.showMoreClick);
            holder.appInfoStorage = (LinearLayout)convertView.findViewById(R.id.appInfoStorage);

            holder.storageInfoDelete = (ImageView)convertView.findViewById(R.id.storageInfoDelete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View view = convertView;

        holder.appName.setText(this.items.get(position).getAppName());

        boolean OnSd = false;

        // Only INSTALL_LOCATION_PREFER_EXTERNAL marks the row as on SD card; any other location
        // value adds nothing to the size text.
        if(this.items.get(position).getInstallLocation() == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL)
        {
            OnSd = true;
        }
        // Bytes become megabytes by two divisions by 1024, e.g. 5242880 gives "5.00MB " and with
        // the SD flag "5.00MB  (On SD Card)"; the decimal separator follows the default locale.
        holder.appPKG.setText(String.format("%.2fMB %s",this.items.get(position).getAppSize()/1024f/1024f,(OnSd) ? " (On SD Card)" : ""));
        holder.apappIcons.setImageDrawable(this.items.get(position).getIcon());
            
        if(layout == R.layout.list_view_storage_check){
            // A new listener is attached on every bind, so a recycled row uninstalls the item at
            // its current position; a NameNotFoundException is only printed.
            holder.storageInfoDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ((APStorageInfoActivity) context).storageUninstall(view,position);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else {
            // Stays 0 if scoring throws, which paints the strip green.
            double privacyScoreApp = 0;
            try {
                privacyScoreApp = ((APStorageInfoActivity) context).dangerPermissionScoreForSort( this.items.get(position).getAppPermissions());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            // Below 15 is green, 15 to 30 yellow, above 30 up to 50 orange, above 50 red; e.g. 30
            // gives yellow and 30.5 gives orange.
            if( privacyScoreApp >= 15 && privacyScoreApp <= 30)
            {
                holder.colorScore.setBackgroundResource(R.drawable.brakesystemwarningyellow);
            }
            else if( privacyScoreApp > 30 && privacyScoreApp <= 50)
            {
                holder.colorScore.setBackgroundResource(R.drawable.brakesystemwarningorange);
            }
            else if( privacyScoreApp > 50 )
            {
                holder.colorScore.setBackgroundResource(R.drawable.brakesystemwarningred);

            }
            else if( privacyScoreApp < 15 )
            {
                holder.colorScore.setBackgroundResource(R.drawable.brakesystemwarninggreen);
            }

            holder.showMore = (ImageView)convertView.findViewById(R.id.showMoreClick);
            // The package name is read from items when the row is tapped, not when it is bound,
            // and the isStoragePageParent extra is always true from here.
            holder.showMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent startApptheApkIntent = new Intent(context,APStorageMoreInfo.class);
                    startApptheApkIntent.putExtra(APPS_PACKAGE_NAME_KEY, items.get(position).getPkgName());
                    startApptheApkIntent.putExtra("isStoragePageParent",true);
                    context.startActivity(startApptheApkIntent);
                }

            });
        }

        return convertView;
    }



    @Override
    public int getItemViewType(int position) {
        return position;
    }


   /**
    * Caches the views of one inflated row so getView skips findViewById on recycled rows.
    */
   private static class ViewHolder {
	   public TextView appName;
	   public TextView appScore;
	   public LinearLayout colorScore;
	   public TextView appPKG;
       public APAPPIcons apappIcons;
       public CheckBox apIconsCheckBox;
       public LinearLayout itemSelectStorage;
       public ImageView showMore;
       public ImageView storageInfoDelete;
       public LinearLayout appInfoStorage;

   }
}
