/*
 * Adapts a list of DrawerItem entries to rows built from drawer_list_layout, setting each row's
 * text and icon resource from its item. The items list is given to ArrayAdapter and also kept in a
 * field, which getView reads directly.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class APDrawerListAdapter extends ArrayAdapter {
	
	ArrayList<DrawerItem> items ;
	Context context;
	
	public APDrawerListAdapter(Context context, ArrayList<DrawerItem> items, int layoutId) {
		super(context,layoutId, items);
		this.context = context;
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused; with a null root,
		// attachToRoot has no effect.
		View singleRow = inflater.inflate(R.layout.drawer_list_layout, null, true);
		TextView tv = singleRow.findViewById(R.id.drawerListTextView);
		tv.setText(items.get(position).getText());
		ImageView im = singleRow.findViewById(R.id.drawerListViewIcon);
		// getIcon must return a drawable resource id, because setImageResource loads it as one.
		im.setImageResource(items.get(position).getIcon());
		return singleRow;
	}
}
