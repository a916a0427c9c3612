package com.jalsafen.padvish.app.settings;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.settings.listeners.AutoScanScheduleClick;
import app.settings.listeners.AutoUpdateToggleClick;
import app.settings.listeners.GuardBeforeScanSwitchListener;
import app.settings.listeners.DeviceInfoClickListener;
import app.settings.listeners.DisableCameraCheckedListener;
import app.settings.listeners.DisableCameraToggleClick;
import app.settings.listeners.GuardAfterScanCheckedListener;
import app.settings.listeners.SettingsCloseClickListener;
import app.settings.listeners.NoOpGroupClickListener;
import app.settings.listeners.NoOpSettingClickListener;
import app.settings.listeners.NotificationSwitchListener;
import app.settings.listeners.GroupClickHeightListener;
import app.settings.listeners.OpenChangeLanguageClick;
import app.settings.listeners.OpenScheduledScanClick;
import app.settings.listeners.ScheduledScanOpenListener;
import app.settings.listeners.OpenScheduledUpdateBundleButtonClick;
import app.settings.listeners.OpenScheduledUpdateBundleClick;
import app.settings.listeners.SecureGatewayAlertCheckedListener;
import app.settings.listeners.TakePictureClick;
import app.settings.listeners.TakePictureToggleClick;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;
import com.jalsafen.padvish.app.dialogs.APActivityDialogExplainPermissionCausality;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.settings.camera.APAdminReceiver;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import com.jalsafen.padvish.utilities.UiHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Settings screen. It builds the expandable help list, restores each switch from encrypted
 * preferences, and runs the camera-permission and device-admin flows through activity results
 * (request codes 20 to 23, 100 and 200).
 */
public class APActivitySettings extends AppCompatActivity {

