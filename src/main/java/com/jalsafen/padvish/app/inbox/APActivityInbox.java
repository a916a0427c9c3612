package com.jalsafen.padvish.app.inbox;

import androidx.appcompat.app.AppCompatActivity;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.inbox.listeners.InboxCloseListener;
import app.ui.inbox.listeners.InboxItemActionListener;
import app.ui.inbox.listeners.InboxSegmentListener;

import com.alimaddi.segmentedbutton.SegmentedButton;
import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.inbox.adapter.APAdapterActivityInbox;
import com.jalsafen.padvish.customview.badge.CircleBadgeDrawable;
import com.jalsafen.padvish.utilities.datastructure.InboxData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Inbox with "all", "offers" and "news" segments. Each segment has a badge showing its count of
 * unread messages.
 */
public class APActivityInbox extends AppCompatActivity {

    public RecyclerView rvMessages;
    public ArrayList<InboxData> messageEntities = new ArrayList<>();
    ArrayList<InboxData> finalList = new ArrayList();
    ArrayList<InboxData> unReadMessageCount = new ArrayList();
    public ArrayList<InboxData> selectedList = new ArrayList<>();
    public SegmentedButtonGroup segmentedButtonGroup;
    public SegmentedButton allToggle;
    public SegmentedButton offerToggle;
    public SegmentedButton newsToggle;
    public APAdapterActivityInbox inboxAdapter;
    public ImageView ivEmptyInbox;
    public TextView tvEmptyInbox;

    /**
     * A new badge drawable is created per call, and the count is set after construction.
     */
    public final Drawable createCustomBadge(int count) {
        CircleBadgeDrawable badge = new CircleBadgeDrawable(getColor(R.color.colorYellowInInbox),
                getColor(R.color.colorWhite), 40, 40, 3, 3, 24);
        badge.count = count;
        return badge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so the layout inflates with it.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_app_bar_in_apactivityinbox);

        Toolbar toolbar = findViewById(R.id.tb_in_app_bar_inbox);
        rvMessages = findViewById(R.id.rv_messages_in_layout_activity_apactivityinbox);
        segmentedButtonGroup = findViewById(R.id.segmentedButtonGroup_in_layout_activity_apactivityinbox);
        ivEmptyInbox = findViewById(R.id.iv_empty_message_inbox_in_layout_activity_apactivityinbox);
        tvEmptyInbox = findViewById(R.id.tv_empty_message_inbox_in_layout_activity_apactivityinbox);

        allToggle = findViewById(R.id.sbg_all_in_layout_activity_apactivityinbox);
        offerToggle = findViewById(R.id.sbg_offers_in_layout_activity_apactivityinbox);
        newsToggle = findViewById(R.id.sbg_news_in_layout_activity_apactivityinbox);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (this.getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }

        toolbar.setNavigationOnClickListener(new InboxCloseListener(this));

        // selectedList is the list handed to the adapter, and it is also the list refreshViews
        // checks for emptiness.
        inboxAdapter = new APAdapterActivityInbox(this, selectedList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMessages.setLayoutManager(linearLayoutManager);
        rvMessages.setAdapter(inboxAdapter);
        //construct some messages for test

        for (int i = 0; i < 3; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            Date date = calendar.getTime();
            InboxData message = new InboxData(1, "offer " + i, "desc desc desc desc desc", date, false);
            messageEntities.add(message);
            InboxData message1 = new InboxData(2, "news " + i, "desc desc desc desc desc", date, false);
            messageEntities.add(message1);
        }
        // Sorted by InboxData's natural ordering before the copy into selectedList, so the first
        // display is in that order.
        Collections.sort(messageEntities);
        selectedList.addAll(messageEntities);
        // Called after the list is filled so that the empty-state views match it.
        refreshViews();
        // Badges count the full list and each type separately. With the sample data that is 6, 3
        // and 3.
        final int unReadCounter = getUnReadMessages(messageEntities);
        final int unReadOfferCount = getUnReadMessages(getData(MessageType.Offers));
        final int unReadNewsCount = getUnReadMessages(getData(MessageType.News));
        allToggle.setDrawable(createCustomBadge(unReadCounter));
        offerToggle.setDrawable(createCustomBadge(unReadOfferCount));
        newsToggle.setDrawable(createCustomBadge(unReadNewsCount));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        inboxAdapter.mItemClickListener = new InboxItemActionListener(this);


        segmentedButtonGroup.setOnPositionChangedListener(new InboxSegmentListener(this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onResume() {
        refreshViews();
        super.onResume();
    }

    /**
     * An empty selectedList hides the list and shows the empty-inbox image and text. INVISIBLE
     * keeps the layout space of the hidden views.
     */
    public final void refreshViews() {

        if (selectedList.size() == 0) {
            rvMessages.setVisibility(View.INVISIBLE);
            ivEmptyInbox.setVisibility(View.VISIBLE);
            tvEmptyInbox.setVisibility(View.VISIBLE);
        } else {
            rvMessages.setVisibility(View.VISIBLE);
            ivEmptyInbox.setVisibility(View.INVISIBLE);
            tvEmptyInbox.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * value matches InboxData.messageType. getData compares against the literals 1 and 2 rather
     * than value, so both places must change together.
     */
    public enum MessageType {
        Offers(1), News(2);

        public final int value;

        MessageType(int value) {
            this.value = value;
        }
    }

    /**
     * Filters messageEntities, not selectedList, by type and returns a new sorted list. It is
     * empty when no message has that type.
     */
    public ArrayList<InboxData> getData(MessageType type) {
        ArrayList<InboxData> list = new ArrayList<>();
        switch (type) {
            case Offers:
                for (InboxData entity : messageEntities) {
                    if (entity.messageType == 1) {
                        list.add(entity);
                    }
                }
                break;
            case News:
                for (InboxData entity : messageEntities) {
                    if (entity.messageType == 2) {
                        list.add(entity);
                    }
                }
                break;
        }

        Collections.sort(list);
        return list;
    }

    /**
     * Counts entries with isRead false. An empty list gives 0.
     */
    public final int getUnReadMessages(ArrayList<InboxData> list) {
        int i = 0;
        for (InboxData item : list) {
            if (!item.isRead) {
                i++;
            }
        }
        return i;
    }


    /**
     * Position 0 is "all", 1 is offers and 2 is news, and the caller must pass the list that
     * matches the position. A count of zero removes the badge. Any other position changes nothing.
     */
    public final void updateBadgeCount(int position, ArrayList<InboxData> _list) {
        switch (position) {
            case 0:
                if (getUnReadMessages(_list) == 0) {
                    allToggle.setDrawable(null);
                } else {
                    allToggle.setDrawable(createCustomBadge(getUnReadMessages(_list)));
                }
                break;
            case 1:
                if (getUnReadMessages(_list) == 0) {
                    offerToggle.setDrawable(null);
                } else {
                    offerToggle.setDrawable(createCustomBadge(getUnReadMessages(_list)));
                }
                break;
            case 2:
                if (getUnReadMessages(_list) == 0) {
                    newsToggle.setDrawable(null);
                } else {
                    newsToggle.setDrawable(createCustomBadge(getUnReadMessages(_list)));
                }
                break;
        }
    }
}
