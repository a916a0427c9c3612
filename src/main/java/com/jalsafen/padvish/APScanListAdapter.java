/*
 * ArrayAdapter that lists scan results, showing each APScanResult's file path and malware name in
 * a list_view_scan row.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class APScanListAdapter extends ArrayAdapter {

    /**
     * Replaced by the list passed to the ArrayAdapter constructor, so getItems exposes the
     * adapter's backing list.
     */
    private List<APScanResult> items = new ArrayList<APScanResult>();

    Context context ;

    public List<APScanResult> getItems(){
        return this.items;
    }

    public APScanListAdapter(Context context, List<APScanResult> items, int resourceID) {
        super(context, resourceID, items);
        this.items = items ;
        this.context = context ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused; with a null root, the
        // attach flag has no effect.
        View rowView = inflater.inflate(R.layout.list_view_scan, null,
                true);
        TextView paTh = rowView.findViewById(R.id.malwarePath);
        TextView malName = rowView.findViewById(R.id.malwareName);
        paTh.setText(items.get(position).getFilePath());
        malName.setText(items.get(position).getMalwareName());

        return rowView;

    }

}
