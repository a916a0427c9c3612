/*
 * Feeds a grid or list of image file paths to an AbsListView. getView decodes the path at the
 * given position into a square ImageView and reuses a recycled view when one is passed in. Only
 * the path array is used, and getItem and getItemId return fixed values.
 */
package com.jalsafen.padvish.app.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class APAdapterGallery extends BaseAdapter {

    public String[] itemList;
    public Context mContext;

    // Constructor
    public APAdapterGallery(Context c, String[] list) {
        mContext = c;
        itemList = list;
    }

    @Override
    public int getCount() {
        return itemList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create or reuse an ImageView for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);

            // AbsListView.LayoutParams takes raw pixels, so cells are 200 by 200 pixels whatever
            // the screen density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }
        // The file is decoded at full size on every call, including for reused views.
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, and that leaves
        // the cell empty.
        Bitmap myBitmap = BitmapFactory.decodeFile(itemList[position]);
        imageView.setImageBitmap(myBitmap);

        return imageView;
    }
}
