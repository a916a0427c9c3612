/*
 * Shows per-app firewall rules and turns the firewall service on or off. onCreate reads the stored
 * activation mode (0 enabled, 1 disabled) and starts or stops ServiceSinkhole to match, unless the
 * launch carries "Approve". It then wires the segmented switch, sort spinner, refresh controls and
 * select-all checkboxes to listener classes that are handed this activity, and registers broadcast
 * and preference listeners that onDestroy removes. Rule lists load through updateApplicationList
 * on an io thread and are delivered on the main thread. Permission prompts chain through
 * onActivityResult by request code: 0 and 1 for VPN preparation, 5 for battery optimization, 6 for
 * data saving, 3 for the log export document.
 */
package com.jalsafen.padvish.app.firewall;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.firewall.listeners.CloseActivityClickListener;
import app.firewall.listeners.FirewallActivationErrorHandler;
import app.firewall.listeners.FirewallStateChangeListener;
import app.firewall.listeners.FirewallSwipeRefreshListener;
import app.firewall.listeners.MobileDataSelectAllClick;
import app.firewall.listeners.RefreshButtonClickListener;
import app.firewall.listeners.RulesLoadedCallback;
import app.firewall.listeners.RulesLoader;
import app.firewall.listeners.RuleItemClickListener;
import app.firewall.listeners.WifiSelectAllClickListener;
import app.firewall.listeners.WriteLogSwitchListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityWarningTwoButtonFirstType;
import com.jalsafen.padvish.app.firewall.adapter.APAdapterFirewall;
import com.jalsafen.padvish.app.services.ServiceSinkhole;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.utilities.FirewallUtilities;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Implements the preference listener itself; onCreate registers it on the encrypted preferences
 * and onDestroy unregisters it.
 */
