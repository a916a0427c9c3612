package com.jalsafen.padvish.app.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.Rule;
import com.jalsafen.padvish.utilities.Utilities;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * The firewall: a VPN that only the blocked apps are routed into. Nothing reads the tunnel, so
 * their packets are dropped; every other app is left out of the VPN and keeps its network.
 * Commands come as intents from start, reload and stop and run on the service's own thread.
 */
public class ServiceSinkhole extends VpnService {
    public static final String EXTRA_COMMAND = "Command";
    public static final String EXTRA_REASON = "Reason";
    public static final String EXTRA_VPN_ONLY = "VpnOnly";

    public enum Command {start, reload, stop}

    public HandlerThread commandThread;
    public Handler commandHandler;
    public ParcelFileDescriptor vpn;
    /** Packages of the last built VPN: allowed ones bypass it, blocked ones are routed into it. */
    public final List<String> listAllowed = new ArrayList<>();
    public final List<String> listBlocked = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        commandThread = new HandlerThread(getString(R.string.app_name) + " sinkhole");
        commandThread.start();
        commandHandler = new Handler(commandThread.getLooper());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A sticky restart has no intent: the firewall was on, so it starts again.
        final Command command = intent == null ? Command.start : (Command) intent.getSerializableExtra(EXTRA_COMMAND);
        commandHandler.post(new Runnable() {
            @Override
            public void run() {
                if (command == Command.stop) {
                    stopVpn();
                    if (!intent.getBooleanExtra(EXTRA_VPN_ONLY, false))
                        stopSelf();
                } else {
                    stopVpn();
                    vpn = startVpn(Rule.getRules(true, ServiceSinkhole.this));
                }
            }
        });
        return START_STICKY;
    }

    /**
     * On a metered (mobile) network the other-network flags apply, else the Wi-Fi flags.
     */
    public Builder getBuilder(List<Rule> listRule) throws UnknownHostException {
        boolean metered = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).isActiveNetworkMetered();
        listAllowed.clear();
        listBlocked.clear();
        for (Rule rule : listRule) {
            if (metered ? rule.other_blocked : rule.wifi_blocked)
                listBlocked.add(rule.packageName);
            else
                listAllowed.add(rule.packageName);
        }

        Builder builder = new Builder();
        builder.setSession(getString(R.string.app_name));
        builder.addAddress(InetAddress.getByName("10.1.10.1"), 32);
        builder.addAddress(InetAddress.getByName("fd00:1:fd00:1:fd00:1:fd00:1"), 128);
        builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
        builder.addRoute(InetAddress.getByName("::"), 0);
        for (String packageName : listAllowed) {
            try {
                builder.addDisallowedApplication(packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return builder;
    }

    /**
     * Null when the VPN can't be made, e.g. without the user's consent.
     */
    public ParcelFileDescriptor startVpn(List<Rule> listRule) {
        try {
            return getBuilder(listRule).establish();
        } catch (Throwable ex) {
            return null;
        }
    }

    public void stopVpn() {
        if (vpn != null) {
            try {
                vpn.close();
            } catch (IOException ignored) {
            }
            vpn = null;
        }
    }

    @Override
    public void onDestroy() {
        // The VPN is closed on the command thread, after any start or reload already queued there.
        commandHandler.post(new Runnable() {
            @Override
            public void run() {
                stopVpn();
            }
        });
        commandThread.quitSafely();
        super.onDestroy();
    }

    public static void start(String reason, Context context) {
        context.startService(new Intent(context, ServiceSinkhole.class).putExtra(EXTRA_COMMAND, Command.start).putExtra(EXTRA_REASON, reason));
    }

    /**
     * Only a firewall that is on (activation status 0) is rebuilt.
     */
    public static void reload(String reason, Context context, boolean interactive) {
        if (Utilities.getEncryptedSharedPreferences(context).getInt(context.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1) == 0)
            context.startService(new Intent(context, ServiceSinkhole.class).putExtra(EXTRA_COMMAND, Command.reload).putExtra(EXTRA_REASON, reason));
    }

    /**
     * With vpnonly the VPN goes down but the service stays.
     */
    public static void stop(String reason, Context context, boolean vpnonly) {
        context.startService(new Intent(context, ServiceSinkhole.class).putExtra(EXTRA_COMMAND, Command.stop).putExtra(EXTRA_REASON, reason).putExtra(EXTRA_VPN_ONLY, vpnonly));
    }
}
