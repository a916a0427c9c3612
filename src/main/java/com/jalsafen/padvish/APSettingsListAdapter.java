/*
 * ArrayAdapter for the settings screen: each APSettingsResult becomes a list_view_settings row
 * with its name and a checkbox that reflects isChecked. A checkbox click records the new state on
 * the item and writes it to the APPreferences shared preferences under the item's getSettings key.
 * For rows 0 and 1 it also calls CheckedEnableGuard on the hosting APSettingsActivity. Row 0 is
 * gated: without an active license the click is undone and PadvishActivity opens with the license
 * dialog extra.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalsafen.padvish.APUtils.APUtils;

import java.util.ArrayList;

public class APSettingsListAdapter extends ArrayAdapter{

    /**
     * Array of propertis for score resources in listView
     */
    ArrayList <APSettingsResult> items ;

    /**
     * itemCheked for cheked propetis in listView
     */
    public boolean[] itemChecked ;


    private LayoutInflater inflater ;

    Context context ;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;


    public ArrayList<APSettingsResult> getItems(){
        return this.items ;
    }


    public APSettingsListAdapter(Context context,ArrayList<APSettingsResult> items, int resourceID) {
        super(context, resourceID, items);
        this.items = items ;
        // LayoutInflater.from is static, so calling it through the still-null field does not
        // throw.
        this.inflater = inflater.from(context);
        this.context = context ;
        preferences = context.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        // One editor is made here and reused for every click in every row.
        editor = preferences.edit();

    }


    /**
     *
     * set List item from arraylist
     */
    public class ViewHolder {
        public TextView settingsText;
        public CheckBox apIconsCheckBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Holder pattern: new rows store their views in the tag, and recycled rows read them back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_settings,parent, false);
            holder = new ViewHolder();
            itemChecked = new boolean[this.items.size()];

            holder.settingsText = (TextView) convertView.findViewById(R.id.settingsText);
            holder.apIconsCheckBox = (CheckBox)convertView.findViewById(R.id.settingsCheckBox);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.settingsText = (TextView) convertView.findViewById(R.id.settingsText);
        holder.settingsText.setText(items.get(position).getSettingsName());

        // Reallocated as all false on every getView, so the branch below always unchecks; the
        // item's isChecked call after it decides what is shown.
        itemChecked = new boolean[this.items.size()];


        holder.apIconsCheckBox = (CheckBox)convertView.findViewById(R.id.settingsCheckBox);
        if(itemChecked[position]){
            holder.apIconsCheckBox.setChecked(true);
        } else {
            holder.apIconsCheckBox.setChecked(false);
        }

        holder.apIconsCheckBox.setChecked(items.get(position).isChecked());
        // Final copy so that the click listener can reach this row's views.
        final ViewHolder rowHolder = holder;

        // Each bind replaces the recycled checkbox's listener, so position always matches the row
        // now displayed.
        holder.apIconsCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(position == 0) {
                    if(APUtils.isLicenseActive(context)) {
                        // A CheckBox toggles before its click listener runs, so isChecked here is
                        // the state the user just chose.
                        if (rowHolder.apIconsCheckBox.isChecked()) {
                            // Briefly restores the item's old state; the setChecked(true) at the
                            // end of this block checks the box again.
                            rowHolder.apIconsCheckBox.setChecked(items.get(position).isChecked());
                            items.get(position).setChecked(true);
                            APSettingsListAdapter.this.itemChecked[position] = true;
                            APSettingsResult aPSettingsResult = items.get(position);
                            editor.putBoolean(aPSettingsResult.getSettings(), true);
                            // commit writes synchronously, so the value is stored before
                            // CheckedEnableGuard runs.
                            editor.commit();
                            editor.apply();
                            rowHolder.apIconsCheckBox.setChecked(true);
                        } else {
                            rowHolder.apIconsCheckBox.setChecked(false);
                            items.get(position).setChecked(false);
                            APSettingsResult aPSettingsResult = items.get(position);
                            editor.putBoolean(aPSettingsResult.getSettings(), false);
                            editor.commit();
                            editor.apply();
                            APSettingsListAdapter.this.itemChecked[position] = false;
                        }
                        // position is 0 inside this branch, so CheckedEnableGuard(true) follows
                        // both checking and unchecking, and the position 1 test cannot match.
                        if(position==0){
                            ((APSettingsActivity) context).CheckedEnableGuard(true);
                        }
                        if(position == 1 ){
                            ((APSettingsActivity) context).CheckedEnableGuard(false);
                        }
                    } else {
                        // Without a license the box is forced off and nothing is saved;
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from this Context.
                        rowHolder.apIconsCheckBox.setChecked(false);
                        // No active license: open the main activity with the license dialog
                        Intent payment = new Intent(context,PadvishActivity.class);
                        payment.putExtra("maddi.fire_license_dialog",true);
                        payment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(payment);
                    }
                } else {
                    if (rowHolder.apIconsCheckBox.isChecked()) {
                        rowHolder.apIconsCheckBox.setChecked(items.get(position).isChecked());
                        items.get(position).setChecked(true);
                        APSettingsListAdapter.this.itemChecked[position] = true;
                        APSettingsResult aPSettingsResult = items.get(position);
                        editor.putBoolean(aPSettingsResult.getSettings(), true);
                        editor.commit();
                        editor.apply();
                        rowHolder.apIconsCheckBox.setChecked(true);
                    } else {
                        rowHolder.apIconsCheckBox.setChecked(false);
                        items.get(position).setChecked(false);
                        APSettingsResult aPSettingsResult = items.get(position);
                        editor.putBoolean(aPSettingsResult.getSettings(),false);
                        editor.commit();
                        editor.apply();
                        APSettingsListAdapter.this.itemChecked[position] = false;
                    }
                    // Here position is not 0, so only row 1 triggers a call, and it passes false.
                    if(position==0){
                        ((APSettingsActivity) context).CheckedEnableGuard(true);
                    }
                    if(position == 1 ){
                        ((APSettingsActivity) context).CheckedEnableGuard(false);
                    }
                }
            }
        });
        return convertView;
    }


}