public class APActivityFirewallMain extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_NONE = 0;
    public SegmentedButtonGroup segmentedButtonGroup;
    /**
     * When true, a granted VPN request (code 1) writes an "enabled" activity log entry;
     * writeActivityLog resets it to false whatever type it is given.
     */
    public boolean writeLog;
    /**
     * True from onCreate until onDestroy; a result for request code 0 only goes on to launch the
     * VPN prepare intent while it is true.
     */
    public boolean running;
    /**
     * Kept so onDestroy can tell whether the adapter's static listener is still this instance's.
     */
    private RuleItemClickListener ruleItemClickListener;
    /**
     * Guard for updateApplicationList: while true, further reload requests return at once instead
     * of starting a second load.
     */
    public boolean refreshing;
    public SwipeRefreshLayout srlRefresh;
    public FloatingActionButton actionButtonRefresh;
    public APAdapterFirewall mAdapter;
    public TextView tvAppCount, tvWiFiCount, tvDataCount;
    public CheckBox checkBoxWifi, checkBoxData;

    /**
     * Launched with request code 1 once request code 0 returns; if launching it throws, the result
     * is handled as a cancelled VPN grant.
     */
    public Intent prepareVPNIntent = null;

    public Spinner spinner;
    public SpinnerCustomAdapter spinnerArrayAdapter;


    public ConstraintLayout constraintLayoutMainFirewall, constraintLayoutFirewallEnable;
    public SharedPreferences.Editor editor;
    /**
     * Language code read in onCreate with "en" as default; "fa" switches the placeholder counts to
     * Persian digits.
     */
    public String lang;
    public RecyclerView recyclerView;
    /**
     * For a local rules-changed broadcast that carries both "Connected" and "Metered", whatever
     * their values, only the visible rows are redrawn; without both extras the whole list is
     * reloaded with no search filter. Nothing happens once onDestroy has set mAdapter to null.
     */
    public BroadcastReceiver onRulesChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = "Received " + intent;

            if (mAdapter != null) {
                if (intent.hasExtra("Connected") && intent.hasExtra("Metered")) {
                    if (intent.getBooleanExtra("Connected", false)) {
                        if (intent.getBooleanExtra("Metered", false))
                            mAdapter.notifyDataSetChanged();
                        else
                            mAdapter.notifyDataSetChanged();

                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    updateApplicationList(null);
                }
            }
        }
    };
    public BroadcastReceiver onQueueChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = "Received " + intent;

            int size = intent.getIntExtra("Size", -1);

        }
    };
    /**
     * Registered for package added and removed, so installing or uninstalling any app reloads the
     * rule list with no search filter.
     */
    public BroadcastReceiver packageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String message = "Received " + intent;

            updateApplicationList(null);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //Ability to Checking Dark Mode
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        super.onCreate(savedInstanceState);

        // Must run before every findViewById below, or they would all return null.
        setContentView(R.layout.layout_app_bar_activity_firewall);


        //Spinner Sort Handler
        spinner = findViewById(R.id.spinner_sort);

        actionButtonRefresh = findViewById(R.id.refresh_fab);
        srlRefresh = findViewById(R.id.srl_app_list_in_layout_activity_in_firewall);

        tvAppCount = findViewById(R.id.tv_fill_text_all_blocked_app);
        tvWiFiCount = findViewById(R.id.tv_count_wifi_firewall);
        tvDataCount = findViewById(R.id.tv_count_data_firewall);
        recyclerView = findViewById(R.id.recycler_view_firewall);

        checkBoxWifi = findViewById(R.id.cb_total_wifi_firewall);
        checkBoxData = findViewById(R.id.cb_total_mobile_data_firewall);

        segmentedButtonGroup = findViewById(R.id.segmented_button_group_firewall);
        constraintLayoutMainFirewall = findViewById(R.id.cons_main_disable_firewall);
        constraintLayoutFirewallEnable = findViewById(R.id.cons_main_firewall_enable);

        Toolbar toolbar = findViewById(R.id.tb_main_toolbar_firewall);


        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar; requireNonNull fails fast if no
        // action bar exists, which the two unchecked calls after it rely on.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The resource boolean picks the mirrored back arrow for right-to-left layouts.
        if (getResources().getBoolean(R.bool.is_right_to_left))
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        else
            toolbar.setNavigationIcon(R.drawable.ic_back_button);

        toolbar.setNavigationOnClickListener(new CloseActivityClickListener(this));
        // Set before any prompt is launched, so a VPN result arriving later is acted on.
        running = true;

        //Call Preferences Value for Firewall Mode (0 = enabled, 1 = disabled)
        int firewallMode = Utilities.getEncryptedSharedPreferences(this).getInt(getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1);

        // A launch carrying "Approve" leaves the service alone here, because checkExtras later
        // flips the switch instead. Otherwise the service is aligned with the stored mode: 0 calls
        // start, and any other value, including the default 1 when nothing is stored, calls stop
        // with false.
        if (!getIntent().hasExtra("Approve")) {
            if (firewallMode == 0) {
                ServiceSinkhole.start(getString(R.string.txt_firewall_service_call_reason_ui_in_firewall), this);
            } else {
                ServiceSinkhole.stop(getString(R.string.txt_firewall_service_call_reason_ui_in_firewall), this, false);
            }
        }

        lang = Utilities.getEncryptedSharedPreferences(this).getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

        //Listener for Switch
        segmentedButtonGroup.setOnClickListener(new WriteLogSwitchListener(this));

        //Set and Get SegmentButton
        segmentedButtonGroup.setPosition(firewallMode, false);
        // The stored mode was applied to the switch on the line above before this listener is
        // attached, so that initial setPosition does not reach FirewallStateChangeListener.
        segmentedButtonGroup.setOnPositionChangedListener(new FirewallStateChangeListener(this));

        // Starts the permission chain only when the firewall is enabled: checkDoze first, then
        // checkDataSaving, either directly or after the doze dialog returns.
        if (firewallMode == 0) {
            //Check Extra Permission For Doze Mode , Background Data
            checkDoze();
        }

        // Set Defualt Value
        if (lang.equals("fa")) {
            // Zero placeholders shown until the loaded rules provide real counts.
            tvWiFiCount.setText(String.format(getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer("0")));
            tvDataCount.setText(String.format(getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer("0")));
            tvAppCount.setText(String.format(getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer("0")));
        } else {
            tvWiFiCount.setText(String.format(getResources().getString(R.string.issues_count), "0"));
            tvDataCount.setText(String.format(getResources().getString(R.string.issues_count), "0"));
            tvAppCount.setText(String.format(getResources().getString(R.string.issues_count), "0"));
        }

        //Initialize RecyclerView
        recyclerView.setHasFixedSize(false);
        // The same fall-down animation is loaded again in each updateApplicationList, so the rows
        // animate on every reload, not only the first.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Created with the application context; onDestroy drops the reference by setting the field
        // to null.
        mAdapter = new APAdapterFirewall(getApplicationContext());
        recyclerView.setAdapter(mAdapter);

        //Set Coloring
        TypedValue tv = new TypedValue();
        // The theme's primary colour fills the pull-to-refresh circle while the arrow colours are
        // all white.
        getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        srlRefresh.setColorSchemeColors(Color.WHITE, Color.WHITE, Color.WHITE);
        srlRefresh.setProgressBackgroundColorSchemeColor(tv.data);

        // First load; the "Search" extra may be absent, in which case null is passed.
        updateApplicationList(getIntent().getStringExtra("Search"));

        //Set Array for Spinner Adapter
        ArrayList<String> names = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sort_arrays_firewall)));

        //Initialize Spinner Adapter
        spinnerArrayAdapter = new SpinnerCustomAdapter(this, names, R.layout.layout_item_in_sppiner_apactivityappprotection);

        //Set DropDown
        spinnerArrayAdapter.setDropDownViewResource(R.layout.layout_item_in_sppiner_dropdown_apactivityappprotection);

        //Set Adapter
        spinner.setAdapter(spinnerArrayAdapter);

        //Set Final Item for Hint
        spinner.setSelection(spinnerArrayAdapter.getCount());

        //Set Action for Selected Sort
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner's hint is hidden by SpinnerCustomAdapter.getCount. Positions 0 and 1
                // store sort type 0 or 1 under the sort key; any other position stores nothing but
                // still triggers the refresh below.
                SharedPreferences preferences = Utilities.getEncryptedSharedPreferences(APActivityFirewallMain.this);
                switch (position) {
                    case 0:
                        preferences.edit().putInt(getString(R.string.sharedpreference_key_for_firewall_sort_type_in_rule), 0).apply();
                        break;
                    case 1:
                        preferences.edit().putInt(getString(R.string.sharedpreference_key_for_firewall_sort_type_in_rule), 1).apply();
                        break;
                }
                // Goes through RefreshButtonClickListener, so a sort change reloads exactly as a
                // tap on the refresh button does.
                actionButtonRefresh.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //RecyclerView Action Handlers And Component Listeners
        srlRefresh.setOnRefreshListener(new FirewallSwipeRefreshListener(this));

        // The button and the swipe gesture have separate listener classes, each handed this
        // activity.
        actionButtonRefresh.setOnClickListener(new RefreshButtonClickListener(this));

        // The listener is static on the adapter class, so it refers to whichever activity instance
        // ran onCreate last; onDestroy clears it while it is still this one's.
        ruleItemClickListener = new RuleItemClickListener(this);
        APAdapterFirewall.listener = ruleItemClickListener;

        // Select-all checkboxes for Wi-Fi and mobile data, each handled by its own listener class.
        checkBoxWifi.setOnClickListener(new WifiSelectAllClickListener(this));

        checkBoxData.setOnClickListener(new MobileDataSelectAllClick(this));

        Utilities.getEncryptedSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // Rule and queue changes come as in-process local broadcasts; package changes are system
        // broadcasts, so they need the context's registerReceiver rather than
        // LocalBroadcastManager.
        IntentFilter ifRuleChanged = new IntentFilter("firewall_ACTION_RULES_CHANGED");
        LocalBroadcastManager.getInstance(this).registerReceiver(onRulesChanged, ifRuleChanged);
        IntentFilter ifQueueChanged = new IntentFilter("firewall_ACTION_QUEUE_CHANGED");
        LocalBroadcastManager.getInstance(this).registerReceiver(onQueueChanged, ifQueueChanged);
        IntentFilter packageChanged = new IntentFilter();
        packageChanged.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageChanged.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, and a filter that declares no data
        // scheme does not match intents that carry data, so without this line the receiver would
        // never fire.
        packageChanged.addDataScheme("package");
        registerReceiver(packageChangedReceiver, packageChanged);

        // Runs last because it may move the segmented switch, which needs its listener and views
        // already set up.
        checkExtras(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see this intent's extras instead of the launch
        // intent's.
        super.onNewIntent(intent);

        // Set new intent
        setIntent(intent);

        // Only an intent with "Refresh" reloads the list, using its "Search" extra, which may be
        // null.
        if (intent.hasExtra("Refresh")) updateApplicationList(intent.getStringExtra("Search"));

        checkExtras(intent);
    }



    /**
     * "Approve" flips the switch between its two positions: 1 - 0 gives 1 and 1 - 1 gives 0.
     * "Logcat" opens a document picker for a plain text file, under request code 3, but only if
     * some activity can handle it.
     */
    public final void checkExtras(Intent intent) {
        if (intent.hasExtra("Approve")) {
            segmentedButtonGroup.setPosition(1 - segmentedButtonGroup.getPosition(), false);
        }
        if (intent.hasExtra("Logcat")) {
            Intent export = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            export.addCategory(Intent.CATEGORY_OPENABLE);
            export.setType("text/plain");
            export.putExtra(Intent.EXTRA_TITLE, "padvish_logcat.txt");
            if (export.resolveActivity(getPackageManager()) != null) startActivityForResult(export, 3);
        }
    }

    @Override
    public void onResume() {
        // Brings the overlay and enabled state in line with the switch before the rows are redrawn
        // on return to the screen.
        updateUI();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Position 1 (disabled) shows the overlay layout and disables the direct children of the
     * enabled layout; position 0 hides the overlay and re-enables them. Nested views deeper than
     * one level are not touched, and any other position changes nothing.
     */
    public final void updateUI() {
        if (segmentedButtonGroup.getPosition() == 1) {
            constraintLayoutMainFirewall.setBackgroundColor(Color.parseColor("#CCF2F2F2"));
            constraintLayoutMainFirewall.setVisibility(View.VISIBLE);
            for (int i = 0; i < constraintLayoutFirewallEnable.getChildCount(); i++) {
                constraintLayoutFirewallEnable.getChildAt(i).setEnabled(false);
            }
        } else if (segmentedButtonGroup.getPosition() == 0) {
            constraintLayoutMainFirewall.setBackgroundColor(0);
            constraintLayoutMainFirewall.setVisibility(View.GONE);
            for (int i = 0; i < constraintLayoutFirewallEnable.getChildCount(); i++) {
                constraintLayoutFirewallEnable.getChildAt(i).setEnabled(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0: the VPN prepare step returned, so the system consent intent is launched under
        // code 1 while the activity still runs. If launching throws, the code-1 path runs as
        // cancelled (stores 1, shows the toast, moves the switch to off), and then the stored mode
        // is set to 1 once more.
        if (requestCode == 0) {
            if (running) {
                try {
                    startActivityForResult(prepareVPNIntent, 1);
                } catch (Throwable e) {
                    onActivityResult(1, RESULT_CANCELED, null);
                    Utilities.getEncryptedSharedPreferences(this).edit().putInt(getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1).apply();
                }
            }
        } else if (requestCode == 1) {
            // Code 1: the stored mode follows the result, 0 for RESULT_OK and 1 for anything else.
            // Only RESULT_OK starts the service and the doze and data-saving checks; only
            // RESULT_CANCELED shows the toast and moves the switch off.
            Utilities.getEncryptedSharedPreferences(this).edit().putInt(getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), resultCode == RESULT_OK ? 0 : 1).apply();
            if (resultCode == RESULT_OK) {
                ServiceSinkhole.start(getString(R.string.txt_firewall_service_call_reason_prepared_in_firewall), this);
                checkDoze();
                if (writeLog)
                    writeActivityLog(0);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.txt_content_toast_for_vpn_cancelled_in_firewall, Toast.LENGTH_LONG).show();
                segmentedButtonGroup.setPosition(1, false);
            }
        } else if (requestCode == 2) {
        } else if (requestCode == 3) {
            // Code 3: if the chosen result carries the directory-path extra, the URI names a
            // folder, so the file name is appended to it.
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (data.hasExtra("org.openintents.extra.DIR_PATH")) {
                    uri = Uri.parse(uri + "/padvish_logcat.txt");
                }
                String message = "Export URI=" + uri;
            }
        } else if (requestCode == 5) {
            // Code 5: checkDoze gives the confirm button the value 0, equal to RESULT_CANCELED,
            // and the cancel button 1, so a result of 0 opens the battery optimization settings.
            // Whatever the result, the data-saving check follows.
            if (resultCode == RESULT_CANCELED)
                startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            checkDataSaving();
        } else if (requestCode == 6) {
            // Same button values as the doze dialog. The restriction is not checked again here:
            // it can't have changed yet, so this prompt would show at once again. The next
            // opening of the screen asks again while data saving still restricts the app.
            if (resultCode == RESULT_CANCELED)
                startActivity(new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, Uri.parse("package:" + getPackageName())));
        } else super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows the doze dialog only when the app is not yet exempt from battery optimization, the
     * settings screen exists, and the stored doze flag is false. In every other case it goes
     * straight to checkDataSaving, so the two dialogs are never open at once.
     */
    public final void checkDoze() {
        // Doze mode
        Intent ignore = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        List<String> listEU = FirewallUtilities.listEU;
        if (!((PowerManager) getSystemService(POWER_SERVICE))
                .isIgnoringBatteryOptimizations(getPackageName()) &&
                getPackageManager().resolveActivity(ignore, 0) != null) {
            boolean ignoreDoze = Utilities.getEncryptedSharedPreferences(this).getBoolean(getString(R.string.sharedpreferences_for_doze_status), false);
            if (!ignoreDoze) {
                Intent intent = new Intent(this, APActivityWarningTwoButtonFirstType.class);
                intent.putExtra("content_value", getString(R.string.txt_dialog_content_for_getting_doze_in_firewall));
                intent.putExtra("title_value", getString(R.string.txt_dialog_title_for_getting_doze_in_firewall));
                intent.putExtra("cancelable_value", false);
                intent.putExtra("btn2_txt_value", getString(R.string.dialog_confirm));
                intent.putExtra("btn2_value", 0);
                intent.putExtra("btn1_txt_value", getString(R.string.dialog_cancel));
                intent.putExtra("btn1_value", 1);
                intent.putExtra("header_height_value", 0.2F);
                startActivityForResult(intent, 5);
            } else {
                checkDataSaving();
            }
        } else {
            checkDataSaving();
        }
    }


    /**
     * Runs only on API 24 and above. Only the ENABLED restriction status counts as restricting the
     * app, so DISABLED and WHITELISTED skip the prompt. The dialog also needs the settings screen
     * to resolve and the stored data-saving flag to be false. Any throwable from the preference
     * read or the launch is caught, and no dialog appears.
     */
    public final void checkDataSaving() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent ignoreDataSaving = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, Uri.parse("package:" + getPackageName()));
            List<String> listEU = FirewallUtilities.listEU;

            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            final boolean ignoringDataSaving = (connMgr.getRestrictBackgroundStatus() != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
            if (!ignoringDataSaving && getPackageManager().resolveActivity(ignoreDataSaving, 0) != null) {
                try {
                    boolean ignoreDataSavingStatus = Utilities.getEncryptedSharedPreferences(this).getBoolean(getString(R.string.sharedpreferences_for_data_saving_status), false);
                    if (!ignoreDataSavingStatus) {
                        Intent intent = new Intent(this, APActivityWarningTwoButtonFirstType.class);
                        intent.putExtra("content_value", getString(R.string.txt_dialog_content_for_data_saving_in_firewall));
                        intent.putExtra("title_value", getString(R.string.txt_dialog_title_for_data_saving_in_firewall));
                        intent.putExtra("cancelable_value", false);
                        intent.putExtra("btn2_txt_value", getString(R.string.dialog_confirm));
                        intent.putExtra("btn2_value", 0);
                        intent.putExtra("btn1_txt_value", getString(R.string.dialog_cancel));
                        intent.putExtra("btn1_value", 1);
                        intent.putExtra("header_height_value", 0.2F);
                        startActivityForResult(intent, 6);
                    }
                } catch (Throwable ignored) {
                    String content = ignored + "\n" + ignored.getStackTrace();
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cleared first so a VPN result arriving during teardown does not launch another screen,
        // and the rules receiver stops touching the adapter.
        running = false;
        mAdapter = null;

        // The preference listener and all three receivers registered in onCreate are removed here,
        // each on the matching manager or context.
        Utilities.getEncryptedSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onRulesChanged);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onQueueChanged);
        unregisterReceiver(packageChangedReceiver);
        if (APAdapterFirewall.listener == ruleItemClickListener)
            APAdapterFirewall.listener = null;

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 4: only a granted first permission reloads the service; an empty results array, as
        // from an interrupted request, does nothing.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ServiceSinkhole.reload(getString(R.string.txt_firewall_service_call_reason_permission_granted_in_firewall), this, false);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The "enabled" key triggers a read of the activation status key (default 1), and the
        // switch is moved only if it differs, so no redundant setPosition happens. The listed
        // display and whitelist keys reload the list. "manage_system" also rebuilds the options
        // menu. A theme key recreates the activity, and other keys are ignored.
        String message = "Preference " + key + "=" + prefs.getAll().get(key);
        if ("enabled".equals(key)) {
            int val = prefs.getInt(getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1);
            if (segmentedButtonGroup.getPosition() != val) {
                segmentedButtonGroup.setPosition(val, false);
            }
        } else if ("whitelist_wifi".equals(key) ||
                "screen_on".equals(key) ||
                "screen_wifi".equals(key) ||
                "whitelist_other".equals(key) ||
                "screen_other".equals(key) ||
                "whitelist_roaming".equals(key) ||
                "show_user".equals(key) ||
                "show_system".equals(key) ||
                "show_nointernet".equals(key) ||
                "show_disabled".equals(key) ||
                "sort".equals(key) ||
                "imported".equals(key)) {
            updateApplicationList(null);

            prefs.getBoolean("screen_on", true);
            prefs.getBoolean("whitelist_wifi", false);
            prefs.getBoolean("whitelist_other", false);
            prefs.getBoolean("hint_whitelist", true);
        } else if ("manage_system".equals(key)) {
            invalidateOptionsMenu();
            updateApplicationList(null);

            prefs.getBoolean(key, false);
            prefs.getBoolean("hint_system", true);
        } else if ("theme".equals(key) || "dark_theme".equals(key)) recreate();
    }


    public final void startAnimationRefresh() {
        // rotationBy is relative, so each call adds one more full turn on top of the current
        // angle.
        actionButtonRefresh.animate().rotationBy(360);
    }

    public final void updateApplicationList(final String search) {
        // While a load is in flight the flag stays true, so swipe, button, broadcast and
        // preference triggers that arrive meanwhile are dropped rather than queued.
        if (refreshing) return;
        refreshing = true;
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        actionButtonRefresh.animate().rotationBy(360);
        srlRefresh.setRefreshing(true);

        // Load the rules in the background and deliver them on the main thread
        Observable.fromCallable(new RulesLoader(APActivityFirewallMain.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RulesLoadedCallback(APActivityFirewallMain.this),
                        new FirewallActivationErrorHandler(APActivityFirewallMain.this));

    }


    /**
     * Type 0 logs the firewall as enabled and type 1 as disabled, both stamped with the current
     * time; any other type writes nothing. writeLog is cleared in every case.
     */
    public final void writeActivityLog(int type) {
        ActivityLogType activityLogType = ActivityLogType.FIREWALL;
        ActivityLogHistoriesRepository repository = new ActivityLogHistoriesRepository(getApplication());
        switch (type) {
            case 0:
                repository.insert(new ActivityLogHistoryEntity(activityLogType, getString(R.string.txt_firewall_category_log_desc_enabled_firewall_activity_log), new Date(System.currentTimeMillis())));
                break;
            case 1:
                repository.insert(new ActivityLogHistoryEntity(activityLogType, getString(R.string.txt_firewall_category_log_desc_disabled_firewall_in_activity_log), new Date(System.currentTimeMillis())));
                break;
        }
        writeLog = false;
    }

    /**
     * Counts rules blocked on both Wi-Fi and the other networks. For three rules with (wifi,
     * other) of (true, true), (true, false) and (false, true), this returns 1, the Wi-Fi count 2
     * and the mobile data count 2. An empty list gives 0, and a null list throws
     * NullPointerException.
     */
    public final int calculateTotalAppsBlockedNumber(List<Rule> rules) {
        int overAllCounter = 0;
        for (Rule rule : rules) {
            if (rule.wifi_blocked && rule.other_blocked) overAllCounter++;
        }
        return overAllCounter;
    }

    /**
     * Counts rules blocked on Wi-Fi, regardless of their mobile data state.
     */
    public final int calculateWiFiAppsBlockedNumber(List<Rule> rules) {
        int wifiCounter = 0;
        for (Rule rule : rules) {
            if (rule.wifi_blocked) wifiCounter++;
        }
        return wifiCounter;
    }

    /**
     * Counts rules blocked on other networks (other_blocked), which the screen shows as the mobile
     * data count.
     */
    public final int calculateMobileDataAppsBlockedNumber(List<Rule> rules) {
        int dataCounter = 0;
        for (Rule rule : rules) {
            if (rule.other_blocked) dataCounter++;
        }
        return dataCounter;
    }


    /**
     * Array adapter for the sort spinner whose last string is a hint that the list never offers.
     */
    public static class SpinnerCustomAdapter extends ArrayAdapter<String> {

        public SpinnerCustomAdapter(Context context, List<String> objects, int resource) {
            super(context, resource, objects);
        }

        // The last item is hidden and serves as the hint
        @Override
        public int getCount() {
            int count = super.getCount();
            // With three strings the spinner sees two items, so setSelection(getCount()) selects
            // index 2, the hidden hint. An empty list stays at 0 rather than going to -1.
            return count > 0 ? count - 1 : count;
        }
    }

}
