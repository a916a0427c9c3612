/*
 * Binds user link entities to RecyclerView rows and deletes a link when its recycle-bin icon is
 * tapped. Each bind sets the domain name and the text gravity from the saved language setting. It
 * mirrors the color label when the layout is right-to-left and picks a green or red label drawable
 * by linkType. A tap goes to the holder's onClick, which reaches the owning activity through
 * clickListener. It takes the entity at the tapped position from that activity's
 * expectedUserLinkEntities and queues a delete task on PadvishRoomDatabase.databaseWriteExecutor.
 * The adapter's own list is read only for display and bounds checks.
 */
package com.jalsafen.padvish.app.antiphishing.adapter;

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
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingUserLinks;
import app.antiphishing.listeners.UserLinkItemClickListener;
import app.db.tasks.AntiPhishingUserLinkDeleteTask;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingUserLinksRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingUserLinksViewModel;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.ArrayList;

public class AntiPhishingUserLinksAdapter extends RecyclerView.Adapter {

    public Context context; // context
    /**
     * Held by reference, not copied; getItemCount and binding read it directly, so whoever changes
     * it has to notify the adapter.
     */
    public ArrayList<AntiPhishingUserLinkEntity> userLinksList; // user links list
    /**
     * Never assigned in this class, so every click is ignored while it is null. When it is set, it
     * must be a UserLinkItemClickListener, because onClick casts it to reach the activity.
     */
    public OnItemClickListener clickListener; // listener for clicking event

    public AntiPhishingUserLinksAdapter(Context context, ArrayList<AntiPhishingUserLinkEntity> userLinksList) {
        this.context = context;
        this.userLinksList = userLinksList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_adapter_in_antiphishing_in_apactivityantiphishinguserlinks, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).tvDomainName.setText(userLinksList.get(position).domainName);

        // here we handle the drawable for right to left
        if (context.getResources().getBoolean(R.bool.is_right_to_left)) {
            ((ViewHolder) holder).vColorItemLabel.setRotationY(180.0f);
        }

        // Read again on every bind, and a missing key gives en. Only en and fa change the gravity,
        // so for any other value a recycled row keeps whatever gravity it had before.
        SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(context);
        String languageName = sharedPreferences.getString(
                context.getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");
        if (languageName != null) {
            // change gravity of text view for english language
            if (languageName.equals("en")) {
                ((ViewHolder) holder).tvDomainName.setGravity(Gravity.START);

            }// change gravity of text view for persian language
            else if (languageName.equals("fa")) {
                ((ViewHolder) holder).tvDomainName.setGravity(Gravity.END);
            }
        }

        // linkType true marks a trusted link and false a blacklisted one, the same meaning the
        // transactions adapter uses when it inserts links.
        if (userLinksList.get(position).linkType) {
            // for trusted items in recycler view change the background color
            ((ViewHolder) holder).vColorItemLabel.setBackground(context.getDrawable(R.drawable.shape_green_background_start_of_item_recyclerview));
        } else {
            // for blacklisted items change the background color
            ((ViewHolder) holder).vColorItemLabel.setBackground(context.getDrawable(R.drawable.shape_red_background_start_of_item_recyclerview));
        }
    }

    @Override
    public int getItemCount() {
        return userLinksList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvDomainName; // domain Name
        public View vColorItemLabel; // color of item
        public ImageView ivClearItem; // image view to delete item

        // View of the items
        public ViewHolder(View itemView) {
            super(itemView);

            tvDomainName =
                    itemView.findViewById(R.id.tv_domain_name_in_layout_item_adapter_in_apactivityantiphishinguserlinks);
            ivClearItem =
                    itemView.findViewById(R.id.iv_recyclbin_in_layout_item_adapter_in_apactivityantiphishinguserlinks);
            vColorItemLabel =
                    itemView.findViewById(R.id.v_color_item_label_in_layout_item_adapter_in_apactivityantiphishinguserlinks);

            // Only the recycle-bin icon is wired, so taps elsewhere on the row do nothing.
            ivClearItem.setOnClickListener(ViewHolder.this);
        }

        public void onClick(View v) {
            if (clickListener != null) {
                // Can be NO_POSITION while an adapter update is still pending, which the next
                // check rejects.
                int pos = getAdapterPosition(); // get the position of items
                // The entity is taken from the activity's expectedUserLinkEntities, not from
                // userLinksList, so the position is checked against both lists; the two are
                // expected to share indexes.
                if (pos != RecyclerView.NO_POSITION && pos < userLinksList.size()) {
                    APActivityAntiPhishingUserLinks activity = ((UserLinkItemClickListener) clickListener).activity;
                    // delete the clicked link from the database
                    if (pos < activity.expectedUserLinkEntities.size() && v.getId()
                            == R.id.iv_recyclbin_in_layout_item_adapter_in_apactivityantiphishinguserlinks) {
                        AntiPhishingUserLinksViewModel userLinksViewModel = activity.userLinksViewModel;
                        AntiPhishingUserLinkEntity entity = activity.expectedUserLinkEntities.get(pos);
                        AntiPhishingUserLinksRepository userLinksRepository = userLinksViewModel.userLinksRepository;
                        // The delete runs on the shared database write executor, off the main
                        // thread; userLinksList itself is not changed here.
                        PadvishRoomDatabase.databaseWriteExecutor.execute(
                                new AntiPhishingUserLinkDeleteTask(userLinksRepository, entity));
                    }
                }
            }
        }
    }

    // listener for clicks on items
    public interface OnItemClickListener {
    }
}
