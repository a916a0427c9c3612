/*
 * Supplies list rows, each showing one string from the given list in the textView of the
 * list_view_update layout.
 */
package com.jalsafen.padvish.APUpdate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalsafen.padvish.R;

import java.util.ArrayList;

public class NewAPUpdateListAdapter extends ArrayAdapter {

    Context context;
    ArrayList<String> option_name;

    /**
     * The row layout resource goes to ArrayAdapter, but getView inflates its own layout.
     */
    public NewAPUpdateListAdapter(Context context, ArrayList<String> nameArry, int row) {
        super(context, row, nameArry);
        option_name = nameArry;
        this.context = context;
    }

    /**
     * Inflates a fresh row on every call, without reusing convertView, and fills it with the
     * string at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_view_update, null, true);
        TextView txtTitle = rowView.findViewById(R.id.textView);
        txtTitle.setText(option_name.get(position));

        return rowView;
    }
}
