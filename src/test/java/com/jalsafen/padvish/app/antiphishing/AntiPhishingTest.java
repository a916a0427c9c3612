package com.jalsafen.padvish.app.antiphishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingTransactionsRepository;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.stubs.server.StandInServer;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

@RunWith(RobolectricTestRunner.class)
public class AntiPhishingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Application app;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        // a fresh database for each test, in this test's data folder
        PadvishRoomDatabase.INSTANCE = null;
        PadvishRoomDatabase.getDatabase(app);
        APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog = false;
        APServiceAccessibilityAntiPhishing.lock = false;
    }

    static void await(BooleanSupplier condition) {
        boolean met = false;
        for (int i = 0; i < 400 && !(met = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        assertTrue(met);
    }

    int count(String sql) {
        try (Cursor c = PadvishRoomDatabase.getDatabase(app).getOpenHelper().getReadableDatabase().query(sql)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static AccessibilityNodeInfo page(String... texts) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        for (String t : texts) {
            AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
            node.setText(t);
            shadowOf(root).addChild(node);
        }
        return root;
    }

    Intent feed(APServiceAccessibilityAntiPhishing service, String url) {
        shadowOf(service).setRootInActiveWindow(page("شماره کارت", "CVV2", "تاریخ انقضا", "رمز دوم", "پذیرنده: فروشگاه", url));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(service).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Accessibility on, the detector enabled in it and running. */
    void detectorRunning() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + APServiceAccessibilityAntiPhishing.class.getCanonicalName());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, APServiceAccessibilityAntiPhishing.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
    }

    @Test
    public void detectorStoresSafeAndFraudPagesOpensTheirPopupsAndTheListShowsThem() {
        APServiceAccessibilityAntiPhishing service = Robolectric.buildService(APServiceAccessibilityAntiPhishing.class).create().get();

        Intent valid = feed(service, "https://sep.shaparak.ir/payment");
        assertEquals(APActivityAntiPhishingValidGateway.class.getName(), valid.getComponent().getClassName());
        await(() -> count("SELECT count(*) FROM anti_phishing_transaction_table WHERE transaction_type = 0 AND domain_name = 'shaparak.ir'") == 1);
        // the popup's OK lets the detector judge the next page
        Robolectric.buildActivity(APActivityAntiPhishingValidGateway.class, valid).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_in_dialog_anti_phishing).performClick();
        assertTrue(!APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog);

        Intent invalid = feed(service, "https://pay.unknownshop.com/gate");
        assertEquals(APActivityAntiPhishingInvalidGateway.class.getName(), invalid.getComponent().getClassName());
        assertEquals("unknownshop.com", invalid.getStringExtra("INVALID_GATEWAY_DOMAIN"));
        await(() -> count("SELECT count(*) FROM anti_phishing_transaction_table WHERE transaction_type = 3") == 1);
        await(() -> count("SELECT count(*) FROM activity_log_history_table") == 2);

        ActivityController<APActivityAntiPhishingTransactions> list = Robolectric.buildActivity(APActivityAntiPhishingTransactions.class).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv_transactions_list_in_layout_apactivityantiphishingtransactions);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("2", text(list.get(), R.id.tv_checked_links_value_in_layout_apactivityantiphishingtransactions));
        assertEquals("1", text(list.get(), R.id.tv_blocked_links_value_in_layout_apactivityantiphishingtransactions));
        rv.measure(0, 0);
        rv.layout(0, 0, 400, 800);
        assertEquals(2, rv.getChildCount());
    }

    @Test
    public void aTrustedGatewayPageWithAPathIsSafeWhileALookAlikeHostIsFraud() {
        APServiceAccessibilityAntiPhishing service = Robolectric.buildService(APServiceAccessibilityAntiPhishing.class).create().get();
        Intent valid = feed(service, "https://www.zarinpal.com/pg/StartPay/123");
        assertEquals(APActivityAntiPhishingValidGateway.class.getName(), valid.getComponent().getClassName());
        Robolectric.buildActivity(APActivityAntiPhishingValidGateway.class, valid).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_in_dialog_anti_phishing).performClick();

        Intent lookAlike = feed(service, "https://www.zarinpal.com.pay-verify.ir/pg/StartPay/123");
        assertEquals(APActivityAntiPhishingInvalidGateway.class.getName(), lookAlike.getComponent().getClassName());
    }

    @Test
    public void aPageWithOnlyTheShopLinkOfAnEarlierSafePageIsJudgedByThatLink() {
        APServiceAccessibilityAntiPhishing service = Robolectric.buildService(APServiceAccessibilityAntiPhishing.class).create().get();
        // the shop's link, then the trusted gateway: the gateway, shown last, makes the page safe
        shadowOf(service).setRootInActiveWindow(page("شماره کارت", "CVV2", "تاریخ انقضا", "رمز دوم", "پذیرنده: فروشگاه",
                "https://pay.unknownshop.com/gate", "https://sep.shaparak.ir/payment"));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        Intent[] valid = new Intent[1];
        await(() -> (valid[0] = shadowOf(service).getNextStartedActivity()) != null);
        assertEquals(APActivityAntiPhishingValidGateway.class.getName(), valid[0].getComponent().getClassName());
        Robolectric.buildActivity(APActivityAntiPhishingValidGateway.class, valid[0]).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_in_dialog_anti_phishing).performClick();

        // the next page shows only the shop's link: it is the gateway now, and it is fraud
        Intent invalid = feed(service, "https://pay.unknownshop.com/gate");
        assertEquals(APActivityAntiPhishingInvalidGateway.class.getName(), invalid.getComponent().getClassName());
        assertEquals("unknownshop.com", invalid.getStringExtra("INVALID_GATEWAY_DOMAIN"));
    }

    @Test
    public void aValidReportedLinkReachesTheServerItsAnswerShowsAndTheDialogCloses() throws Exception {
        StandInServer server = new StandInServer(folder.getRoot(), 0, new File("stubs/server/localhost.crt"), new File("stubs/server/localhost.key")).start();
        SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        try {
            // the device trusts the stand-in server's certificate, which the app ships
            HttpsURLConnection.setDefaultSSLSocketFactory(NumberFormatUtils.trustCertificates(app, R.raw.pub_key).getSocketFactory());
            Utilities.getEncryptedSharedPreferences(app).edit().putString("server_base_url", server.baseUrl()).commit();
            APActivityAntiPhishingReportLink report = Robolectric.buildActivity(APActivityAntiPhishingReportLink.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_field_url_in_layout_dialog_anti_phishing)).setText("https://pay.fakebank.com/gate");
            dialog.findViewById(R.id.btn_submit_report_in_layout_dialog_anti_phishing).performClick();
            await(report::isFinishing);
            assertEquals("OK", ShadowToast.getTextOfLatestToast());
            assertEquals("/PadvishValue.php", server.requests.get(0).path);
            assertTrue(server.requests.get(0).body.contains("phishingLink=https%3A%2F%2Fpay.fakebank.com%2Fgate"));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
            server.stop();
        }
    }

    @Test
    public void switchingOnAgainShowsTheReportTitleThatOpensTheReport() {
        APActivityAntiPhishingMain main = Robolectric.buildActivity(APActivityAntiPhishingMain.class).setup().get();
        TextView title = main.findViewById(R.id.tv_txt_title_report_phishing_gateway_in_antiphishingmain);
        assertEquals(View.INVISIBLE, title.getVisibility());

        // accessibility turned on and the detector running, the user taps "on"
        detectorRunning();
        main.sbgOnOff.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(title.isEnabled());
        title.performClick();
        assertEquals(APActivityAntiPhishingReportLink.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trustingTheInvalidGatewayStoresATrustedLinkAndIgnoringLogs() {
        Intent intent = new Intent(app, APActivityAntiPhishingInvalidGateway.class).putExtra("INVALID_GATEWAY_DOMAIN", "unknownshop.com");
        ActivityController<APActivityAntiPhishingInvalidGateway> popup = Robolectric.buildActivity(APActivityAntiPhishingInvalidGateway.class, intent).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_trust_in_dialog_anti_phishing_warning).performClick();
        await(() -> popup.get().isFinishing());
        await(() -> count("SELECT count(*) FROM anti_phishing_user_link_table WHERE link_type = 1 AND domain_name = 'unknownshop.com'") == 1);

        Robolectric.buildActivity(APActivityAntiPhishingInvalidGateway.class, intent).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ignore_in_dialog_anti_phishing_warning).performClick();
        await(() -> count("SELECT count(*) FROM activity_log_history_table") == 1);
    }

    @Test
    public void userLinksAddAndDeleteADomain() {
        Intent intent = new Intent(app, APActivityAntiPhishingUserLinks.class).putExtra("APActivityAntiPhishingUserLinksType", true);
        APActivityAntiPhishingUserLinks links = Robolectric.buildActivity(APActivityAntiPhishingUserLinks.class, intent).setup().get();
        links.etUserLink.setText("myshop.com");
        links.findViewById(R.id.iv_add_item_in_layout_apactivityantiphishinguserlinks).performClick();
        await(() -> links.userLinksListAdapter.getItemCount() == 1);
        assertEquals(1, count("SELECT count(*) FROM anti_phishing_user_link_table WHERE link_type = 1 AND domain_name = 'myshop.com'"));

        // the same domain again is refused
        links.etUserLink.setText("myshop.com");
        links.findViewById(R.id.iv_add_item_in_layout_apactivityantiphishinguserlinks).performClick();
        assertEquals(links.getString(R.string.txt_explain_link_exist_in_trusted_list_in_apactivityantiphishinguserlinks), ShadowToast.getTextOfLatestToast());

        links.rvUserLinksList.measure(0, 0);
        links.rvUserLinksList.layout(0, 0, 400, 800);
        assertTrue(links.rvUserLinksList.getChildAt(0).getHeight() < 800);
        links.rvUserLinksList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_recyclbin_in_layout_item_adapter_in_apactivityantiphishinguserlinks).performClick();
        await(() -> links.userLinksListAdapter.getItemCount() == 0);
        assertEquals(0, count("SELECT count(*) FROM anti_phishing_user_link_table"));
    }

    @Test
    public void mainShowsTheCountsAndTheSwitchAsksForAccessibilityOrStartsTheService() {
        AntiPhishingTransactionsRepository transactions = new AntiPhishingTransactionsRepository(app);
        transactions.insert(new AntiPhishingTransactionEntity(AntiPhishingTransactionType.SAFE, "shaparak.ir", "https://sep.shaparak.ir", "0.0.0.0", new Date(), "", ""));
        transactions.insert(new AntiPhishingTransactionEntity(AntiPhishingTransactionType.FRAUD, "bad.com", "https://pay.bad.com", "0.0.0.0", new Date(), "", ""));
        APActivityAntiPhishingMain main = Robolectric.buildActivity(APActivityAntiPhishingMain.class).setup().get();
        await(() -> text(main, R.id.tv_percentage_of_dv_in_antiphishingmain).equals("50%"));
        assertEquals("2", text(main, R.id.tv_checked_links_value_in_hourglass_in_crvl_header_back_in_antiphishingmain));
        assertEquals("1", text(main, R.id.tv_blocked_links_value_in_hourglass_in_crvl_header_back_in_antiphishingmain));
        assertEquals(1, main.sbgOnOff.getPosition());

        // accessibility is off: the permission screen opens and the switch stays off
        main.sbgOnOff.setPosition(0, false);
        assertEquals(APActivityAntiPhishingAccessibilityPermission.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, main.sbgOnOff.getPosition());

        // accessibility is on: the detector service is started
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + APServiceAccessibilityAntiPhishing.class.getCanonicalName());
        main.sbgOnOff.setPosition(0, false);
        assertEquals(APServiceAccessibilityAntiPhishing.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void reportAccessibilityDisableBatteryAndClearHistoryScreensAct() {
        // report link: the address is checked before anything is sent
        Robolectric.buildActivity(APActivityAntiPhishingReportLink.class).setup();
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btn_submit_report_in_layout_dialog_anti_phishing).performClick();
        assertEquals(app.getString(R.string.txt_empty_et_in_anti_phishing_link), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_field_url_in_layout_dialog_anti_phishing)).setText("not a link");
        report.findViewById(R.id.btn_submit_report_in_layout_dialog_anti_phishing).performClick();
        assertEquals(app.getString(R.string.txt_valid_et_in_anti_phishing_link), ShadowToast.getTextOfLatestToast());

        // accessibility permission: opens the settings and logs
        APActivityAntiPhishingAccessibilityPermission permission = Robolectric.buildActivity(APActivityAntiPhishingAccessibilityPermission.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enable_in_dialog_anti_phishing).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(permission).getNextStartedActivity().getAction());
        await(() -> count("SELECT count(*) FROM activity_log_history_table WHERE activity_log_type = 7") == 1);

        // disable warning, asked by the switch of a running detector: its confirmation makes the main screen stop it and log
        detectorRunning();
        APActivityAntiPhishingMain main = Robolectric.buildActivity(APActivityAntiPhishingMain.class).setup().get();
        main.sbgOnOff.setPosition(1, false);
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        APActivityAntiPhishingDisableModuleWarning warning = Robolectric.buildActivity(APActivityAntiPhishingDisableModuleWarning.class, ask).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disable_in_dialog_anti_phishing).performClick();
        assertTrue(warning.isFinishing());
        shadowOf(main).receiveResult(ask, shadowOf(warning).getResultCode(), null);
        Intent stop = shadowOf(main).getNextStartedService();
        assertEquals("ACTION_STOP_FORGROUND_SERVICE", stop.getAction());
        await(() -> count("SELECT count(*) FROM activity_log_history_table WHERE activity_log_type = 7") == 2);

        // disable through the accessibility settings: the dialog closes when the settings return
        APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility byAccessibility =
                Robolectric.buildActivity(APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disable_in_dialog_anti_phishing).performClick();
        Intent settings = shadowOf(byAccessibility).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        shadowOf(byAccessibility).receiveResult(settings, Activity.RESULT_CANCELED, null);
        await(byAccessibility::isFinishing);

        // battery optimizer: opens the battery optimisation settings
        Robolectric.buildActivity(APActivityAntiPhishingBatteryOptimizer.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disable_in_dialog_anti_phishing_battery_optimizer).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // clear history: the transactions list asks, the confirmation logs and the list clears its range
        new AntiPhishingTransactionsRepository(app).insert(new AntiPhishingTransactionEntity(AntiPhishingTransactionType.SAFE, "shaparak.ir", "https://sep.shaparak.ir", "0.0.0.0", new Date(), "", ""));
        APActivityAntiPhishingTransactions list = Robolectric.buildActivity(APActivityAntiPhishingTransactions.class).setup().get();
        list.fabClearAllTransactions.performClick();
        Intent confirm = shadowOf(list).getNextStartedActivityForResult().intent;
        APActivityAntiPhishingTransactionHistory clear = Robolectric.buildActivity(APActivityAntiPhishingTransactionHistory.class, confirm).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_in_dialog_anti_phishing).performClick();
        await(() -> count("SELECT count(*) FROM activity_log_history_table WHERE activity_log_type = 7") == 3);
        shadowOf(list).receiveResult(confirm, shadowOf(clear).getResultCode(), null);
        await(() -> count("SELECT count(*) FROM anti_phishing_transaction_table") == 0);
    }
}