    public List<String> listOfPermissionsNeeded;
    public TextView tvAutoScan, tvAutoUpdate, tvTakePicture, tvDisableCamera, tvDeviceInfo, tvLanguage;
    public SwitchCompat switchCompatAutoScan, switchCompatAutoUpdate, switchCompatTakePicture, switchCompatNotification, switchCompatAntiPhishing
            , switchCompatBeforeScan, switchCompatAfterScan, switchCompatDisableCamera;
    public ImageView imageViewAutoScan, imageViewAutoUpdate, ivGuard;
    public ExpandableListView listViewSetting;
    public SettingDataChild mDevices1, mProtection1;
    public HashMap<Integer, SettingDataParent> mGroups = null;
    /**
     * Static, so it outlives a recreation of this activity. While it is true, onResume does not
     * start the camera permission check again. It is set in checkTakePhotoPermissions and cleared
     * by request codes 20 and 21, by a declined dialog, or when the camera is already granted.
     */
    public static boolean isAskPermissionManuallyDialogShowing;
    public DevicePolicyManager policyManager;
    public ComponentName componentName;
    public String LangValue;
    public String description;
    @Override
    public void onCreate(Bundle savedInstanceState){

        // The theme has to be applied before super.onCreate and setContentView, or the views
        // inflate with the manifest theme.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);

        //set content view of activity setting
        setContentView(R.layout.layout_app_bar_settings);

        //find xml views
        TextView tvNotification = findViewById(R.id.tv_notification_in_setting);
        TextView tvAutoScanVal = findViewById(R.id.tv_auto_scan_in_setting);
        TextView tvAutoUpdateVal = findViewById(R.id.tv_auto_update_in_setting);
        TextView tvCamera = findViewById(R.id.tv_guard_in_setting);
        TextView tvPhotoVal = findViewById(R.id.tv_camera_in_setting);
        listViewSetting = findViewById(R.id.expandable_list_view_in_setting);
        imageViewAutoScan= findViewById(R.id.iv_auto_scan_schedule_in_setting);
        imageViewAutoUpdate = findViewById(R.id.iv_auto_update_schedule_in_setting);
        switchCompatAutoScan = findViewById(R.id.sw_auto_scan_in_setting);
        switchCompatAutoUpdate = findViewById(R.id.sw_auto_update_in_setting);
        switchCompatTakePicture = findViewById(R.id.sw_camera_lock_screen_in_setting);
        switchCompatDisableCamera = findViewById(R.id.sw_camera_lock_in_setting);
        switchCompatNotification = findViewById(R.id.sw_notification_in_setting);
        switchCompatAntiPhishing = findViewById(R.id.sw_anti_phishing_in_setting);
        tvAutoScan = findViewById(R.id.tv_auto_scan_schedule_in_setting);
        tvAutoUpdate = findViewById(R.id.tv_auto_update_schedule_in_setting);
        tvTakePicture = findViewById(R.id.tv_camera_lock_screen_in_setting);
        tvDisableCamera = findViewById(R.id.tv_camera_lock_in_setting);
        switchCompatBeforeScan = findViewById(R.id.sw_guard_before_in_setting);
        switchCompatAfterScan = findViewById(R.id.sw_guard_after_in_setting);
        ivGuard = findViewById(R.id.iv_guard_in_setting);
        tvLanguage = findViewById(R.id.tv_language_value_in_setting);
        tvDeviceInfo = findViewById(R.id.tv_device_info_value_in_setting);

        //set toolbar of setting activity to app bar
        Toolbar toolbar = findViewById(R.id.tb_in_app_bar_settings);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //set back button icon to toolbar and call function when back button is clicked
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            // The right-to-left resource flag picks the mirrored back icon.
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        toolbar.setNavigationOnClickListener(new SettingsCloseClickListener(this));

        //set guard logo drawable on android 6
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            Drawable background = androidx.appcompat.content.res.AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_setting_guard);
            ivGuard.setImageDrawable(background);
        }

        //bind to ap service if it is running
        if (APService.isRunning) {
            // Binds only when the service is already running. isBound keeps the result of
            // bindService so onDestroy unbinds only what was actually bound. BIND_ABOVE_CLIENT
            // ranks the service's importance above this activity's.
            isBound = bindService(new Intent(this, APService.class),
                    apServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT);
        }

        //build setting groups and their children
        mGroups = new HashMap<>();
        HashMap<Integer, SettingDataParent> mGroups1 = new HashMap<>();

        // Staging holders only. Their children are copied into the groups below, so later changes
        // to these lists do not reach the adapter.
        mDevices1 = new SettingDataChild();
        mProtection1 = new SettingDataChild();

        SettingDataParent setting1 = new SettingDataParent();
        setting1.title = getString(R.string.txt_setting_device_optimization);
        setting1.mChildren = new ArrayList<>();

        // The map keys are group positions: protection is 0 and device optimization is 1.
        mGroups.put(1, setting1);

        SettingDataParent setting2 = new SettingDataParent();
        setting2.title = getString(R.string.txt_setting_protection);
        setting2.mChildren = new ArrayList<>();

        mGroups.put(0, setting2);

        SettingDataChild child = new SettingDataChild();
        child.mTitle = getString(R.string.txt_setting_device_optimization_one_title);
        child.mDescription = getString(R.string.txt_setting_device_optimization_one_desc);
        mDevices1.mChildren.add(child);


        SettingDataChild child1 = new SettingDataChild();
        child1.mTitle = getString(R.string.txt_setting_device_optimization_two_title);
        child1.mDescription = getString(R.string.txt_setting_device_optimization_two_desc);

        mDevices1.mChildren.add(child1);

        SettingDataChild child2 = new SettingDataChild();
        child2.mTitle = getString(R.string.txt_setting_device_optimization_three_title);
        child2.mDescription = getString(R.string.txt_setting_device_optimization_three_desc);

        mDevices1.mChildren.add(child2);

        SettingDataChild child3 = new SettingDataChild();
        child3.mTitle = getString(R.string.txt_setting_protection_one_title);
        child3.mDescription = getString(R.string.txt_setting_protection_one_desc);

        mProtection1.mChildren.add(child3);

        SettingDataChild child4 = new SettingDataChild();
        child4.mTitle = getString(R.string.txt_setting_protection_two_title);
        child4.mDescription = getString(R.string.txt_setting_protection_two_desc);

        mProtection1.mChildren.add(child4);

        List<SettingDataChild> children = new ArrayList<>();

        String title = getString(R.string.txt_setting_protection_three_title);
        getString(R.string.txt_setting_protection_three_desc);

        if (this.mGroups.get(1) != null){
            this.mGroups.get(1).mChildren.addAll(mDevices1.mChildren);
        }

        if (this.mGroups.get(0) != null){
            this.mGroups.get(0).mChildren.addAll(mProtection1.mChildren);
        }

        listViewSetting.setGroupIndicator(null);
        listViewSetting.setChildIndicator(null);
        listViewSetting.setDividerHeight(0);
        listenerClick = NoOpSettingClickListener.INSTANCE;
        mAdapter = new APAdapterSetting(this, mGroups,listenerClick);
        listViewSetting.setAdapter(mAdapter);
        // Passing 1 sizes the list as if group 1's expanded state were flipped. All groups are
        // collapsed right after setAdapter, so this counts group 1's three children.
        setListViewHeight(listViewSetting, 1);
        // This is a placeholder until the notification preference is read below. It is replaced
        // only when that switch ends up checked.
        listViewSetting.setOnGroupClickListener(NoOpGroupClickListener.INSTANCE);
        mAdapter.notifyDataSetChanged();

        //set listeners if auto scan switch is turned on or off
        switchCompatAutoScan.setOnClickListener(new AutoScanScheduleClick(this));

        //set listeners if auto update switch is turned on or off
        switchCompatAutoUpdate.setOnClickListener(new AutoUpdateToggleClick(this));

        tvAutoUpdate.setOnClickListener(new OpenScheduledUpdateBundleButtonClick(this));

        imageViewAutoUpdate.setOnClickListener(new OpenScheduledUpdateBundleClick(this));

        //restore auto scan switch state from preferences
        if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getResources().getString(R.string.sharedpreferences_for_settings_show_auto_scan_scheduler), false)) {
            switchCompatAutoScan.setChecked(true);

        } else {
            switchCompatAutoScan.setChecked(false);

        }

        //restore auto update switch state from preferences
        if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getResources().getString(R.string.sharedpreferences_for_settings_show_auto_update_scheduler), false)) {
            switchCompatAutoUpdate.setChecked(true);
        } else {
            switchCompatAutoUpdate.setChecked(false);
        }

        // While a switch is off, its schedule text and icon are greyed and not clickable. This
        // reflects the state only at creation; later changes are left to the click listeners.
        if(switchCompatAutoScan.isChecked()){
            tvAutoScan.setTextColor(getColor(R.color.colorGrayAfterInstallDangerResult));
            imageViewAutoScan.setClickable(true);
            tvAutoScan.setClickable(true);
        }
        else {
            tvAutoScan.setTextColor(getColor(R.color.color_txt_disable_switch));
            imageViewAutoScan.setClickable(false);
            tvAutoScan.setClickable(false);
        }

        if(switchCompatAutoUpdate.isChecked()){
            tvAutoUpdate.setTextColor(getColor(R.color.colorGrayAfterInstallDangerResult));
            imageViewAutoUpdate.setClickable(true);
            tvAutoUpdate.setClickable(true);
        }
        else {
            tvAutoUpdate.setTextColor(getColor(R.color.color_txt_disable_switch));
            imageViewAutoUpdate.setClickable(false);
            tvAutoUpdate.setClickable(false);
        }

        //set notification switch listener and restore its state from preferences
        switchCompatNotification.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getResources().getString(R.string.sharedpreferences_for_settings_show_notification), true)) {
            //set true to switchCompatNotification
            switchCompatNotification.setChecked(true);
        } else {
            //set false to switchCompatNotification
            switchCompatNotification.setChecked(false);
        }
        // Group taps are handled only when notifications are on; otherwise the placeholder set
        // earlier stays.
        if (switchCompatNotification.isChecked()) {
            //create onclick listener for groups
            listViewSetting.setOnGroupClickListener(new GroupClickHeightListener(this));
        }
        //set listeners if after scan guard switch is turned on or off
        switchCompatAfterScan.setOnCheckedChangeListener(new GuardAfterScanCheckedListener(this));
        //set listeners if before scan guard switch is turned on or off
        switchCompatBeforeScan.setOnCheckedChangeListener(new GuardBeforeScanSwitchListener(this));
        //restore guard after scan switch state from preferences
        if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getResources().getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), true)) {
            //set true to switchCompatAfterScan
            switchCompatAfterScan.setChecked(true);
        } else {
            //set false to switchCompatAfterScan
            switchCompatAfterScan.setChecked(false);
        }
        //restore guard before scan switch state from preferences
        if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getResources().getString(R.string.sharedpreferences_for_settings_show_guard_before_scan), true)) {
            //set true to switchCompatBeforeScan
            switchCompatBeforeScan.setChecked(true);
        } else {
            //set false to switchCompatBeforeScan
            switchCompatBeforeScan.setChecked(false);

        }
        //get string for camera disabling description message
        description = getString(R.string.device_admin_desc);
        //get device policy manager from system service
        policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        //get component name for ap admin receiver from this activity
        componentName = new ComponentName(this, APAdminReceiver.class);
        //set on click listener when user tap take picture text view
        tvTakePicture.setOnClickListener(new TakePictureToggleClick(this));
        //set listener for take picture switch
        switchCompatTakePicture.setOnClickListener(new TakePictureClick(this));
        // The camera switches are restored only under this exact package name. Under any other
        // package they keep their inflated state.
        if ("com.jalsafen.padvish".equals(getPackageName())) {
            //check take picture state which is saved if user has allow permission and enabled it
            if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getString(R.string.settings_camera_capture_state), false)) {
                //set true to take picture switch
                switchCompatTakePicture.setChecked(true);
            } else {
                //set false to take picture switch
                switchCompatTakePicture.setChecked(false);
            }
        }
        //set on click listener to camera lock text
        tvDisableCamera.setOnClickListener(new DisableCameraToggleClick(this));
        //set listener if disable camera is on
        switchCompatDisableCamera.setOnCheckedChangeListener(new DisableCameraCheckedListener(this));
        if ("com.jalsafen.padvish".equals(getPackageName())) {
            //check disable camera state which is saved if user has allowed permission and enabled it
            if (Utilities.getEncryptedSharedPreferences(this).getBoolean(getString(R.string.settings_camera_status), false)) {
                //set true to camera lock switch
                switchCompatDisableCamera.setChecked(true);
            } else {
                //set false to camera lock switch
                switchCompatDisableCamera.setChecked(false);
            }
        }
        //set listener if anti phishing switch is turned on or off
        switchCompatAntiPhishing.setOnCheckedChangeListener(new SecureGatewayAlertCheckedListener(this));

        //set on click listener to language text view
        tvLanguage.setOnClickListener(new OpenChangeLanguageClick(this));
        //get current language value and get it from shared preferences
        LangValue = Utilities.getEncryptedSharedPreferences(this).getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");
        //if current language value is not null
        if (LangValue != null) {
            //check if current language value is match with persian
            if (LangValue.equals("fa")) {
                //set persian to set it as language text view value
                tvLanguage.setText(getString(R.string.txt_setting_farsi));
            } else {
                //set english to set it as language text view value
                tvLanguage.setText(getString(R.string.txt_setting_english));
            }
        }

        //go to device info
        tvDeviceInfo.setOnClickListener(new DeviceInfoClickListener(this));



    }
    @Override
    public void onStart() {
        super.onStart();
    }
    //set on resume when activity is active
    @Override
    public void onResume() {
        super.onResume();
        // The scan schedule listeners are attached only if auto scan is on at resume. Nothing here
        // removes them once it is turned off.
        if(switchCompatAutoScan.isChecked()){
            imageViewAutoScan.setOnClickListener(new OpenScheduledScanClick(this));
            tvAutoScan.setOnClickListener(new ScheduledScanOpenListener(this));
        }
        //turn off camera switches if device admin is not active
        if(!policyManager.isAdminActive(componentName)){
            // Both camera features depend on device admin, so if admin is not active both switches
            // go off. Unchecking the disable-camera switch also fires its checked-change listener.
            switchCompatTakePicture.setChecked(false);

            switchCompatDisableCamera.setChecked(false);
        }
        // onResume runs again each time a permission dialog or the system settings page returns.
        // The static flag keeps that from restarting the flow partway through.
        if (!isAskPermissionManuallyDialogShowing) {
            //checking camera permission, if it is on but we do not have permission, ask permission
            if (switchCompatTakePicture.isChecked()) {
                checkTakePhotoPermissions();
            }
        }
    }
    //set on activity result for permission requests
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100: OK re-runs the permission check, and cancel turns picture taking off and saves
        // that. Any other result code leaves the state untouched.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {

                checkTakePhotoPermissions();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //take picture is disabled because not allow access permission for take picture
                switchCompatTakePicture.setChecked(false);
                UiHelper.putBooleanPreference(this, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(this).edit(), false);
            }
        } else if (requestCode == 200) {
            // Code 200: OK disables the camera through the policy manager and saves the state as
            // on. Cancel re-enables it while admin is still active and saves off.
            if (resultCode == Activity.RESULT_OK) {

                switchCompatDisableCamera.setChecked(true);
                policyManager.setCameraDisabled(componentName, true);
                UiHelper.putBooleanPreference(this, R.string.settings_camera_status, Utilities.getEncryptedSharedPreferences(this).edit(), true);
            } else if (resultCode == Activity.RESULT_CANCELED) {

                switchCompatDisableCamera.setChecked(false);
                if (policyManager.isAdminActive(componentName)) {
                    policyManager.setCameraDisabled(componentName, false);
                }
                UiHelper.putBooleanPreference(this, R.string.settings_camera_status, Utilities.getEncryptedSharedPreferences(this).edit(), false);
            }
        } else if (requestCode == 23) {//ask permission manually when we do not have all of permission iin the list

            // Result of the ask-manually dialog. OK opens this app's system details page, which
            // returns as 21; anything else turns picture taking off.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 21);

            } else {

                switchCompatTakePicture.setChecked(false);
                isAskPermissionManuallyDialogShowing = false;
                UiHelper.putBooleanPreference(this, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(this).edit(), false);
            }

        } else if (requestCode == 22) {
            // The list is rebuilt from the current grant state, since the permission may have
            // changed while the explanation dialog was showing. The request made below answers in
            // onRequestPermissionsResult with code 20.
            listOfPermissionsNeeded = new ArrayList<>();
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                listOfPermissionsNeeded.add(android.Manifest.permission.CAMERA);
            }
            if (resultCode == Activity.RESULT_OK) {


                androidx.core.app.ActivityCompat.requestPermissions(this, listOfPermissionsNeeded.toArray(new String[listOfPermissionsNeeded.size()]), 20);
            } else if (resultCode == Activity.RESULT_CANCELED) {

                switchCompatTakePicture.setChecked(false);
                isAskPermissionManuallyDialogShowing = false;
                UiHelper.putBooleanPreference(this, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(this).edit(), false);
            }
        } else if (requestCode == 21) {
            // Back from the system settings page. Clearing the flag lets the next onResume check
            // the camera permission again.
            isAskPermissionManuallyDialogShowing = false;
        }
    }
    //set on request permission result
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults are not read here. Clearing the flag leaves the next onResume to check the
        // permission again.
        if (requestCode == 20) {
            isAskPermissionManuallyDialogShowing = false;
        }
    }
    //set on pause is activity moved to background
    @Override
    public void onPause() {
        super.onPause();
    }
    //set on destroy if activity is not running anymore
    @Override
    public void onDestroy() {
        super.onDestroy();
        //unbind form service when app is not running anymore
        if (isBound) {
            // Sends what 2 with the same replyTo messenger that went with what 1 on connect,
            // before unbinding. It is skipped if the connection never came up or was lost.
            if (apServiceMessenger != null) {
                try {
                    Message msg = Message.obtain(null,
                            2);
                    msg.replyTo = apClientMessenger;
                    apServiceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            unbindService(apServiceConnection);
            isBound = false;
        }
    }
    public APAdapterSetting.clickSetting listenerClick;
    public boolean isBound;
    public APAdapterSetting mAdapter;
    /**
     * Sets the list's height to the summed height of its rows. The group argument marks one group
     * whose expanded state is taken as flipped: its children count when it is collapsed and not
     * when it is expanded. Other groups count their children only when expanded.
     */
    public final void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: two 60 px group rows, with group 1 counted as open and three 40 px children,
        // give 60 + 60 + 120 = 240, plus one divider height. onCreate sets the divider to 0, so
        // the result is 240.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A total under 10 px falls back to 200 px.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    public Messenger apServiceMessenger = null;
    /**
     * Created along with the activity on the main thread, so its handler runs there. The service
     * reaches this activity through replyTo.
     */
    public final Messenger apClientMessenger = new Messenger(new APClientHandler());

    //create handler for client messenger
    public class APClientHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // No message kinds are handled; every message goes to the default handling.
            switch (msg.what) {
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public ServiceConnection apServiceConnection = new ServiceConnection() {

        // Called when the connection with the service is established
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Sends what 1 with replyTo as the return channel. A RemoteException here only means
            // the service has died, so it is logged.
            apServiceMessenger = new Messenger(service);
            try {
                Message msg = Message.obtain(null,
                        1);
                msg.replyTo = apClientMessenger;
                apServiceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Called when the connection with the service disconnects unexpectedly
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared so that onDestroy does not send what 2 over a lost connection.
            apServiceMessenger = null;
        }
    };
    //check the permissions needed for take photo
    public final boolean checkTakePhotoPermissions() {
        //app is showing permission message
        isAskPermissionManuallyDialogShowing = true;
        // Returns true only when the camera is already granted. Otherwise it starts one dialog and
        // returns false, and the answer comes back through onActivityResult. If a rationale should
        // be shown, or this is the first ask, it opens the explanation dialog (22). If the
        // permission was asked before and no rationale is offered, the usual state after a
        // permanent denial, it opens the ask-manually dialog (23).
        List<String> permissionsNeeded = new ArrayList<>();
        //add camera permission to list of permissions needed if camera permission is not enabled
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        //check number of permissions needed in the list
        if (permissionsNeeded.size() > 0) {
            //check if should show rationale for camera permission
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                //show explain policies dialog
                Intent intent = new Intent(this, APActivityDialogExplainPermissionCausality.class);
                startActivityForResult(intent, 22);
            } else {

                if (!isFirstTimeAsk()) {
                    //show ask permission manually dialog
                    Intent intent = new Intent(this, APActivityAskPermissionManually.class);
                    startActivityForResult(intent, 23);
                } else {
                    //check if is first time ask permission, then show explain policies dialog
                    if (isFirstTimeAsk()) {
                        Intent intent = new Intent(this, APActivityDialogExplainPermissionCausality.class);
                        startActivityForResult(intent, 22);
                    }
                }
                //Save user permission state for the first time to prefrences
                SharedPreferences.Editor editor = Utilities.getEncryptedSharedPreferences(this).edit();

                // Written on every non-rationale path after the dialog is started. From the second
                // call on, a missing rationale therefore leads to the manual dialog.
                UiHelper.putBooleanPreference(this, R.string.sharedpreferences_key_for_settings_camera_is_first_grant_permission, editor, false);

            }
            return false;
        } else {
            //app has permisions
            isAskPermissionManuallyDialogShowing = false;
            return true;
        }

    }

    //check if we have first time for taking permission
    public final boolean isFirstTimeAsk() {
        // True when the key was never saved.
        return Utilities.getEncryptedSharedPreferences(this).
                getBoolean(this.getResources().getString(R.string.sharedpreferences_key_for_settings_camera_is_first_grant_permission), true);
    }

    //open admin activity from setting for disabling camera
    public void openDeviceAdminActivity(int requestCode, Context context) {
        //create component from app admin receiver class
        ComponentName compName = new ComponentName(context, APAdminReceiver.class);
        //create intent for adding device admin permission
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        //put extra device admin permission
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, compName);
        //put extra description about device admin permission
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, description);
        //start intent to request admin access for device
        startActivityForResult(intent, requestCode);
    }

    //write log into activity history
    public final void writeActivityLog(int type) {

        //create activity log type from using enum, activity settings enum is used for activity logs of setting
        ActivityLogType logSettings = ActivityLogType.SETTINGS;
        //create activity repository from activity histories repositories
        ActivityLogHistoriesRepository repository = new ActivityLogHistoriesRepository(getApplication());

        // Type codes: 0 is update schedule off, 1 is update schedule on, 2 is scan schedule off
        // and 3 is scan schedule on. Any other value writes nothing. Each entry is stamped with
        // the current time.
        switch (type) {
            case 0:
                //insert new activity log from enum of setting, text value, and local time with date format
                repository.insert(new ActivityLogHistoryEntity(logSettings, getString(R.string.txt_settings_category_log_desc_scheduled_update_turned_off_in_activity_log),
                        new Date(System.currentTimeMillis())));
                break;
            case 1:
                //insert new activity log from enum of setting, text value, and local time with date format
                repository.insert(new ActivityLogHistoryEntity(logSettings, getString(R.string.txt_settings_category_log_desc_scheduled_update_turned_on_in_activity_log),
                        new Date(System.currentTimeMillis())));
                break;
            case 2:
                //insert new activity log from enum of setting, text value, and local time with date format
                repository.insert(new ActivityLogHistoryEntity(logSettings, getString(R.string.txt_settings_category_log_desc_scheduled_scan_turned_off_in_activity_log),
                        new Date(System.currentTimeMillis())));
                break;
            case 3:
                //insert new activity log from enum of setting, text value, and local time with date format
                repository.insert(new ActivityLogHistoryEntity(logSettings, getString(R.string.txt_settings_category_log_desc_scheduled_scan_turned_on_in_activity_log),
                        new Date(System.currentTimeMillis())));
                break;
            default:
                break;
        }


    }

}
