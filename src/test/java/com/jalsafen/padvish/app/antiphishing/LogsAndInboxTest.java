package com.jalsafen.padvish.app.antiphishing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogHistory;
import com.jalsafen.padvish.app.inbox.APActivityInbox;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.services.servicetask.scantask.AppScanRunnable;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LogsAndInboxTest {
    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        // statics that other tests leave behind: a fresh process has neither
        Utilities.encryptedSharedPreferences = null;
        APService.isRunning = false;
        PadvishRoomDatabase.INSTANCE = null;
        PadvishRoomDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void historyListsTheScanAndSettingsRowsUnderADayHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device answers signatures for every package; Robolectric's entry for this app has none
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        self.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(self);
        // a scheduled app scan and the auto-scan switch of the settings write their rows
        new AppScanRunnable(app).run();
        Robolectric.buildActivity(APActivitySettings.class).setup().get().switchCompatAutoScan.performClick();
        new ActivityLogHistoriesRepository(app).insert(new ActivityLogHistoryEntity(ActivityLogType.FIREWALL, "firewall on", new Date()));
        AntiPhishingTest.await(() -> {
            try (Cursor c = PadvishRoomDatabase.getDatabase(app).getOpenHelper().getReadableDatabase().query("SELECT count(*) FROM activity_log_history_table")) {
                return c.moveToFirst() && c.getInt(0) == 3;
            }
        });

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
        // the rows are drawn on one screen, each with its title
        RecyclerView rv = history.findViewById(R.id.rv_activity_logs_in_layout_activity_apactivity_activity_log);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals(new HashSet<>(Arrays.asList(app.getString(R.string.txt_notif_title_scan_app_in_notificationmanager),
                        app.getString(R.string.txt_settings_category_log_desc_scheduled_scan_turned_on_in_activity_log))),
                new HashSet<>(Arrays.asList(title(rv, 1), title(rv, 2))));
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) rv.getChildAt(position).findViewById(R.id.tv_history_title)).getText().toString();
    }

    @Test
    public void inboxFiltersByTypeMarksReadDeletesAndShares() {
        APActivityInbox inbox = Robolectric.buildActivity(APActivityInbox.class).setup().get();
        assertEquals(6, inbox.selectedList.size());
        inbox.findViewById(R.id.sbg_offers_in_layout_activity_apactivityinbox).performClick();
        assertEquals(3, inbox.selectedList.size());
        assertEquals(3, inbox.getUnReadMessages(inbox.getData(APActivityInbox.MessageType.Offers)));

        RecyclerView rv = inbox.rvMessages;
        rv.measure(0, 0);
        rv.layout(0, 0, 400, 2000);
        assertEquals(3, rv.getChildCount());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_mark_as_read_in_layout_item_message_list).performClick();
        assertEquals(2, inbox.getUnReadMessages(inbox.getData(APActivityInbox.MessageType.Offers)));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_share_message_in_layout_item_message).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(inbox).getNextStartedActivity().getAction());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_message_in_layout_item_message).performClick();
        assertEquals(2, inbox.selectedList.size());
        assertEquals(5, inbox.messageEntities.size());
    }

    @Test
    public void aSecondTapOnDeleteOfTheRowJustDeletedIsIgnored() {
        APActivityInbox inbox = Robolectric.buildActivity(APActivityInbox.class).setup().get();
        RecyclerView rv = inbox.rvMessages;
        rv.measure(0, 0);
        rv.layout(0, 0, 400, 2000);
        View delete = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_message_in_layout_item_message);
        // a quick double tap: the row is being removed when the second tap arrives
        delete.performClick();
        delete.performClick();
        assertEquals(5, inbox.selectedList.size());
        assertEquals(5, inbox.messageEntities.size());
    }
}
