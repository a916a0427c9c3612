package com.jalsafen.padvish.app.firewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.adapter.APAdapterFirewall;
import com.jalsafen.padvish.app.services.APService;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SinkholeTest {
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
        install("com.example.system", "System");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.system").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void onNetwork(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void setFirewallMode(int mode) {
        Utilities.getEncryptedSharedPreferences(app).edit().putInt(app.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), mode).apply();
    }

    // The rules come from the database, which is not used on the main thread.
    private List<Rule> rules(boolean all) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> Rule.getRules(all, app)).get();
    }

    private static Rule rule(List<Rule> rules, String packageName) {
        for (Rule rule : rules) if (rule.packageName.equals(packageName)) return rule;
        return null;
    }

    // Runs the next command sent to the sinkhole through a real service instance.
    private ServiceSinkhole runNextSinkholeCommand() {
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(ServiceSinkhole.class.getName(), command.getComponent().getClassName());
        ServiceSinkhole service = Robolectric.buildService(ServiceSinkhole.class, command).create().startCommand(0, 1).get();
        shadowOf(service.commandThread.getLooper()).idle();
        return service;
    }

    @Test
    public void reloadRoutesTheBlockedAppIntoTheVpnAndLetsTheOtherBypassIt() throws Exception {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        setFirewallMode(0);
        List<Rule> rules = rules(false);
        Rule alpha = rule(rules, "com.example.alpha");
        alpha.wifi_blocked = true;
        new APAdapterFirewall(app).updateRule(app, alpha, true, rules);

        ServiceSinkhole service = runNextSinkholeCommand();
        assertTrue(service.listBlocked.contains("com.example.alpha"));
        assertFalse(service.listAllowed.contains("com.example.alpha"));
        assertTrue(service.listAllowed.contains("com.example.beta"));
        assertTrue(service.listAllowed.contains("com.example.system"));
        assertFalse(service.listBlocked.contains("com.example.beta"));

        // On mobile data the other-network flags apply, and alpha is blocked only on Wi-Fi.
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        ServiceSinkhole.reload("test", app, false);
        assertTrue(runNextSinkholeCommand().listAllowed.contains("com.example.alpha"));
    }

    @Test
    public void anOffFirewallIsNotReloadedAndStopEndsTheService() throws Exception {
        List<Rule> rules = rules(false);
        new APAdapterFirewall(app).updateRule(app, rules);
        assertNull(shadowOf(app).getNextStartedService());

        ServiceSinkhole.stop("test", app, false);
        ServiceSinkhole service = runNextSinkholeCommand();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.vpn);
    }

    @Test
    public void rulesListUserAppsWithInternetSortedByTheStoredChoice() throws Exception {
        assertNull(rule(rules(false), "com.example.system"));
        assertTrue(rule(rules(true), "com.example.system") != null);

        Utilities.getEncryptedSharedPreferences(app).edit().putInt(app.getString(R.string.sharedpreference_key_for_firewall_sort_type_in_rule), 1).apply();
        List<Rule> descending = rules(false);
        assertTrue(descending.indexOf(rule(descending, "com.example.beta")) < descending.indexOf(rule(descending, "com.example.alpha")));

        // Sorted by name, changed (blocked) rules come first.
        app.getSharedPreferences("other", Context.MODE_PRIVATE).edit().putBoolean("com.example.beta", true).commit();
        Utilities.getEncryptedSharedPreferences(app).edit().putInt(app.getString(R.string.sharedpreference_key_for_firewall_sort_type_in_rule), 0).apply();
        assertEquals("com.example.beta", rules(false).get(0).packageName);
    }

    @Test
    public void bootRestartsTheServiceAndTheFirewall() {
        setFirewallMode(0);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(APService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ServiceSinkhole.Command.start, shadowOf(app).peekNextStartedService().getSerializableExtra(ServiceSinkhole.EXTRA_COMMAND));
        assertTrue(runNextSinkholeCommand().listAllowed.contains("com.example.alpha"));
    }
}
