/*
 * Drives the anti-theft screen: it shows whether protection is on, lets the user turn it on or
 * off, and edits the SMS keyword, wipe and SIM-change options, password buttons and trusted
 * contacts. On/off state lives in encrypted shared preferences, where position 0 of the segment
 * switch means enabled and position 1 means disabled. The single settings row and the trusted
 * contacts come from Room through view models and RxJava, so results arrive later on the main
 * thread. Turning protection on runs a chain of permission and device-admin dialogs started for a
 * result. onActivityResult and onRequestPermissionsResult route the answers by request code, and
 * the static isAskPermissionManuallyDialogShowing flag keeps onResume from reacting while that
 * chain is open.
 */
package com.jalsafen.padvish.app.antitheft;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.antitheft.listeners.AntiTheftSwitchListener;
import app.antitheft.listeners.DeviceAdminToggleClickListener;
import app.antitheft.listeners.EmailReportCountObserver;
import app.antitheft.listeners.HelpOpenClickListener;
import app.antitheft.listeners.LocationTypeCancelListener;
import app.antitheft.listeners.LogWriteSegmentClickListener;
import app.antitheft.listeners.MainControlPanelListener;
import app.antitheft.listeners.MainHelpListener;
import app.antitheft.listeners.MainKeywordObserver;
import app.antitheft.listeners.PasswordDialogForResultClickListener;
import app.antitheft.listeners.PasswordDialogLaunchClickListener;
import app.antitheft.listeners.RemovePasswordClickListener;
import app.antitheft.listeners.SettingTableUpdateListener;
import app.antitheft.listeners.SmsKeywordClickListener;
import app.antitheft.listeners.SmsKeywordVisibilityListener;
import app.antitheft.listeners.TrustedInfosOpenAltListener;
import app.antitheft.listeners.TrustedInfosOpenListener;
import app.antitheft.listeners.TrustedNumberObserver;
import app.antitheft.listeners.TrustedNumberRequiredListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableMaybeObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;
import com.jalsafen.padvish.app.dialogs.APActivityDialogExplainPermissionCausality;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstType;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.settings.camera.APAdminReceiver;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.AntiTheftContactsDAO;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;
import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiTheftContactsViewModel;
import com.jalsafen.padvish.databases.viewmodels.AntiTheftSettingsViewModel;
import com.jalsafen.padvish.databinding.LayoutAppBarActivityInApactivityantitheftmainBinding;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class APActivityAntiTheftMain extends AppCompatActivity {
    /**
     * Static, so every instance of this activity in the process sees the same value. While it is
     * true, onResume skips its permission and device-admin check.
     */
    public static boolean isAskPermissionManuallyDialogShowing = false;
    /**
     * Display language read once in onCreate from encrypted preferences, with "en" when nothing is
     * stored.
     */
    public String lang;
    public LayoutAppBarActivityInApactivityantitheftmainBinding binding;
    public AntiTheftSettingsViewModel antiTheftSettingsViewModel;
    /**
     * Explanation text passed to the system device-admin prompt in openDeviceAdminActivity; it is
     * assigned in onCreate, so it is only set once onCreate has run.
     */
    public String description;
    /**
     * Read by onBackPressed to decide whether to warn before leaving; it starts false and this
     * class only reads it.
     */
    public boolean isTrustedNumberExist;

    public LocationManager locationManager;
    /**
     * Shared preference editor reused by several writers; each writer takes a fresh edit() before
     * putting values.
     */
    public SharedPreferences.Editor editor;
    /**
     * Filled from PermissionUtil when the explanation dialog (request 22) returns, and turned into
     * the array for the runtime permission request.
     */
    public List<String> listOfPermissionsNeeded;

    /**
     * Reset to false by writeActivityLog after each log entry is written.
     */
    public boolean writeLog = false;

    //region onCreate and onResume

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView, or the inflated
        // views would not pick it up.
        NumberFormatUtils.applyThemeByCurrnetStatus(APActivityAntiTheftMain.this);
        super.onCreate(savedInstanceState);

        binding = LayoutAppBarActivityInApactivityantitheftmainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // When a login password is stored, the login dialog is opened on top right away, and this
        // screen keeps building underneath it.
        if (checkAntiTheftLoginPassword()) {
            startActivity(new Intent(APActivityAntiTheftMain.this, APActivityDialogAntiTheftLogin.class));
        }

        Toolbar toolbar = findViewById(R.id.tb_in_antitheftmain);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        // Right-to-left layouts get the mirrored back icon and right-aligned keyword text; other
        // layouts use the normal icon and left alignment.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvSmsKeywordInAntitheftmain.setGravity(Gravity.RIGHT);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvSmsKeywordInAntitheftmain.setGravity(Gravity.LEFT);
        }
        // The toolbar back arrow goes through this listener instead of finishing the activity
        // directly.
        toolbar.setNavigationOnClickListener(new TrustedNumberRequiredListener(APActivityAntiTheftMain.this));


        lang = Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

        this.locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        // Only on API 23 exactly are these three icons set in code through AppCompatResources;
        // every other API level keeps what the layout declares.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            Drawable img = AppCompatResources.getDrawable(this.getApplicationContext(), R.drawable.ic_trusted_numbers_in_anti_theft);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivTrustNumberInAntitheftmain.setImageDrawable(img);
            img = AppCompatResources.getDrawable(this.getApplicationContext(), R.drawable.ic_report_emails_in_anti_theft);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivEmailReportInAntitheftmain.setImageDrawable(img);
            img = AppCompatResources.getDrawable(this.getApplicationContext(), R.drawable.ic_sms_keyword_in_anti_theft);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivSmsKeywordInAntitheftmain.setImageDrawable(img);
        }

        // The click listener and the position listener are both set on the same on/off segment
        // control.
        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setOnClickListener(new LogWriteSegmentClickListener(this));
        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setOnPositionChangedListener(new AntiTheftSwitchListener(this));

        // The stored enable flag picks the start position: true gives 0 (on), false or missing
        // gives 1 (off).
        if (Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).getBoolean(getString(R.string.sharedpreferences_key_for_anti_theft_enable), false)) {
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(0, false);
        } else {
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(1, false);
        }

        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndTrustNumberInAntitheftmain.setOnClickListener(new TrustedInfosOpenListener(APActivityAntiTheftMain.this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndEmailReportInAntitheftmain.setOnClickListener(new TrustedInfosOpenAltListener(APActivityAntiTheftMain.this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndSmsKeywordInAntitheftmain.setOnClickListener(new SmsKeywordClickListener(this));

        AntiTheftContactsViewModel antiTheftContactsViewModel = new ViewModelProvider(APActivityAntiTheftMain.this).get(AntiTheftContactsViewModel.class);

        // Both LiveData sources are bound to this activity's lifecycle, so the observers get the
        // trusted numbers and emails whenever the contacts table changes.
        antiTheftContactsViewModel.getAllLiveTrustedNumbers().observe(APActivityAntiTheftMain.this, new TrustedNumberObserver(APActivityAntiTheftMain.this));

        antiTheftContactsViewModel.getAllLiveTrustedEmails().observe(APActivityAntiTheftMain.this, new EmailReportCountObserver(APActivityAntiTheftMain.this));


        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbShowHideSmsKeywordInAntitheftmain.setOnCheckedChangeListener(new SmsKeywordVisibilityListener(APActivityAntiTheftMain.this));

        description = getString(R.string.device_admin_desc);

        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvHelpInAntitheftmain.setOnClickListener(new MainHelpListener(this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivHelpInAntitheftmain.setOnClickListener(new HelpOpenClickListener(this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.fabControlPanelInAntitheftmain.setOnClickListener(new MainControlPanelListener(this));

        // Check whether gps is on and store the location state in the preferences.

        if (((LocationManager) this.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            editor = Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).edit();
            editor.putString(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_location_state), "LocationIsOn");
            editor.apply();
        } else {
            editor = Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).edit();
            editor.putString(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_location_state), "LocationIsOff");
            editor.apply();
        }

        // Example: SUCCESS is stored as it is under the location-type key.
        // SERVICE_VERSION_UPDATE_REQUIRED, or any user-recoverable error, goes to
        // selectLocationApi with true, which leaves -1 stored. A non-recoverable error writes
        // nothing, so any earlier value stays.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // Store the location api type according to the Play services availability
        if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            // Both calls from onCreate pass true, so the Play services error dialog branch in
            // selectLocationApi is never reached from here.
            selectLocationApi(status, true, this);
        }
        else if (status != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                selectLocationApi(status, true, this);
            }
        }

        else {
            editor = Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).edit();
            editor.putInt(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_type_location), status);
            editor.apply();
        }

        antiTheftSettingsViewModel = new ViewModelProvider(APActivityAntiTheftMain.this).get(AntiTheftSettingsViewModel.class);

        // Reads a one-time copy of the settings table on a computation thread and fills the views
        // on the main thread. The live observer added below keeps the keyword in step afterwards.
        antiTheftSettingsViewModel

                .getCloneAllSettings()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableMaybeObserver<List<AntiTheftSettingEntity>>() {

                    @Override
                    public void onSuccess(@NonNull List<AntiTheftSettingEntity> settings) {

                        // An empty table is seeded with the default keyword and both options off,
                        // and the views show those defaults right away instead of waiting for the
                        // insert.
                        if (settings.size() == 0) {
                            AntiTheftSettingEntity antiTheftSettingEntity = new AntiTheftSettingEntity(getResources().getString(R.string.txt_et_sms_keyword_in_antitheftmain), false, false);
                            antiTheftSettingsViewModel.insert(antiTheftSettingEntity);

                            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvSmsKeywordInAntitheftmain.setText(getResources().getString(R.string.txt_et_sms_keyword_in_antitheftmain));
                            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbWipeDataInAntitheftmain.setChecked(false);
                            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbSimChangeAlarmInAntitheftmain.setChecked(false);
                        } else if (settings.size() == 1) {
                            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvSmsKeywordInAntitheftmain.setText(settings.get(0).keyword);
                            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbWipeDataInAntitheftmain.setChecked(settings.get(0).wipeStatus);
                            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbSimChangeAlarmInAntitheftmain.setChecked(settings.get(0).simChangeStatus);
                        } else {
                            // The screen expects at most one settings row; two or more rows raise
                            // this exception inside the callback.
                            throw new IllegalArgumentException("There are More settings Configurations in anti_theft_setting_table");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        antiTheftSettingsViewModel.getAllLiveSettings().observe(APActivityAntiTheftMain.this, new MainKeywordObserver(APActivityAntiTheftMain.this));

        // The wipe checkbox goes through a device-admin aware listener. The SIM-change checkbox
        // only updates the settings table.
        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbWipeDataInAntitheftmain.setOnClickListener(new DeviceAdminToggleClickListener(APActivityAntiTheftMain.this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbSimChangeAlarmInAntitheftmain.setOnClickListener(new SettingTableUpdateListener(APActivityAntiTheftMain.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when a dialog launched by checkAntiTheftPermissions closes, so the
        // check is skipped while that chain has raised the flag.
        if (!isAskPermissionManuallyDialogShowing) {
            if (binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.getPosition() == 0) {
                // checkAntiTheftPermissions is evaluated first and, when something is missing,
                // starts its dialogs and raises the flag. Either a missing permission or missing
                // device-admin rights turns the switch back off without touching the stored flag.
                if (!checkAntiTheftPermissions() || !PermissionUtil.isDeviceAdmin(getApplicationContext())) {
                    binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(1, false);

                }
            }
        }
    }

    //endregion


    //region Permissions and Checks

    public final boolean checkAntiTheftLoginPassword(){
        // False when the key has never been written, so a fresh install behaves as if no login
        // password is set.
        return Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).getBoolean(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_is_set),false);
    }

    /**
     * When no contact of trustedType 0 remains, this turns the module off. It clears the enable
     * flag and sends APService the same extra value 0 used when device-admin activation is
     * cancelled. Only the copy loaded by getCloneContacts is used for that decision.
     */
    public final void TrustedOffModuleIfNeeded(){

        PadvishRoomDatabase padvishRoomDatabase = PadvishRoomDatabase.getDatabase(APActivityAntiTheftMain.this);
        AntiTheftContactsDAO antiTheftContactsDAO = padvishRoomDatabase.getAntiTheftContactsDAO();
        antiTheftContactsDAO.getAllTrustedContactsByType(0);

        antiTheftContactsDAO.getAllTrustedContactsByType(1);

        antiTheftContactsDAO.getAllTrustedContacts();

        // The contacts copy is loaded on an IO thread; the count and the service start happen on
        // the main thread.
        antiTheftContactsDAO.getCloneContacts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableMaybeObserver<List<AntiTheftContactEntity>>(){
            @Override
            public void onSuccess(@NonNull List<AntiTheftContactEntity> antiTheftContactsModels) {

                // Example: contacts with trustedType 1, 0, 1 give a count of 1, so nothing
                // changes; contacts with only trustedType 1 give 0 and the module is switched off.
                int countOfEmails = 0;
                for(AntiTheftContactEntity antiTheftContactModel  : antiTheftContactsModels){
                    if( antiTheftContactModel.trustedType  == 0 ){
                        countOfEmails++;
                    }
                }

                if (countOfEmails == 0){
                    Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).edit().putBoolean(APActivityAntiTheftMain.this.getString(R.string.sharedpreferences_key_for_anti_theft_enable),false).apply();
                    Intent serviceIntent = new Intent(APActivityAntiTheftMain.this.getApplicationContext(), APService.class);
                    serviceIntent.putExtra("message_anti_theft_extra_key", 0);
                    startService(serviceIntent);
                }


            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });



    }

    public final boolean checkAntiTheftPermissions() {
        // The flag is raised before anything is checked, so the resumes caused by the dialogs
        // launched below are ignored by onResume. It is cleared here only when nothing is missing.
        // Otherwise it is cleared by the result for request 21, a declined result for request 22
        // or 23, or the permission result for request 20.
        isAskPermissionManuallyDialogShowing = true;
        // Holds the anti-theft permissions that are still missing, so an empty list means
        // everything is granted.
        List<String> antiTheftPermissions = PermissionUtil.getAntiTheftPermissions(APActivityAntiTheftMain.this);


        // If permissions were ungranted

        if (!antiTheftPermissions.isEmpty()) {

            // No rationale for any of the five SMS and location permissions happens both before
            // the first request and after the user has blocked further prompts. The stored
            // first-ask flag tells those two cases apart.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS) &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS) &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS) &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            ) {

                // On a later ask the user is sent to the manual-grant dialog (request 23); on the
                // first ask the explanation dialog (request 22) is shown.
                if (!isFirstTimeAsk())
                    startActivityForResult(new Intent(this, APActivityAskPermissionManually.class), 23);
                else if (isFirstTimeAsk())
                    startActivityForResult(new Intent(this, APActivityDialogExplainPermissionCausality.class), 22);
                // Cleared after either dialog is launched, so the next time no rationale is wanted
                // the manual-grant path is taken.
                Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).edit().putBoolean(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_is_first_grant_permission), false).apply();

            } else {
                // At least one permission wants a rationale, so the explanation dialog is shown
                // before the system prompt.
                startActivityForResult(new Intent(this, APActivityDialogExplainPermissionCausality.class), 22);
            }
            // Returns false whenever anything is missing, even though the dialogs may later get
            // the permissions granted.
            return false;
        }
        // If permissions were granted
        else {
            isAskPermissionManuallyDialogShowing = false;
            return true;
        }
    }


    public final boolean isFirstTimeAsk() {
        // Defaults to true when the key has never been written.
        return Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).getBoolean(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_is_first_grant_permission), true);
    }

    //endregion

    //region On BackPressed & On ActivityResult
    @Override
    public void onBackPressed() {
        // Leaving with protection enabled and no trusted number known shows a non-cancelable
        // warning first. The actual back navigation then happens when that dialog returns with
        // request 500.
        if (Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).getBoolean(getString(R.string.sharedpreferences_key_for_anti_theft_enable), false)) {
            if (!isTrustedNumberExist) {
                Intent intent = new Intent(APActivityAntiTheftMain.this, APActivityWarningOneButtonFirstType.class);
                intent.putExtra("content_value", getString(R.string.txt_dialog_content_for_no_trusted_number_exist) + "\n" + getString(R.string.txt_dialog_content_for_trusted_number_registered));
                intent.putExtra("title_value", getString(R.string.txt_trusted_numbers_in_layout_dialog_in_apactivityantithefttrustedinfos));
                intent.putExtra("cancelable_value", false);
                intent.putExtra("btn_txt_value", getString(R.string.dialog_confirm));
                // Header height passed to the warning dialog as 0.20f, a fraction of its height.
                intent.putExtra("header_height_value", 0.20f);
                startActivityForResult(intent, 500);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();

        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the set-password dialog. OK swaps in the change-password button and the
        // password icon and enables the remove button; cancel restores the no-password state.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnSetPasswordInAntitheftmain.setVisibility(View.INVISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnChangePasswordInAntitheftmain.setVisibility(View.VISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableWithoutPassInAntitheftmain.setVisibility(View.INVISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableSetPassInAntitheftmain.setVisibility(View.VISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setEnabled(true);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setTextColor(getColor(R.color.colorWhitePrimaryDark));
            } else if (resultCode == RESULT_CANCELED) {
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnSetPasswordInAntitheftmain.setVisibility(View.VISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnChangePasswordInAntitheftmain.setVisibility(View.INVISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableWithoutPassInAntitheftmain.setVisibility(View.VISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableSetPassInAntitheftmain.setVisibility(View.INVISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setEnabled(false);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setTextColor(getColor(R.color.colorAntiTheftDisableButton));
            }
        } else if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(0, false);
                if (binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.getPosition() == 0) {
                    checkAntiTheftPermissions();
                }
            } else if (resultCode == RESULT_CANCELED) {
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(1, false);
                Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).edit().putBoolean(getString(R.string.sharedpreferences_key_for_anti_theft_enable), false).apply();
                Intent serviceIntent = new Intent(getApplicationContext(), APService.class);
                serviceIntent.putExtra("message_anti_theft_extra_key", 0);
                startService(serviceIntent);
            }
        } else if (requestCode == 22) {
            listOfPermissionsNeeded = PermissionUtil.getAntiTheftPermissions(APActivityAntiTheftMain.this);
            if (resultCode == RESULT_OK) {

                // Its answer arrives in onRequestPermissionsResult with request code 20, which
                // clears the flag.
                ActivityCompat.requestPermissions(APActivityAntiTheftMain.this, listOfPermissionsNeeded.toArray(new String[listOfPermissionsNeeded.size()]), 20);
            } else if (resultCode == RESULT_CANCELED) {
                isAskPermissionManuallyDialogShowing = false;
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(1, false);
            }
        } else if (requestCode == 23) {
            if (resultCode == RESULT_OK) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(i, 21);
            } else {
                isAskPermissionManuallyDialogShowing = false;
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(1, false);
            }
        } else if (requestCode == 21) {
            isAskPermissionManuallyDialogShowing = false;


        } else if (requestCode == 300) {
            if (resultCode == RESULT_OK) {

                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbWipeDataInAntitheftmain.setChecked(true);

                updateSettingDBTable();
            } else {
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbWipeDataInAntitheftmain.setChecked(false);
            }
        } else if (requestCode == 500) {
            super.onBackPressed();

            TrustedOffModuleIfNeeded();

        } else if (requestCode == 26) {
            if (resultCode == RESULT_OK) {
                Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(settings);
            }

        } else if (requestCode == 27) {
            if (resultCode == RESULT_OK) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(i);
            } else if (resultCode == RESULT_CANCELED) {
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.setPosition(1, false);
            }
        }


    }

    //endregion

    //region Activate Anti Theft module

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request started from the request-22 branch is handled, and the flag is cleared
        // whether or not the permissions were granted; onResume then checks again.
        if (requestCode == 20) {
            isAskPermissionManuallyDialogShowing = false;
        }
    }

    //endregion


    //region Device Admin
    public final void openDeviceAdminActivity(int code, Context context) {

        // The caller's code decides which onActivityResult branch handles the user's answer, and
        // the stored description is shown as the explanation in the system prompt. The context is
        // used only to build the component name for the admin receiver.
        ComponentName cn = new ComponentName(context, APAdminReceiver.class);

        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, cn);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, this.description);
        startActivityForResult(intent, code);

    }

    public final void updateViews() {
        //set To default first view
        if (binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.getPosition() == 1) {
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnSetPasswordInAntitheftmain.setVisibility(View.INVISIBLE);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnChangePasswordInAntitheftmain.setVisibility(View.INVISIBLE);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setVisibility(View.INVISIBLE);

            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvStatusValueEnableInAntitheftmain.setVisibility(View.INVISIBLE);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvStatusValueDisableInAntitheftmain.setVisibility(View.VISIBLE);

            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableWithoutPassInAntitheftmain.setVisibility(View.INVISIBLE);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableSetPassInAntitheftmain.setVisibility(View.INVISIBLE);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceDisableInAntitheftmain.setVisibility(View.VISIBLE);

            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivWarningNotProtectedDisableInAntitheftmain.setVisibility(View.VISIBLE);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvWarningNotProtectedDisableInAntitheftmain.setVisibility(View.VISIBLE);

            // The disabled overlay uses this colour; the enabled branch makes it transparent and
            // GONE so it no longer takes part in layout.
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.consMainDisableAntiTheft.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.consMainDisableAntiTheft.setVisibility(View.VISIBLE);


            // Only the direct children of this layout are disabled; the row controls are switched
            // separately below.
            for (int i = 0; i < binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cnslInAntitheftmain.getChildCount(); i++) {
                View view = binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cnslInAntitheftmain.getChildAt(i);
                view.setEnabled(false);
            }
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbShowHideSmsKeywordInAntitheftmain.setEnabled(false);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndTrustNumberInAntitheftmain.setEnabled(false);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndEmailReportInAntitheftmain.setEnabled(false);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndSmsKeywordInAntitheftmain.setEnabled(false);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvSmsKeywordInAntitheftmain.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else {

            // When enabled, the stored login-password flag chooses between the set-password and
            // change-password buttons, and whether the remove button is active.
            if (checkAntiTheftLoginPassword()) {
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnSetPasswordInAntitheftmain.setVisibility(View.INVISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnChangePasswordInAntitheftmain.setVisibility(View.VISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableSetPassInAntitheftmain.setVisibility(View.VISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableWithoutPassInAntitheftmain.setVisibility(View.INVISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setEnabled(true);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setTextColor(getColor(R.color.colorWhitePrimaryDark));
            } else {
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnSetPasswordInAntitheftmain.setVisibility(View.VISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnChangePasswordInAntitheftmain.setVisibility(View.INVISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableSetPassInAntitheftmain.setVisibility(View.INVISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceEnableWithoutPassInAntitheftmain.setVisibility(View.VISIBLE);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setEnabled(false);
                binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setTextColor(getColor(R.color.colorAntiTheftDisableButton));
            }

            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setVisibility(View.VISIBLE);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvStatusValueEnableInAntitheftmain.setVisibility(View.VISIBLE);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvStatusValueDisableInAntitheftmain.setVisibility(View.INVISIBLE);

            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivDeviceDisableInAntitheftmain.setVisibility(View.INVISIBLE);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.ivWarningNotProtectedDisableInAntitheftmain.setVisibility(View.INVISIBLE);

            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvWarningNotProtectedDisableInAntitheftmain.setVisibility(View.INVISIBLE);

            // The three password click listeners are attached only in the enabled branch, each
            // time updateViews runs with the switch on.
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnSetPasswordInAntitheftmain.setOnClickListener(new PasswordDialogForResultClickListener(APActivityAntiTheftMain.this));

            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnChangePasswordInAntitheftmain.setOnClickListener(new PasswordDialogLaunchClickListener(this));

            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnRemovePasswordInAntitheftmain.setOnClickListener(new RemovePasswordClickListener(APActivityAntiTheftMain.this));

            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.consMainDisableAntiTheft.setBackgroundColor(Color.TRANSPARENT);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.consMainDisableAntiTheft.setVisibility(View.GONE);

            // Direct children are enabled again. The keyword masking set in the off branch is not
            // removed here.
            for (int i = 0; i < binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cnslInAntitheftmain.getChildCount(); i++) {
                View view = binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cnslInAntitheftmain.getChildAt(i);
                view.setEnabled(true);
            }
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbShowHideSmsKeywordInAntitheftmain.setEnabled(true);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndTrustNumberInAntitheftmain.setEnabled(true);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndEmailReportInAntitheftmain.setEnabled(true);
            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndSmsKeywordInAntitheftmain.setEnabled(true);
        }
    }

    //endregion

    public void selectLocationApi(int status, boolean showLocationSetting, Context context) {
        // The status is written first, then replaced by -1 and committed synchronously when
        // showLocationSetting is true. Example: called from onCreate with
        // SERVICE_VERSION_UPDATE_REQUIRED, the stored location type ends as -1.
        editor = Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).edit();
        editor.putInt(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_type_location), status);
        editor.apply();
        if (!showLocationSetting) {
            // This branch needs context to be an Activity, since the cast fails for any other
            // Context.
            Activity activity = (Activity) context;
            // A Play services install that may be in the middle of updating is reported as
            // SERVICE_UPDATING, so the error dialog shows the matching message.
            if (GooglePlayServicesUtil.isPlayServicesPossiblyUpdating(activity, status)) {
                status = ConnectionResult.SERVICE_UPDATING;
            }
            GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
            // The error dialog is built with request code 7 and no cancel listener of its own; the
            // listener set on the next line handles cancellation.
            Dialog errorDialog = instance.getErrorDialog(activity, status, 7, null);
            errorDialog.setOnCancelListener(new LocationTypeCancelListener(APActivityAntiTheftMain.this));
            errorDialog.show();
        } else {
            editor.putInt(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_type_location), -1);
            editor.commit();
        }
    }



    @Override
    public void onDestroy() {
        // With protection still enabled at destroy time, the contacts check runs once more and can
        // switch the module off.
        if (Utilities.getEncryptedSharedPreferences(APActivityAntiTheftMain.this).getBoolean(getString(R.string.sharedpreferences_key_for_anti_theft_enable), false)) {
            TrustedOffModuleIfNeeded();
        }
        super.onDestroy();
    }

    public final void updateSettingDBTable() {
        // Both checkbox states are read now on the main thread and captured, because the database
        // callback runs later and must save the states the user set.
        final boolean finalSimChangeStatus = binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbSimChangeAlarmInAntitheftmain.isChecked();
        final boolean finalWipeStatus = binding.includeInLayoutAppBarActivityInApactivityantitheftmain.cbWipeDataInAntitheftmain.isChecked();

        antiTheftSettingsViewModel

                .getCloneAllSettings()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableMaybeObserver<List<AntiTheftSettingEntity>>() {

                    @Override
                    public void onSuccess(@NonNull List<AntiTheftSettingEntity> settings) {

                        // An empty table gets a new row with the default keyword and the captured
                        // states. A single row keeps its keyword, takes the two states and is
                        // updated; more than one row throws.
                        if (settings.size() == 0) {
                            AntiTheftSettingEntity antiTheftSettingEntity = new AntiTheftSettingEntity(getResources().getString(R.string.txt_et_sms_keyword_in_antitheftmain), finalWipeStatus, finalSimChangeStatus);
                            antiTheftSettingsViewModel.insert(antiTheftSettingEntity);
                        } else if (settings.size() == 1) {

                            binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvSmsKeywordInAntitheftmain.setText(settings.get(0).keyword);
                            settings.get(0).simChangeStatus = (finalSimChangeStatus);
                            settings.get(0).wipeStatus = (finalWipeStatus);
                            antiTheftSettingsViewModel.update(settings.get(0));
                        } else {
                            throw new IllegalArgumentException("There are More settings Configurations in anti_theft_setting_table");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Position 0 writes an "enabled" entry and position 1 a "disabled" entry, both timestamped
     * now; any other value writes nothing. writeLog is reset in every case.
     */
    public final void writeActivityLog(int switchControllerPosition) {
        ActivityLogType activityLogType = ActivityLogType.ANTI_THEFT;
        ActivityLogHistoriesRepository repository = new ActivityLogHistoriesRepository(APActivityAntiTheftMain.this.getApplication());


        switch (switchControllerPosition){
            case 0 :
                repository.insert(new ActivityLogHistoryEntity(activityLogType, getString(R.string.txt_anti_theft_category_log_desc_enabled_anti_theft_in_activity_log), new Date(System.currentTimeMillis())));
                break;
            case 1 :
                repository.insert(new ActivityLogHistoryEntity(activityLogType, getString(R.string.txt_anti_theft_category_log_desc_disabled_anti_theft_in_activity_log), new Date(System.currentTimeMillis())));
        }
        writeLog = false;

    }

}
