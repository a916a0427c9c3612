package com.jalsafen.padvish.app.antitheft.adapter;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists trusted contacts, each with a 1-based index and a delete icon. The adapter keeps the
 * caller's list itself, so changes to that list show only after a notify call.
 */
public class AntiTheftUserTrustedInfosAdapter extends RecyclerView.Adapter<AntiTheftUserTrustedInfosAdapter.ViewHolder>
{
    public Context context;
    public ArrayList<AntiTheftContactEntity> antiTheftContactEntities;
    public OnItemClickListener clickListener;
    /**
     * Reports taps on the delete icon. Only the icon has a listener, so taps elsewhere on a row
     * are not reported.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View v, int position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView tvItemCounter;
        public TextView tvItemName;
        public ImageView ivClearItem;
        public ViewHolder(View a_itemView)
        {
            super(a_itemView);

            tvItemCounter = a_itemView.findViewById(R.id.tv_number_of_item_in_layout_item_adapter_in_apactivityantithefttrustedinfos);
            tvItemName = a_itemView.findViewById(R.id.tv_item_name_in_layout_item_adapter_in_apactivityantithefttrustedinfos);
            ivClearItem = a_itemView.findViewById(R.id.iv_delete_item_in_layout_item_adapter_in_apactivityantithefttrustedinfos);
            ivClearItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if(clickListener != null)
            {
                int position = getAdapterPosition();
                // Ignores taps on rows whose position is gone or past the list end, which can
                // happen while an update is still pending.
                if (position != RecyclerView.NO_POSITION && position < antiTheftContactEntities.size())
                {

                    clickListener.onItemClick(v, position);
                }
            }
        }
    }

    public AntiTheftUserTrustedInfosAdapter(Context a_context, ArrayList<AntiTheftContactEntity> a_antiTheftContactEntitiesList)
    {
        this.context = a_context;
        this.antiTheftContactEntities = a_antiTheftContactEntitiesList;
    }

    @Override
    public int getItemCount()
    {
        return antiTheftContactEntities.size();
    }

    @Override
    public void onBindViewHolder(AntiTheftUserTrustedInfosAdapter.ViewHolder a_holder, int a_position)
    {
        // The language setting is read on every bind; English is assumed when nothing is stored.
        SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(context);
        String locale = sharedPreferences.getString(context.getString(R.string.sharedpreferences_for_settings_language_show_choose_language), Locale.ENGLISH.getLanguage());

        a_holder.tvItemName.setText(antiTheftContactEntities.get(a_position).trustedContact);

        if (locale != null)
        {
            // For "fa" the name aligns to the end and the index goes through
            // ConvertNumberEngToPer. Other languages align to the start. Either way the index is
            // position + 1, so row 0 shows 1.
            if (locale.equals("fa"))
            {
                a_holder.tvItemName.setGravity( Gravity.END);
                a_holder.tvItemCounter.setText(String.format(context.getString(R.string.txt_index_of_items_in_antitheft), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(a_position + 1))));
            }
            else
            {
                a_holder.tvItemName.setGravity(Gravity.START);
                a_holder.tvItemCounter.setText(String.format(context.getString(R.string.txt_index_of_items_in_antitheft), String.valueOf(a_position + 1)));
            }
        }
    }

    @Override
    public AntiTheftUserTrustedInfosAdapter.ViewHolder onCreateViewHolder(ViewGroup a_parent, int a_viewType)
    {
        View v = LayoutInflater.from(a_parent.getContext()).inflate(R.layout.layout_item_adapter_in_apactivityantithefttrustedinfos, a_parent, false);
        return new AntiTheftUserTrustedInfosAdapter.ViewHolder(v);
    }
}
