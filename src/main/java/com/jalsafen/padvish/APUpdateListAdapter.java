/*
 * Shows a list of strings, one per row, each in a list_view_update row with its text in textView.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class APUpdateListAdapter extends ArrayAdapter {

    Context context;
    ArrayList<String> option_name;

    public APUpdateListAdapter(Context context,  ArrayList<String> text,  int resource) {
        super(context, resource, text);
        this.option_name = text;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, with convertView ignored and no parent, so the
        // row's root layout parameters from XML are not applied.
        View singleRow = inflater.inflate(R.layout.list_view_update, null,true);
        TextView tv = singleRow.findViewById(R.id.textView);

        tv.setText(option_name.get(position));

        return singleRow;
    }

}
