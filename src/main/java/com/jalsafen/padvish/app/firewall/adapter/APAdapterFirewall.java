package com.jalsafen.padvish.app.firewall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.Rule;
import com.jalsafen.padvish.app.services.ServiceSinkhole;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the firewall screen: the app name with its Wi-Fi and mobile-data block boxes. A tap on a
 * box goes to the static listener, which sets the rule and calls updateRule.
 */
public class APAdapterFirewall extends RecyclerView.Adapter<APAdapterFirewall.ViewHolder> {
    public static OnItemClickListenerFirewall listener;
    public Context context;
    public List<Rule> listAll = new ArrayList<>();

    public enum OnClickStrategy {WIFI_CHANGE, MOBILE_DATA_CHANGE}

    public interface OnItemClickListenerFirewall {
        void onItemClick(View view, int position, OnClickStrategy onClickStrategy);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName;
        public CheckBox cbWifi, cbData;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_app_name_in_layout_item_firewall);
            cbWifi = itemView.findViewById(R.id.cb_wifi_in_layout_item_firewall);
            cbData = itemView.findViewById(R.id.cb_mobile_data_in_layout_item_firewall);
            cbWifi.setOnClickListener(this);
            cbData.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION)
                listener.onItemClick(v, position, v == cbWifi ? OnClickStrategy.WIFI_CHANGE : OnClickStrategy.MOBILE_DATA_CHANGE);
        }
    }

    public APAdapterFirewall(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_firewall, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Rule rule = listAll.get(position);
        holder.tvName.setText(rule.name);
        holder.cbWifi.setChecked(rule.wifi_blocked);
        holder.cbData.setChecked(rule.other_blocked);
    }

    @Override
    public int getItemCount() {
        return listAll.size();
    }

    /**
     * Stores every rule of the list (as after select-all), then reloads the firewall once.
     */
    public void updateRule(Context context, List<Rule> listAll) {
        for (Rule rule : listAll)
            updateRule(context, rule, false, listAll);
        notifyDataSetChanged();
        ServiceSinkhole.reload("rule changed", context, false);
    }

    /**
     * Stores the rule's block flags under its package name; with root, the rows are redrawn and the
     * firewall reloads so the change takes effect.
     */
    public void updateRule(Context context, Rule rule, boolean root, List<Rule> listAll) {
        context.getSharedPreferences("wifi", Context.MODE_PRIVATE).edit().putBoolean(rule.packageName, rule.wifi_blocked).apply();
        context.getSharedPreferences("other", Context.MODE_PRIVATE).edit().putBoolean(rule.packageName, rule.other_blocked).apply();
        rule.changed = rule.wifi_blocked || rule.other_blocked;
        if (root) {
            notifyDataSetChanged();
            ServiceSinkhole.reload("rule changed", context, false);
        }
    }
}
