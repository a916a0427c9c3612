package com.jalsafen.padvish.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.datastructure.EventData;

import java.util.LinkedList;

/**
 * Shows the events of APIssuesManager, one row per event. The list is the manager's own list, so
 * the activity only has to notify the changes.
 */
public class APAdapterIssuesList extends RecyclerView.Adapter<APAdapterIssuesList.IssueViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public Activity mActivity;
    public LinkedList<EventData> mEventData;
    public OnItemClickListener listener;

    public APAdapterIssuesList(Activity activity, LinkedList<EventData> eventData) {
        this.mActivity = activity;
        this.mEventData = eventData;
    }

    @NonNull
    @Override
    public IssueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IssueViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.layout_item_issues_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IssueViewHolder holder, int position) {
        EventData eventData = mEventData.get(position);
        holder.tvTitle.setText(eventData.title);
        holder.tvDescription.setText(eventData.description);
        holder.btnAction.setText(eventData.action1Text);
        holder.btnAction.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mEventData.size();
    }

    public static class IssueViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDescription;
        public Button btnAction;

        public IssueViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title_in_item_issues_list);
            tvDescription = itemView.findViewById(R.id.tv_description_in_item_issues_list);
            btnAction = itemView.findViewById(R.id.btn_action_in_item_issues_list);
        }
    }
}
