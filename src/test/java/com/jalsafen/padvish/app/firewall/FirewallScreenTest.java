package com.jalsafen.padvish.app.firewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstType;
import com.jalsafen.padvish.app.services.ServiceSinkhole;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirewallScreenTest {
    private Application app;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
        if (PadvishRoomDatabase.INSTANCE != null) PadvishRoomDatabase.INSTANCE.close();
        PadvishRoomDatabase.INSTANCE = null;
        app = RuntimeEnvironment.getApplication();
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private APActivityFirewallMain open() throws InterruptedException {
        APActivityFirewallMain activity = Robolectric.buildActivity(APActivityFirewallMain.class).setup().get();
        awaitRules(activity);
        return activity;
    }

    // The rules load on an io thread and arrive through the main looper.
    private static void awaitRules(APActivityFirewallMain activity) throws InterruptedException {
        for (int i = 0; i < 500 && activity.refreshing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.refreshing);
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 2000);
    }

    private static int positionOf(APActivityFirewallMain activity, String packageName) {
        List<Rule> rules = activity.mAdapter.listAll;
        for (int i = 0; i < rules.size(); i++)
            if (rules.get(i).packageName.equals(packageName)) return i;
        throw new AssertionError(packageName + " not listed");
    }

    private static View row(APActivityFirewallMain activity, String packageName) {
        return activity.recyclerView.findViewHolderForAdapterPosition(positionOf(activity, packageName)).itemView;
    }

    private void onNetwork(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    // Runs the next command sent to the sinkhole through a real service instance.
    private ServiceSinkhole runNextSinkholeCommand() {
        Intent command = shadowOf(app).getNextStartedService();
        while (command != null && !ServiceSinkhole.class.getName().equals(command.getComponent().getClassName()))
            command = shadowOf(app).getNextStartedService();
        ServiceSinkhole service = Robolectric.buildService(ServiceSinkhole.class, command).create().startCommand(0, 1).get();
        shadowOf(service.commandThread.getLooper()).idle();
        return service;
    }

    @Test
    public void blockingAnAppOnWifiShowsInTheListAndCountersAndSurvivesReopening() throws Exception {
        APActivityFirewallMain activity = open();
        assertEquals("Beta", ((android.widget.TextView) row(activity, "com.example.beta").findViewById(R.id.tv_app_name_in_layout_item_firewall)).getText().toString());

        row(activity, "com.example.alpha").findViewById(R.id.cb_wifi_in_layout_item_firewall).performClick();
        assertEquals("Issues count 1", activity.tvWiFiCount.getText().toString());
        assertEquals("Issues count 0", activity.tvDataCount.getText().toString());
        activity.finish();

        APActivityFirewallMain reopened = open();
        assertTrue(reopened.mAdapter.listAll.get(positionOf(reopened, "com.example.alpha")).wifi_blocked);
        assertFalse(reopened.mAdapter.listAll.get(positionOf(reopened, "com.example.beta")).wifi_blocked);
        assertEquals("Issues count 1", reopened.tvWiFiCount.getText().toString());

        // A swipe reloads the list: an app installed meanwhile shows up.
        install("com.example.gamma", "Gamma");
        reopened.srlRefresh.setRefreshing(true);
        new app.firewall.listeners.FirewallSwipeRefreshListener(reopened).onRefresh();
        awaitRules(reopened);
        positionOf(reopened, "com.example.gamma");
    }

    @Test
    public void switchingOnAsksForVpnConsentThenStartsTheSinkhole() throws Exception {
        APActivityFirewallMain activity = open();
        activity.segmentedButtonGroup.getChildAt(0).performClick();
        Intent warning = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(APActivityWarningOneButtonFirstType.class.getName(), warning.getComponent().getClassName());

        shadowOf(activity).receiveResult(warning, Activity.RESULT_OK, null);
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(0, Utilities.getEncryptedSharedPreferences(app).getInt(app.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1));
        Intent command;
        do command = shadowOf(app).getNextStartedService();
        while (command.getSerializableExtra(ServiceSinkhole.EXTRA_COMMAND) != ServiceSinkhole.Command.start);
    }

    @Test
    public void answeringTheDataSaverPromptDoesNotShowItAgainUntilTheScreenReopens() throws Exception {
        Utilities.getEncryptedSharedPreferences(app).edit().putInt(app.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 0).commit();
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.DataSaver";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
                Uri.parse("package:" + app.getPackageName())), settings);

        APActivityFirewallMain activity = open();
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6, prompt.requestCode);
        // The user taps the prompt's cancel button (value 1): the prompt closes and stays closed.
        shadowOf(activity).receiveResult(prompt.intent, 1, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.finish();
        assertEquals(6, shadowOf(open()).getNextStartedActivityForResult().requestCode);
    }
}
