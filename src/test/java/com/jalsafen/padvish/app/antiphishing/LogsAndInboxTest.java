package com.jalsafen.padvish.app.antiphishing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogHistory;
import com.jalsafen.padvish.app.inbox.APActivityInbox;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LogsAndInboxTest {
    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        PadvishRoomDatabase.INSTANCE = null;
        PadvishRoomDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void historyListsTheScanAndSettingsRowsUnderADayHeader() {
        ActivityLogHistoriesRepository logs = new ActivityLogHistoriesRepository(RuntimeEnvironment.getApplication());
        logs.insert(new ActivityLogHistoryEntity(ActivityLogType.SCAN, "scan finished", new Date()));
        logs.insert(new ActivityLogHistoryEntity(ActivityLogType.SETTINGS, "language changed", new Date()));
        logs.insert(new ActivityLogHistoryEntity(ActivityLogType.FIREWALL, "firewall on", new Date()));

        APActivityActivityLogFilter filter = Robolectric.buildActivity(APActivityActivityLogFilter.class).setup().get();
        filter.cbScan.setChecked(true);
        filter.cbOtherActivity.setChecked(true);
        filter.cbFirewall.setChecked(false);
        filter.findViewById(R.id.btn_show_activities_in_layout_activity_apactivity_activity_log_filter).performClick();
        Intent toHistory = shadowOf(filter).getNextStartedActivity();
        assertEquals(APActivityActivityLogHistory.class.getName(), toHistory.getComponent().getClassName());

        APActivityActivityLogHistory history = Robolectric.buildActivity(APActivityActivityLogHistory.class, toHistory).setup().get();
        AntiPhishingTest.await(() -> history.logs.size() == 3);
        assertEquals(ActivityLogType.UNKNOWN, history.logs.get(0).getActivityLogType());
        assertEquals(3, history.mAdapter.getItemCount());
    }

    @Test
    public void inboxFiltersByTypeMarksReadDeletesAndShares() {
        APActivityInbox inbox = Robolectric.buildActivity(APActivityInbox.class).setup().get();
        assertEquals(6, inbox.selectedList.size());
        inbox.segmentedButtonGroup.e(1, false);
        assertEquals(3, inbox.selectedList.size());
        assertEquals(3, inbox.getUnReadMessages(inbox.getData(APActivityInbox.MessageType.Offers)));

        RecyclerView rv = inbox.rvMessages;
        rv.measure(0, 0);
        rv.layout(0, 0, 400, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_mark_as_read_in_layout_item_message_list).performClick();
        assertEquals(2, inbox.getUnReadMessages(inbox.getData(APActivityInbox.MessageType.Offers)));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_share_message_in_layout_item_message).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(inbox).getNextStartedActivity().getAction());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_message_in_layout_item_message).performClick();
        assertEquals(2, inbox.selectedList.size());
        assertEquals(5, inbox.messageEntities.size());
    }
}
