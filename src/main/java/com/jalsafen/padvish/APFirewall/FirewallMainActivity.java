/*
 * Shows the per-app firewall screen: a switch that starts or stops FirewallService from the saved
 * "firewall.status" flag, and a list of apps whose Wi-Fi and mobile data access can be toggled one
 * at a time or through select-all icons. An AppListLoader fills the shared items list of
 * AppListEntry objects that the adapter draws, while allRules holds the AppFirewallRule objects
 * that get edited. A toggle flips the entry, recomputes the select-all flag, finds the matching
 * rule by package name and hands it to applyRuleChange. That method saves each setting to its own
 * preferences file, copies it to related packages and reloads the service. The other methods
 * depend on the views, preferences and database that onCreate's full path sets up.
 */
package com.jalsafen.padvish.APFirewall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.x;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsafen.padvish.APSchedule.APSwitchButton;
import com.jalsafen.padvish.APServices.FirewallServices.FirewallService;
import com.jalsafen.padvish.APFirewall.adapter.AppListAdapter;
import com.jalsafen.padvish.APFirewall.decoration.AppListDivider;
import com.jalsafen.padvish.APFirewall.jni.AppFirewallRule;
import com.jalsafen.padvish.APSettings.db.DatabaseHelper;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.util.AppVersionUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FirewallMainActivity extends AppCompatActivity {
    static {
        // Runs once when the class is loaded, so the native library is available before any
        // instance is created.
        System.loadLibrary("APAndroidFirewall");
    }

    /**
     * Select-all icons whose images show whether every listed app is blocked on that network.
     */
    ImageView mobileDataSelectAllIcon;
    ImageView wifiSelectAllIcon;
    RecyclerView appListView;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter appAdapter;
    private ImageView refreshIcon;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout backLayout;
    /**
     * Mirrors the "firewall.status" preference; its click handling lives in SwitchClickListener.
     */
    APSwitchButton firewallSwitch;
    SharedPreferences preferences;
    boolean firewallEnabled;

    DatabaseHelper database;

    /*package*/ boolean initialized = false;
    /**
     * Overlay made visible by reloadApps while the list reloads; it has a FreezeTouchListener
     * attached.
     */
    FrameLayout freezingFrame;
    /**
     * Set to true by reloadApps and back to false by stopLoading.
     */
    boolean loading = false;
    Context context;

    private AppListLoader appListLoader;

    // Items to display in the app list
    /*package*/ ArrayList items = new ArrayList();

    /*package*/ boolean allWifiBlocked;
    /*package*/ boolean allMobileDataBlocked;

    // List with all rules
    /*package*/ List allRules = new ArrayList();
    /*package*/ List otherRules = new ArrayList();

    /*package*/ x dialog = null;
    /**
     * Created with the field so it exists before onCreate registers it; onDestroy unregisters it.
     */
    private BroadcastReceiver statusReceiver = new FirewallStatusReceiver(this);

    private AppListCallback appListCallback;

    // Toggle Wi-Fi access of the app at position and save its rule
    void checkIvAllWifiBlockStatus(int position) {
        // Keeps the old value, because the branch below depends on whether the app was allowed
        // before the flip.
        boolean wifiAllowed = ((AppListEntry) items.get(position)).wifiAllowed;
        ((AppListEntry) items.get(position)).wifiAllowed = !wifiAllowed;
        // The app was allowed and is now blocked, so the flag can only turn true if no other entry
        // still allows Wi-Fi. For example, with three entries where two are already blocked, the
        // loop finds none allowed, ends with i equal to 3, and the flag becomes true.
        if (wifiAllowed) {
            // Wi-Fi is blocked for all apps when no app allows it any more
            int i;
            for (i = 0; i < items.size(); i++) {
                if (((AppListEntry) items.get(i)).wifiAllowed)
                    break;
            }
            // Reaching the end of the list without a break means no entry allows Wi-Fi; an early
            // break leaves the flag and icon unchanged.
            if (i >= items.size()) {
                allWifiBlocked = true;
                wifiSelectAllIcon.setImageResource(allWifiBlocked ? R.drawable.firewall_wifi_status_off
                        : R.drawable.firewall_wifi_status_on);
            }
        } else {
            // The app was blocked and is now allowed, so at least one entry allows Wi-Fi and the
            // flag must be false.
            allWifiBlocked = false;
            wifiSelectAllIcon.setImageResource(allWifiBlocked ? R.drawable.firewall_wifi_status_off
                    : R.drawable.firewall_wifi_status_on);
        }
        // Clears cached row views before notifying the adapter, so every visible row is rebuilt
        // from the updated entries.
        appListView.getRecycledViewPool().clear();
        appAdapter.notifyDataSetChanged();
        Log.i("Padvish.Firewall.Main", "in checkIvAllWifiBlockStatus -> position = " + position);
        Log.i("Padvish.Firewall.Main", "in checkIvAllWifiBlockStatus -> size of listAll = " + allRules.size());
        AppFirewallRule rule = null;
        // Finds the rule by package name, because the positions in items and allRules are not tied
        // together.
        Iterator iterator = allRules.iterator();
        while (iterator.hasNext()) {
            AppFirewallRule candidate = (AppFirewallRule) iterator.next();
            if (candidate.info.packageName.equals(((AppListEntry) items.get(position)).packageName)) {
                rule = candidate;
                break;
            }
        }
        Log.i("Padvish.Firewall.Main", "in checkIvAllWifiBlockStatus -> rule pkg = " + rule.info.packageName);
        Log.i("Padvish.Firewall.Main", "in checkIvAllWifiBlockStatus -> rule wifi status = " + rule.wifiBlocked);
        Log.i("Padvish.Firewall.Main", "in checkIvAllWifiBlockStatus -> data pkg = " + ((AppListEntry) items.get(position)).packageName);
        Log.i("Padvish.Firewall.Main", "in checkIvAllWifiBlockStatus -> data pkg = " + ((AppListEntry) items.get(position)).wifiAllowed);
        // The rule stores the inverse of the entry: allowed in the list means not blocked in the
        // rule.
        rule.wifiBlocked = !((AppListEntry) items.get(position)).wifiAllowed;
        // Passing true makes applyRuleChange work on a copy of allRules and then reload the
        // service once.
        applyRuleChange(rule, true, allRules);
    }

    // Save a changed rule and update the firewall
    void saveRule(AppFirewallRule rule, List rules) {
        // Always passes updateUI as true, so the caller's list is left as it is and the service is
        // reloaded.
        applyRuleChange(rule, true, rules);
    }

    // Toggle mobile data access of the app at position and save its rule
    void checkIvAllMobileDataBlockStatus(int position) {
        // Same flow as the Wi-Fi toggle, using the mobile data flag and the mobile data select-all
        // icon.
        boolean mobileDataAllowed = ((AppListEntry) items.get(position)).mobileDataAllowed;
        ((AppListEntry) items.get(position)).mobileDataAllowed = !mobileDataAllowed;
        // Now blocked, so the flag turns true only if the scan below finds no entry that still
        // allows mobile data.
        if (mobileDataAllowed) {
            // Mobile data is blocked for all apps when no app allows it any more
            int i;
            for (i = 0; i < items.size(); i++) {
                if (((AppListEntry) items.get(i)).mobileDataAllowed)
                    break;
            }
            if (i >= items.size()) {
                allMobileDataBlocked = true;
                mobileDataSelectAllIcon.setImageResource(allMobileDataBlocked ? R.drawable.firewall_mobiledata_status_off
                        : R.drawable.firewall_mobiledata_status_on);
            }
        } else {
            allMobileDataBlocked = false;
            mobileDataSelectAllIcon.setImageResource(allMobileDataBlocked ? R.drawable.firewall_mobiledata_status_off
                    : R.drawable.firewall_mobiledata_status_on);
        }
        appListView.getRecycledViewPool().clear();
        appAdapter.notifyDataSetChanged();
        Log.i("Padvish.Firewall.Main", "in checkIvAllMobileDataBlockStatus -> position = " + position);
        Log.i("Padvish.Firewall.Main", "in checkIvAllMobileDataBlockStatus -> size of listAll = " + allRules.size());
        AppFirewallRule rule = null;
        Iterator iterator = allRules.iterator();
        while (iterator.hasNext()) {
            AppFirewallRule candidate = (AppFirewallRule) iterator.next();
            if (candidate.info.packageName.equals(((AppListEntry) items.get(position)).packageName)) {
                rule = candidate;
                break;
            }
        }
        Log.i("Padvish.Firewall.Main", "in checkIvAllMobileDataBlockStatus -> rule pkg = " + rule.info.packageName);
        Log.i("Padvish.Firewall.Main", "in checkIvAllMobileDataBlockStatus -> rule mobileData status = " + rule.otherBlocked);
        Log.i("Padvish.Firewall.Main", "in checkIvAllMobileDataBlockStatus -> data pkg = " + ((AppListEntry) items.get(position)).packageName);
        Log.i("Padvish.Firewall.Main", "in checkIvAllMobileDataBlockStatus -> data pkg = " + ((AppListEntry) items.get(position)).mobileDataAllowed);
        // Mobile data access is kept in the rule's otherBlocked field, again stored as the inverse
        // of the allowed flag.
        rule.otherBlocked = !((AppListEntry) items.get(position)).mobileDataAllowed;
        applyRuleChange(rule, true, allRules);
    }

    /**
     * Clears the loading flag set by reloadApps; the return value is always false.
     */
    boolean stopLoading() {
        loading = false;
        return false;
    }

    void showFirewallDialog() {
        // Builds the dialog from this activity and its context; a missing inner dialog is reported
        // as an exception rather than shown.
        FirewallDialog firewallDialog = new FirewallDialog(this, context);
        if (firewallDialog.dialog == null) {
            throw new NullPointerException("Items in Dialog are not initialize");
        }
        firewallDialog.dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every return to the foreground, so changes made elsewhere show up.
        reloadApps();
        // Despite the variable name, this is the saved enabled flag, the same key that
        // refreshFirewallSwitch reads.
        boolean isInactive = getSharedPreferences("APPreferences", MODE_PRIVATE).getBoolean("firewall.status", false);
        firewallSwitch.setStatus(isInactive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        Log.i("Padvish.Firewall.Main", "Create version=" + AppVersionUtils.getVersionName(context) + "/" + AppVersionUtils.getVersionCode(context));
        AppVersionUtils.logExtras(getIntent());

        // On SDK levels below 14 only a warning layout is shown and none of the fields below are
        // set up.
        if (Build.VERSION.SDK_INT < 14) {
            //When the os version is less than minSDK support version
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_firewall_main_minsdk_warning);
        } else {
            AppVersionUtils.initialize(context);

            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_firewall_main);

            getDelegate().getSupportActionBar();
            getDelegate().getSupportActionBar().a(true);

            ActionBar actionBar = getDelegate().getSupportActionBar();
            getDelegate().getSupportActionBar();
            actionBar.b();

            //Set custom ActionBar layout
            getDelegate().getSupportActionBar().a(R.layout.actionbarlayout);

            freezingFrame = (FrameLayout) findViewById(R.id.flFreezingFrame);
            freezingFrame.setVisibility(View.GONE);

            loading = false;
            backLayout = (LinearLayout) findViewById(R.id.Back);

            ImageView backImage = (ImageView) findViewById(R.id.left);
            // Each of three display-language names selects the front image for the back button;
            // every other language gets the back image.
            if (Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") || Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") || Locale.getDefault().getDisplayLanguage().equals("Fa")) {
                backImage.setImageResource(R.drawable.front);
            } else {
                backImage.setImageResource(R.drawable.back);
            }

            //Set Title of ActionBar
            TextView title = (TextView) findViewById(R.id.TitleText);
            title.setText(getString(R.string.title_activity_main_apfirewall));

            // Marks setup as done before preferences, the service and the list are set up.
            initialized = true;

            // Loads the preferences shared with reloadApps, refreshFirewallSwitch and
            // onActivityResult.
            preferences = this.getSharedPreferences("APPreferences", MODE_PRIVATE);
            firewallEnabled = preferences.getBoolean("firewall.status", false);
            boolean initializedFirewall = preferences.getBoolean("firewall.initialized", false);
            // Only whether the "Approve" extra is present is checked, not its value; when it is
            // present the service is left as it is.
            if (!getIntent().hasExtra("Approve")) {
                // Start or stop the background service using the saved setting
                if (firewallEnabled) {
                    FirewallService.start("UI", context);
                } else {
                    FirewallService.stop("UI", context, false);
                }
            }

            firewallSwitch = (APSwitchButton) findViewById(R.id.apswbtnFirewallONorOff);
            firewallSwitch.setStatus(firewallEnabled);
            firewallSwitch.setOnClickListener(new SwitchClickListener(this));

            appListView = (RecyclerView) findViewById(R.id.rvAppList);
            wifiSelectAllIcon = (ImageView) findViewById(R.id.ivWifiSelectAll);
            mobileDataSelectAllIcon = (ImageView) findViewById(R.id.ivMobileDataSelectAll);

            //Create RecyclerView layout manager
            layoutManager = new AppListLayoutManager();

            appListView.setLayoutManager(layoutManager);
            appListView.a(new AppListDivider(this));

            // The adapter gets the same items list that the loader fills and the toggle methods
            // change, so all three share one list.
            appAdapter = new AppListAdapter(this, items);

            appListView.setAdapter(appAdapter);

            appListView.setItemAnimator(new DefaultItemAnimator());

            TypedValue typedValue = new TypedValue();
            // Resolves a theme attribute whose data value becomes the swipe spinner's background
            // color below.
            getTheme().resolveAttribute(R.attr.cpv_background_circle_color, typedValue, true);

            //Create swipe to refresh layout
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srlAppList);

            swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(typedValue.data);
            swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

            refreshIcon = (ImageView) findViewById(R.id.ivRefresh);
            refreshIcon.setOnClickListener(new RefreshClickListener(this));

            database = new DatabaseHelper(context);
            // A SQLException is only printed, and creation goes on with the database not opened.
            try {
                database.open();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Listens for local broadcasts with the action "ivsSetStatus"; the same receiver is
            // unregistered in onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("ivsSetStatus"));

            startAppLoader();
            // Sets the icons from whatever items holds at this point; with an empty list both
            // loops end at once, so both icons show the off state.
            updateSelectAllIcons();

            //Set rule callback of the adapter
            appListCallback = new AppListCallback(this);
            // The adapter's callback is a static field shared by all instances, which is why
            // onDestroy clears it only if it is still this activity's callback.
            AppListAdapter.callback = appListCallback;

            // Check Wi-Fi select all icon click
            wifiSelectAllIcon.setOnClickListener(new WifiSelectAllListener(this));

            // Check Mobile data select all icon click
            mobileDataSelectAllIcon.setOnClickListener(new MobileDataSelectAllListener(this));

            // back button
            backLayout.setOnClickListener(new BackClickListener(this));

            freezingFrame.setOnTouchListener(new FreezeTouchListener(this));
        }
    }

    final void reloadApps() {
        try {
            // The overlay is shown and loading is set before the loader starts, and the flag
            // "firewall.AppToDB" is set to true. Any exception is printed and the overlay stays
            // visible.
            freezingFrame.setVisibility(View.VISIBLE);
            loading = true;
            preferences.edit().putBoolean("firewall.AppToDB", true).apply();
            // Load application data
            startAppLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void refreshFirewallSwitch() {
        // Reads the saved enabled flag, which onActivityResult writes before calling this method.
        boolean isInactive = preferences.getBoolean("firewall.status", false);
        firewallSwitch.setStatus(isInactive);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Padvish.Firewall.Main", "onActivityResult request=" + requestCode + " result=" + resultCode + " ok=" + (resultCode == RESULT_OK));
        AppVersionUtils.logExtras(data);
        switch (requestCode) {
            case 1:
                // Request 1 saves true only for RESULT_OK, so a cancel or any other result code
                // saves false.
                preferences.edit().putBoolean("firewall.status", resultCode == RESULT_OK).apply();
                Log.i("Padvish.Firewall.Main", "firewall status in onActivityResult= " + (resultCode == RESULT_OK ? true : false));
                if (resultCode == RESULT_OK) {
                    FirewallService.start("UI", context);
                    Log.i("Padvish.Firewall.Main", "vpn connection start! -> resultCode = " + requestCode);
                } else if (resultCode == RESULT_CANCELED) {
                    Log.i("Padvish.Firewall.Main", "vpn connection cancelled! -> resultCode = " + requestCode);
                }
                // Runs in every request-1 case, so the switch always matches the value just saved.
                refreshFirewallSwitch();
                break;
            // Requests 2 and 3 are handled here without action; only unknown codes reach the
            // superclass.
            case 2:
                //do nothing
                Log.i("Padvish.Firewall.Main", "Do nothing -> resultCode = " + requestCode);
                break;
            case 3:
                break;
            default:
                Log.i("Padvish.Firewall.Main", "Unknown activity result! -> resultCode = " + requestCode);
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Apply changed rules for "rule"
    private void applyRuleChange(AppFirewallRule rule, boolean updateUI, List rules) {
        // Save changed rules
        android.content.SharedPreferences pref_wifi = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
        android.content.SharedPreferences pref_other = context.getSharedPreferences("other", Context.MODE_PRIVATE);
        android.content.SharedPreferences pref_apply = context.getSharedPreferences("apply", Context.MODE_PRIVATE);
        android.content.SharedPreferences pref_screen_wifi = context.getSharedPreferences("screen_wifi", Context.MODE_PRIVATE);
        android.content.SharedPreferences pref_screen_other = context.getSharedPreferences("screen_other", Context.MODE_PRIVATE);
        android.content.SharedPreferences pref_roaming = context.getSharedPreferences("roaming", Context.MODE_PRIVATE);
        android.content.SharedPreferences pref_lockdown = context.getSharedPreferences("lockdown", Context.MODE_PRIVATE);
        android.content.SharedPreferences pref_notify = context.getSharedPreferences("notify", Context.MODE_PRIVATE);

        // A key is kept only while the value differs from the rule's default. For example, with
        // wifiDefault false, blocking writes true under the package name, and unblocking removes
        // the key again.
        if (rule.wifiBlocked == rule.wifiDefault) {
            pref_wifi.edit().remove(rule.info.packageName).apply();
        } else {
            pref_wifi.edit().putBoolean(rule.info.packageName, rule.wifiBlocked).apply();
        }
        if (rule.otherBlocked == rule.otherDefault) {
            pref_other.edit().remove(rule.info.packageName).apply();
        } else {
            pref_other.edit().putBoolean(rule.info.packageName, rule.otherBlocked).apply();
        }

        // Stored only when apply is false; true is never written, since a missing key stands for
        // it.
        if (rule.apply) {
            pref_apply.edit().remove(rule.info.packageName).apply();
        } else {
            pref_apply.edit().putBoolean(rule.info.packageName, rule.apply).apply();
        }

        if (rule.screenWifi == rule.screenWifiDefault) {
            pref_screen_wifi.edit().remove(rule.info.packageName).apply();
        } else {
            pref_screen_wifi.edit().putBoolean(rule.info.packageName, rule.screenWifi).apply();
        }
        if (rule.screenOther == rule.screenOtherDefault) {
            pref_screen_other.edit().remove(rule.info.packageName).apply();
        } else {
            pref_screen_other.edit().putBoolean(rule.info.packageName, rule.screenOther).apply();
        }
        if (rule.roaming == rule.roamingDefault) {
            pref_roaming.edit().remove(rule.info.packageName).apply();
        } else {
            pref_roaming.edit().putBoolean(rule.info.packageName, rule.roaming).apply();
        }
        // The reverse pattern: lockdown is stored only when true, and false removes the key.
        if (rule.lockdown) {
            pref_lockdown.edit().putBoolean(rule.info.packageName, rule.lockdown).apply();
        } else {
            pref_lockdown.edit().remove(rule.info.packageName).apply();
        }

        // Like apply, notifyEnabled is stored only when false.
        if (rule.notifyEnabled) {
            pref_notify.edit().remove(rule.info.packageName).apply();
        } else {
            pref_notify.edit().putBoolean(rule.info.packageName, rule.notifyEnabled).apply();
        }

        // Recompute the rule's defaults from the whitelist settings
        android.content.SharedPreferences prefs = context.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        // screen_on defaults to false, so the two screen-dependent whitelist flags stay false
        // unless it is set, even though they default to true. Roaming does not depend on it.
        boolean screen_on = prefs.getBoolean("screen_on", false);
        boolean whitelist_wifi = prefs.getBoolean("whitelist_wifi", true) && screen_on;
        boolean whitelist_other = prefs.getBoolean("whitelist_other", true) && screen_on;
        boolean whitelist_roaming = prefs.getBoolean("whitelist_roaming", true);

        // Update current rule
        rule.updateDefaults(whitelist_wifi, whitelist_other, whitelist_roaming);
        Log.i("Padvish.Firewall.Main", "Updated " + rule);
        // Check pairIds
        List pairIdRules = new ArrayList();
        // For each related package, matching rules in the list take over every setting of this
        // rule and are gathered so they can be saved too.
        for (String pairId : rule.relatedPackages) {
            for (AppFirewallRule pairIdRule : (List<AppFirewallRule>) rules)
                if (pairIdRule.info.packageName.equals(pairId)) {
                    // Copy the settings to the related rule
                    pairIdRule.wifiBlocked = rule.wifiBlocked;
                    pairIdRule.otherBlocked = rule.otherBlocked;
                    pairIdRule.apply = rule.apply;
                    pairIdRule.screenWifi = rule.screenWifi;
                    pairIdRule.screenOther = rule.screenOther;
                    pairIdRule.roaming = rule.roaming;
                    pairIdRule.lockdown = rule.lockdown;
                    pairIdRule.notifyEnabled = rule.notifyEnabled;
                    // Add pairIds to pairIdRules
                    pairIdRules.add(pairIdRule);
                }
        }
        // Work on a copy of the rules
        if (updateUI)
            rules = new ArrayList(rules);
        // Remove old rule and pairIds...
        rules.remove(rule);
        // Removing this rule and its related rules before recursing stops related packages that
        // list each other from looping. For example, with A and B related and C in the list,
        // changing A leaves [C], so B's nested call cannot find A again.
        for (AppFirewallRule pairIdRule : (List<AppFirewallRule>) pairIdRules) {
            rules.remove(pairIdRule);
        }
        // Update pairId rules
        for (AppFirewallRule pairIdRule : (List<AppFirewallRule>) pairIdRules) {
            // Nested calls save each related rule's preferences but skip the notification and the
            // service reload.
            applyRuleChange(pairIdRule, false, rules);
        }

        // Update ui
        if (updateUI) {
            // Cancels the notification whose id is the app's uid.
            NotificationManagerCompat.from(context).cancel(rule.info.applicationInfo.uid);
            FirewallService.reload("rule changed", context, false);
        }
    }

    /**
     * Recomputes both select-all flags by scanning for any entry that still allows the network; an
     * early break means at least one does.
     */
    final void updateSelectAllIcons() {
        //Check state of Mobile data - All items
        int i;
        for (i = 0; i < items.size(); i++) {
            if (((AppListEntry) items.get(i)).mobileDataAllowed)
                break;
        }

        // Reaching the end means no entry allows mobile data, and this includes an empty list.
        if (i >= items.size()) {
            allMobileDataBlocked = true;
        } else {
            allMobileDataBlocked = false;
        }

        //Check state of Wi-Fi - All items
        for (i = 0; i < items.size(); i++) {
            if (((AppListEntry) items.get(i)).wifiAllowed)
                break;
        }

        if (i >= items.size()) {
            allWifiBlocked = true;
        } else {
            allWifiBlocked = false;
        }

        // Update Wi-Fi select all icon
        if (allWifiBlocked) {
            wifiSelectAllIcon.setImageResource(R.drawable.firewall_wifi_status_off);
        } else {
            wifiSelectAllIcon.setImageResource(R.drawable.firewall_wifi_status_on);
        }

        // Update mobile data select all icon
        if (allMobileDataBlocked) {
            mobileDataSelectAllIcon.setImageResource(R.drawable.firewall_mobiledata_status_off);
        } else {
            mobileDataSelectAllIcon.setImageResource(R.drawable.firewall_mobiledata_status_on);
        }
    }

    private void startAppLoader() {
        try {
            // Both flags start as true before loading, which is also the result for a list with no
            // entries.
            allMobileDataBlocked = true;
            allWifiBlocked = true;
            // The loader gets the shared items list, the adapter and the refresh layout, so it can
            // fill the list and update the view; exceptions while starting it are only printed.
            appListLoader = new AppListLoader(this, items, this, appAdapter, swipeRefreshLayout);
            appListLoader.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the running loader before the activity finishes.
        appListLoader.onCancelled();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the static adapter callback only if it still belongs to this instance, so a
        // callback set by another instance is kept.
        if (appListCallback != null && AppListAdapter.callback == appListCallback) {
            AppListAdapter.callback = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        // Closes the database that onCreate opened, after the receiver is unregistered and before
        // the superclass teardown.
        database.db.close();
        super.onDestroy();
    }
}
