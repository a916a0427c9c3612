/*
 * Shows inbox messages in a RecyclerView, one row per InboxData item, and passes row clicks on to
 * a listener held by the adapter. onCreateViewHolder inflates a row and links the ViewHolder back
 * to this adapter, and onBindViewHolder fills the row from the item at that position. The date is
 * written in the Persian calendar when the stored language is "fa", and in the default locale
 * otherwise. Clicks on the content, mark-as-read, share and delete views reach ViewHolder.onClick,
 * which forwards the view and position through the adapter's mItemClickListener.
 */
package com.jalsafen.padvish.app.inbox.adapter;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.inbox.listeners.InboxItemActionListener;
import com.jalsafen.padvish.utilities.UiHelper;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.InboxData;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * APAdapterActivityInbox is responsible for binding the data that should
 * be displayed in the activity inbox recycler view.
 */
public class APAdapterActivityInbox extends RecyclerView.Adapter {

    /**
     * The caller's list is stored by reference, so changes made to it elsewhere show up here;
     * getItemCount reads its size on each call.
     */
    public final ArrayList<InboxData> listOfMessages;
    /**
     * One listener per adapter instance, shared by all its rows. It must be set and must also
     * implement InboxItemActionListener before any row is clicked, or the cast in onClick fails.
     */
    public OnItemClickListener mItemClickListener;
    /**
     * Used on every bind to open the encrypted preferences and read the display language.
     */
    public Context context;

    /**
     * Constructor of @link{APAdapterActivityInbox} class
     *
     * @param context The current context of the application module.
     * @param items   The list of messages containing all required info to be inflated in the relative views.
     */
    public APAdapterActivityInbox(Context context, ArrayList<InboxData> items) {
        this.context = context;
        this.listOfMessages = items;
    }

    @Override
    public int getItemCount() {
        return listOfMessages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder
        // type.
        ViewHolder holder = (ViewHolder) viewHolder;
        InboxData item = listOfMessages.get(position);
        holder.tvMessageTitle.setText(item.title);
        holder.tvMessageContent.setText(item.description);
        // The language is read again on every bind, so a changed setting takes effect when rows
        // are next bound; "en" is the default when nothing is stored.
        SharedPreferences sharedPrefs = Utilities.getEncryptedSharedPreferences(context);
        String language = UiHelper.getPreferenceString(context, R.string.sharedpreferences_for_settings_language_show_choose_language, sharedPrefs, "en");
        Date messageOccurrenceDate = item.occurrenceDate;
        // When the lookup gives null, no date is written and the date view keeps whatever text it
        // already held.
        if (language != null) {
            if (language.equals("fa")) {
                // The Persian date is built from the epoch milliseconds of occurrenceDate, so a
                // null occurrenceDate throws here or at the format call below.
                PersianDate pmDate = new PersianDate(messageOccurrenceDate.getTime());
                PersianDateFormat pmFormat = new PersianDateFormat("Y/n/j");
                String persianDate= pmFormat.format(pmDate);
                // The formatted Persian date goes through NumberFormatUtils.ConvertNumberEngToPer
                // before it is shown.
                String engDate= NumberFormatUtils.ConvertNumberEngToPer(persianDate);
                holder.tvMessageDate.setText(engDate);
            }
            else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy MMMM dd", Locale.getDefault());
                holder.tvMessageDate.setText(format.format(messageOccurrenceDate));
            }
        }
        // Each branch sets all three views, so a recycled row never keeps the read state of the
        // item it showed before.
        if (item.isRead) {
            holder.ivMarkMessageAsRead.setVisibility(View.INVISIBLE);
            holder.tvMarkMessageAsRead.setVisibility(View.INVISIBLE);
            holder.cnslMessage.setBackgroundResource(R.drawable.shape_background_curve_corner_purple);
        } else {
            holder.ivMarkMessageAsRead.setVisibility(View.VISIBLE);
            holder.tvMarkMessageAsRead.setVisibility(View.VISIBLE);
            holder.cnslMessage.setBackgroundResource(R.drawable.shape_background_curve_corner_gray_unseen_message);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout against parent. The ViewHolder constructor expects this layout
        // to contain every id it looks up.
        View itemMessage = UiHelper.inflateView(parent, R.layout.layout_item_message_list, parent, false);
        ViewHolder vh = new ViewHolder(itemMessage);
        // The holder keeps the adapter itself rather than the listener, so mItemClickListener is
        // read at click time and may be set after rows already exist.
        vh.adapter = this;
        return vh;
    }

    /**
     * ViewHolder is responsible for holding the views of adapter items.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvMessageTitle;
        public TextView tvMessageContent;
        public TextView tvMessageDate;
        public TextView tvMarkMessageAsRead;
        public ImageView ivMarkMessageAsRead;
        public ImageView ivShareMessage;
        public ImageView ivDeleteMessage;
        public ConstraintLayout cnslMessage;
        /**
         * Set only by onCreateViewHolder; onClick reads mItemClickListener through it.
         */
        private APAdapterActivityInbox adapter;

        /**
         * Constructor of @link{ViewHolder} class
         *
         * @param messageItemView The instance of adapter item composed of several UI components.
         */
        public ViewHolder(View messageItemView) {
            super(messageItemView);
            cnslMessage = messageItemView.findViewById(R.id.cnsl_item_message_list);
            tvMessageTitle = messageItemView.findViewById(R.id.tv_title_of_message_in_layout_item_message_list);
            tvMessageContent = messageItemView.findViewById(R.id.tv_description_of_message_in_layout_item_message_list);
            tvMessageDate = messageItemView.findViewById(R.id.tv_date_of_message_in_layout_item_message_list);
            tvMarkMessageAsRead = messageItemView.findViewById(R.id.tv_mark_as_read_in_layout_item_message_list);
            ivMarkMessageAsRead = messageItemView.findViewById(R.id.iv_mark_as_read_in_layout_item_message_list);
            ivShareMessage = messageItemView.findViewById(R.id.iv_share_message_in_layout_item_message);
            ivDeleteMessage = messageItemView.findViewById(R.id.iv_delete_message_in_layout_item_message);
            // Only these five views forward clicks. The title, the date and the container have no
            // click handler.
            tvMessageContent.setOnClickListener(this);
            tvMarkMessageAsRead.setOnClickListener(this);
            ivMarkMessageAsRead.setOnClickListener(this);
            ivShareMessage.setOnClickListener(this);
            ivDeleteMessage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The text and the icon for mark-as-read behave alike: they switch the row to the read
            // look used in onBindViewHolder, then notify the listener. This change is not stored
            // in the item, so the next bind takes the look from item.isRead again.
            if (v.getId() == R.id.tv_mark_as_read_in_layout_item_message_list) {
                tvMarkMessageAsRead.setVisibility(View.INVISIBLE);
                ivMarkMessageAsRead.setVisibility(View.INVISIBLE);
                cnslMessage.setBackgroundResource(R.drawable.shape_background_curve_corner_purple);
                ((InboxItemActionListener) adapter.mItemClickListener).onItemAction(v, getAdapterPosition());
            } else if (v.getId() == R.id.iv_mark_as_read_in_layout_item_message_list) {
                tvMarkMessageAsRead.setVisibility(View.INVISIBLE);
                ivMarkMessageAsRead.setVisibility(View.INVISIBLE);
                cnslMessage.setBackgroundResource(R.drawable.shape_background_curve_corner_purple);
                ((InboxItemActionListener) adapter.mItemClickListener).onItemAction(v, getAdapterPosition());
            } else {
                ((InboxItemActionListener) adapter.mItemClickListener).onItemAction(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemAction(View v, int position);
    }
}
