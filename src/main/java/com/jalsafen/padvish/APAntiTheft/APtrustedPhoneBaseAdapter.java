/*
 * Lists trusted phone numbers in a ListView; each row shows a number and a remove button. The list
 * passed in is shared and edited in place. After a removal, trustedNumberTable is rewritten from
 * that list, so the database mirrors it. The button is enabled only while
 * APAntiTheftActivity.antitheftStatus is true. The ListView height is recalculated on every
 * getView call and after each removal.
 */
package com.jalsafen.padvish.APAntiTheft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsafen.padvish.APSettings.APDatabase;
import com.jalsafen.padvish.R;

import java.util.List;

public class APtrustedPhoneBaseAdapter extends BaseAdapter implements ListAdapter
{
    private List list;
    private Context context;
    LayoutInflater inflater;
        private ListView listView;
    APDatabase apDatabase;

    public APtrustedPhoneBaseAdapter(Context mContext, List li, ListView listView)
    {
        context = mContext;
        list = li;
        this.listView = listView;
        apDatabase = new APDatabase(mContext);
    }

    @Override
    public int getCount()
    {
        // A null list shows as zero rows.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int i)
    {
        return list.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        // Set List size when adding a new item
        APAntiTheftActivity.setListViewHeightBasedOnItems(listView, context);

        // Recycled rows skip inflation, but their text, button state and listener are still reset
        // below, so stale values do not remain.
        if (v == null)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.anti_theft_trusted_number_listview, null);
        }

        // Set value for items
        TextView textView = (TextView) v.findViewById(R.id.trusted_number);
        ImageButton imageButton = (ImageButton) v.findViewById(R.id.remove_trusted_number);
        textView.setText(list.get(position).toString());

        // Show Remove Button or not
        imageButton.setEnabled(APAntiTheftActivity.antitheftStatus);
        if (APAntiTheftActivity.antitheftStatus)
            imageButton.setImageResource(R.mipmap.ic_remove);
        else
            imageButton.setImageResource(R.mipmap.ic_remove_dis);

        imageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Remove phone number from (list and database) --> Refresh database
                list.remove(position);
                int pos = position + 1;
                // The table is cleared and refilled from the list after the item is removed, so
                // the deleted number is not written back.
                apDatabase.deleteAllFromTable("trustedNumberTable");
                apDatabase.insertTrustedNumber(list);
                // position was captured when the row was bound; notifyDataSetChanged rebinds the
                // rows, so later clicks use current positions.
                notifyDataSetChanged();

                // Set List size when removing the item
                APAntiTheftActivity.setListViewHeightBasedOnItems(listView, context);
            }
        });

        return v;
    }

}
