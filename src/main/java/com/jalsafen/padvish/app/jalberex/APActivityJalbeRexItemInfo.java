/*
 * Shows a detail screen for one installed non-system app, chosen by a package name and a risk byte
 * passed as intent extras. onCreate fills the views in a fixed order: it finds the app, reads the
 * language from encrypted preferences, and then calls the date, size, feature and permission
 * helpers, which all read the shared packageInfo, applicationInfo and lang fields, so those fields
 * must be set first. CalculateAndroidPermissionsType builds three sets from the platform's own
 * permission definitions, and getAppByProtectionLevel then sorts the app's requested permissions
 * into numbered lists using those sets. A floating button menu offers settings, launch, cloud
 * lookup and uninstall actions. onResume runs a permission request flow guarded by a static flag,
 * and also runs a step-by-step showcase tour that onClick moves forward and back.
 */
package com.jalsafen.padvish.app.jalberex;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.alimaddi.segmentedbutton.SegmentedButton;
import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.showcaseview.ShowcaseView;
import com.jalsafen.padvish.animationlib.showcaseview.targets.ViewTarget;
import com.jalsafen.padvish.app.DateConverter;
import app.jalberex.listeners.CloseFabMenuClickListener;
import app.jalberex.listeners.FabToggleClickListener;
import app.jalberex.listeners.FinishItemInfoClickListener;
import app.jalberex.listeners.NullSafeStartActivityClickListener;
import app.jalberex.listeners.PermissionDetailTabListener;
import app.jalberex.listeners.ResolveAndFinishClickListener;
import app.jalberex.listeners.ResolveAndFinishWithResultClickListener;
import app.jalberex.listeners.SafeStartActivityClickListener;
import app.jalberex.listeners.ScanAfterInstallClickListener;
import app.jalberex.listeners.StartActivityClickListener;
import app.jalberex.listeners.ToastStartActivityClickListener;
import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;
import com.jalsafen.padvish.app.dialogs.APActivityAskUsageAccessPermissionManually;
import com.jalsafen.padvish.app.dialogs.APActivityExplainPermissionCausality;
import com.jalsafen.padvish.app.server.ApiConfigHash;
import com.jalsafen.padvish.app.server.AppConfig;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

/**
 * Implements View.OnClickListener so the showcase view built in setShowCase can send its close,
 * previous and next buttons to onClick, which handles only those three ids.
 */
public class APActivityJalbeRexItemInfo extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before any lookup; the helpers below mostly call getPackageManager()
     * again instead of reading this field.
     */
    public PackageManager packageManager = null;
    /**
     * Holds only apps whose FLAG_SYSTEM bit is clear; onCreate searches this list for the
     * requested package, so a system package is never matched.
     */
    public ArrayList<ApplicationInfo> applist = new ArrayList<>();
    /**
     * The matching entry from applist, or null when the requested package is missing or is a
     * system app.
     */
    public ApplicationInfo applicationInfo;
    public TextView tvAppName;
    public TextView tvPackageName;
    public TextView tvVersion;
    public TextView tvSrcDir;
    public TextView tvDataDir;
    public TextView tvInstalled;
    public TextView tvLastModified;
    public TextView tvReqFeatures;
    public TextView tvFillReqFeatures;
    public TextView tvNormal;
    public TextView tvPermissionNormal;
    public TextView tvSignature;
    public TextView tvPermissionSignature;
    public TextView tvTargetSDK;
    public TextView tvFillAppAdmin;
    public TextView tvDangerous;
    public TextView tvPermissionDangerous;
    public TextView tvspecial;
    public TextView tvPermissionSpecial;
    public TextView tvRiskState;
    public View viewLine3;
    public View viewLine4;
    public TextView textViewSizeApp;
    /**
     * Set to true when any active device admin component belongs to the shown package.
     */
    public boolean resAdminApp = false;
    /**
     * First loaded in onCreate with permissions and configurations, then replaced inside
     * getAppByProtectionLevel by a permissions-only lookup; the date helpers read its install and
     * update times, so it must be loaded before they run.
     */
    public PackageInfo packageInfo = null;
    /**
     * Language code read from encrypted preferences; the value "fa" switches digits and dates to
     * Persian in every helper that reads this field.
     */
    public String lang = null;
    public ImageView ivAppLogo;
    /**
     * Filled by CalculateAndroidPermissionsType and null until then, so getAppByProtectionLevel
     * must run after it.
     */
    public HashSet<String> hashSetNormal;
    public HashSet<String> hashSetSignature;
    public HashSet<String> hashSetDangerous;
    /**
     * Dimmed overlay behind the open FAB menu; a tap on it or a back press closes the menu.
     */
    public ConstraintLayout constraintLayoutPartBottomShowFAB;
    /**
     * Made visible while the showcase tour runs and hidden again at its final step.
     */
    public ConstraintLayout lockPage_constraintLayout;
    /**
     * Day-precision format used both to print the install and update dates and to parse them back
     * into a Calendar.
     */
    public DateFormat df;

    public ShowcaseView showcaseView;
    /**
     * Read by onBackPressed to decide whether back closes the menu or leaves the screen;
     * closeFABMenu clears it.
     */
    public boolean isFABOpen;
    public TextView tv_fab1, tv_fab2, tv_fab3, tv_fab4;
    public FloatingActionButton fab, fab1, fab2, fab3, fab4, scanAppFab;
    public SegmentedButtonGroup segmentedButtonGroup;
    public ConstraintLayout constraintLayoutPermission;
    public ConstraintLayout constraintLayoutDetail;
    /*
        *   /---Module Name---/
        *   : Here : /app/jalberex
        *
        * */
    public static boolean isAskPermissionManuallyDialogShowing = false;

    /**
     * Build the numbered text for each permission category. These are fields that are never
     * cleared, so a second call to getAppByProtectionLevel would append to the lists already
     * shown.
     */
    public StringBuilder builderNormal = new StringBuilder();
    public StringBuilder builderSignature = new StringBuilder();
    public StringBuilder builderDangerous = new StringBuilder();
    public StringBuilder builderUnknown = new StringBuilder();

    /**
     * Next list number for each category. Each starts at 1, so the first entry reads
     * "1.permission", and none is ever reset.
     */
    public int counterNormal = 1;
    public int counterSignature = 1;
    public int counterDangerous = 1;
    public int counterUnknown = 1;
    /**
     * Set in onCreate just before getPackageSizeInfo, because that method's API 26 branch queries
     * stats for this field rather than for its parameter.
     */
    public String PACKAGE_NAME;
    /**
     * Risk byte from the intent; onCreate maps 0 to high risk, 2 to medium risk and any other
     * value to no risk.
     */
    public byte packageRiskType;
    /**
     * Holds the stats from the last storage volume whose query succeeded.
     */
    public StorageStats storageStats;
    /**
     * Code size in bytes that is shown in textViewSizeApp; both size branches write it before
     * formatting.
     */
    public long appSize1;

    /**
     * Signing certificates of the shown package; only the first one is turned into text.
     */
    public Signature[] sigs;
    public String signatureStr;

    /**
     * Current tour step, from 0 to 8. onClick changes it and setShowCase draws it; it keeps its
     * value between onResume calls, so the tour picks up where it stopped.
     */
    public int counterShowcase = 0;
    public String packageNameMore;
    /**
     * Directory path, relative to the external storage root, where cloud lookup results are
     * appended as text files.
     */
    public String CloudPadvish = "ExampleVendor/ExampleApp/cloud";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_protection_item_info);

        tvAppName = findViewById(R.id.tv_app_name_in_app_protection_item_info);
        tvPackageName = findViewById(R.id.tv_package_name_value_in_app_protection_item_info);
        tvVersion = findViewById(R.id.tv_app_version_value_in_app_protetcion_item_info);
        tvSrcDir = findViewById(R.id.tv_source_direction_value_in_app_protection_item_info);
        tvDataDir = findViewById(R.id.tv_data_direction_value_in_app_protection_item_info);
        tvTargetSDK = findViewById(R.id.tv_target_sdk_value_in_app_protection_item_info);
        tvInstalled = findViewById(R.id.tv_app_installed_date_value_in_cnsl_inner_white_crvl_in_app_protection_item_info);
        tvLastModified = findViewById(R.id.tv_app_last_modified_date_value_in_cnsl_inner_white_crvl_in_app_protection_item_info);
        TextView tvAdminTitle = findViewById(R.id.tv_device_administrator_title_in_app_protection_item_info);
        tvFillAppAdmin = findViewById(R.id.tv_device_administrator_value_in_app_protection_item_info);
        tvReqFeatures = findViewById(R.id.tv_required_feature_title_in_app_protection_item_info);
        viewLine3 = findViewById(R.id.v_line_under_required_feature_in_app_proetction_item_info);
        viewLine4 = findViewById(R.id.v_line_under_required_permission_in_app_proetction_item_info);
        tvFillReqFeatures = findViewById(R.id.tv_required_feature_value_in_app_protection_item_info);
        tvPermissionNormal = findViewById(R.id.tv_required_permission_normal_value_in_app_protection_item_info);
        tvPermissionSignature = findViewById(R.id.tv_required_permission_signature_value_in_app_protection_item_info);
        tvPermissionDangerous = findViewById(R.id.tv_required_permission_dangerous_value_in_app_protection_item_info);
        tvPermissionSpecial = findViewById(R.id.tv_required_permission_special_value_in_app_protection_item_info);
        ivAppLogo = findViewById(R.id.iv_app_icon_in_app_protection_item_info);
        tvNormal = findViewById(R.id.tv_required_permission_normal_title_in_app_protection_item_info);
        tvSignature = findViewById(R.id.tv_required_permission_signature_title_in_app_protection_item_info);
        tvDangerous = findViewById(R.id.tv_required_permission_dangerous_title_in_app_protection_item_info);
        tvspecial = findViewById(R.id.tv_required_permission_special_title_in_app_protection_item_info);
        tvRiskState = findViewById(R.id.tv_app_risk_type_in_app_protetcion_item_info);
        fab = findViewById(R.id.fab_app_in_app_protection_item_info);
        fab1 = findViewById(R.id.fab_child_app_info_in_app_protection_item_info);
        fab2 = findViewById(R.id.fab_child_app_launch_in_app_protection_item_info);
        fab3 = findViewById(R.id.fab_child_app_upload_to_analyze_in_app_protection_item_info);
        fab4 = findViewById(R.id.fab_child_app_uninstall_in_app_protection_item_info);
        tv_fab1 = findViewById(R.id.tv_fab_child_app_info_in_app_protection_item_info);
        tv_fab2 = findViewById(R.id.tv_fab_child_launch_in_app_protection_item_info);
        tv_fab3 = findViewById(R.id.tv_fab_child_upload_to_analyze_in_app_protection_item_info);
        tv_fab4 = findViewById(R.id.tv_fab_child_uninstall_in_app_protection_item_info);
        ConstraintLayout detailLayout = findViewById(R.id.cnsl_of_app_information_details_in_app_protection_item_info);
        constraintLayoutPermission = findViewById(R.id.cnsl_inner_for_permission_toggle_in_app_protection_item_info);
        constraintLayoutDetail = findViewById(R.id.cnsl_inner_for_detail_toggle_in_app_protection_item_info);
        scanAppFab = findViewById(R.id.fab_app_scan_in_app_protection_item_info);
        textViewSizeApp = findViewById(R.id.tv_app_size_value_in_app_protetcion_item_info);
        ConstraintLayout mainLayout = findViewById(R.id.cnsl_in_app_protection_item_info);
        constraintLayoutPartBottomShowFAB = findViewById(R.id.cnsl_opacity_behind_fab_opening_in_app_protectin_item_info);

        lockPage_constraintLayout =  findViewById(R.id.show_case_in_app_protection_item_info);

        // The cloud lookup button starts hidden; its label tv_fab3 gets the same lookup listener
        // further down.
        fab3.setVisibility(View.INVISIBLE);

        // The default locale is used here; the digits are converted later according to lang, not
        // according to this locale.
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SegmentedButton permissionButton = findViewById(R.id.permission_btn_of_segmentedButtonGroup_in_app_protection_item_info);
        SegmentedButton detailButton = findViewById(R.id.detail_btn_of_segmentedButtonGroup_in_app_protection_item_info);
        segmentedButtonGroup = findViewById(R.id.segmentedButtonGroup_in_app_protection_item_info);
        segmentedButtonGroup.setOnPositionChangedListener(new PermissionDetailTabListener(this));
        scanAppFab.setOnClickListener(new ScanAfterInstallClickListener(this));

        Toolbar toolbar = findViewById(R.id.tb_in_app_protection_item_info);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar. requireNonNull fails fast if there
        // is no action bar, and the two calls after it depend on one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // In right-to-left layouts the back arrow is swapped, and the two divider lines are
        // mirrored so they point the same way as the text.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
            viewLine3.setRotationY(180);
            viewLine4.setRotationY(180);
        }else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        toolbar.setNavigationOnClickListener(new FinishItemInfoClickListener(this));

        // Tapping the dim overlay closes the FAB menu; the main fab toggles it open and shut.
        constraintLayoutPartBottomShowFAB.setOnClickListener(new CloseFabMenuClickListener(this));
        fab.setOnClickListener(new FabToggleClickListener(this));

        packageManager = getPackageManager();

        Intent intent = getIntent();
        // Both extras come from the caller. A missing risk byte defaults to 0, which the risk
        // check below treats as high risk.
        packageNameMore = intent.getStringExtra("com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY");
        packageRiskType = intent.getByteExtra("com.jalsafen.padvish_APPS_PACKAGE_RISK_TYPE_KEY", (byte)0);
        // All of the setup below sits in one try. Any exception, for example from a null
        // applicationInfo, skips the rest and only prints the stack trace, leaving the layout's
        // default text.
        try {

            // GET_META_DATA is the only extra flag requested; this list is used only to find the
            // app and to filter out system apps.
            @SuppressLint("WrongConstant") List<ApplicationInfo> appsList = packageManager
                    .getInstalledApplications(PackageManager.GET_META_DATA);

            for (ApplicationInfo ai : appsList) {
                try {
                    // Keeps only apps without the system flag; updated system apps still carry
                    // that flag and are dropped as well.
                    if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                        applist.add(ai);
                } catch (Exception e) {
                }
            }

            applicationInfo = null;

            // Package names are unique on a device, so at most one entry matches; the loop does
            // not stop early and would keep the last match.
            for (int i = 0; i < applist.size(); i++) {
                if (applist.get(i).packageName.equals(packageNameMore)) {
                    applicationInfo = applist.get(i);
                }
            }

            // With no match, packageInfo stays null and the next line throws, which ends the setup
            // through the outer catch.
            if (applicationInfo != null)
                packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS | PackageManager.GET_CONFIGURATIONS);

            tvAppName.setText(applicationInfo.loadLabel(getPackageManager()).toString());
            tvPackageName.setText(applicationInfo.packageName);
            // Package names and file paths are Latin text, so they are kept left-aligned even when
            // the layout is right-to-left.
            tvPackageName.setGravity(Gravity.LEFT);
            tvSrcDir.setText(applicationInfo.sourceDir);
            tvSrcDir.setGravity(Gravity.LEFT);
            tvDataDir.setText(applicationInfo.dataDir);
            tvDataDir.setGravity(Gravity.LEFT);
            String version;
            // lang must be read here, before setInstallDate, setModificationDate and
            // getPackageSizeInfo, because each of them calls lang.equals and would throw if it
            // were still null.
            SharedPreferences settings = Utilities.getEncryptedSharedPreferences(APActivityJalbeRexItemInfo.this);
            lang = settings.getString(getResources()
                    .getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

            /*
            Localize app version and target sdk version
             */

            if (lang != null) {
                // For "fa" the version name and the formatted target SDK get Persian digits; for
                // any other language, Persian digits are turned into Latin ones.
                if (lang.equals("fa")) {
                    version = NumberFormatUtils.ConvertNumberEngToPer(packageInfo.versionName);
                    tvTargetSDK.setText(NumberFormatUtils.ConvertNumberEngToPer(String.format(getResources().getString(R.string.txt_total_app), applicationInfo.targetSdkVersion)));

                } else {
                    version = packageInfo.versionName;
                    tvTargetSDK.setText(NumberFormatUtils.ConvertNumberPerToEng(String.format(getResources().getString(R.string.txt_total_app), applicationInfo.targetSdkVersion)));
                }
            } else {
                //Default Case
                version = null;
            }
            // When lang is null, version stays null and is formatted into the template as it
            // stands.
            tvVersion.setText(String.format(getResources().getString(R.string.txt_fill_version), version));


            // Both date helpers depend on packageInfo and lang, which are set above.
            setInstallDate();
            setModificationDate();

            ivAppLogo.setImageDrawable(applicationInfo.loadIcon(getPackageManager()));

            PACKAGE_NAME = applicationInfo.packageName;
            PackageManager pm = getPackageManager();

            // Must come after PACKAGE_NAME and lang are set; on API 26 and above the size text is
            // written synchronously, while on older releases it arrives later through a callback.
            getPackageSizeInfo(this,PACKAGE_NAME);

            // A second lookup with GET_SIGNATURES; toChars turns the first certificate's bytes
            // into hex characters, two characters per byte.
            sigs = getApplicationContext().getPackageManager().getPackageInfo(applicationInfo.packageName, PackageManager.GET_SIGNATURES).signatures;
            signatureStr = new String(sigs[0].toChars());

            String appName = applicationInfo.loadLabel(getPackageManager()).toString();

            // Compares the package of every active device admin component with the shown package;
            // getActiveAdmins returns null when no admin is active, which is why it is checked
            // first.
            String packageofadmin = packageInfo.packageName;
            DevicePolicyManager manager =
                    ((DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE));
            List<ComponentName> activeAdmins = manager.getActiveAdmins();
            if (activeAdmins != null && !activeAdmins.isEmpty()) {
                for (int i = 0; i < activeAdmins.size(); i++) {
                    String packageAdmin = activeAdmins.get(i).getPackageName();
                    if (packageofadmin.equals(packageAdmin)){
                        resAdminApp = true;
                    }

                }
            }

            // Only the non-admin case changes the color, to green; the admin case keeps the color
            // set in the layout.
            if (resAdminApp) {
                tvFillAppAdmin.setText(R.string.app_is_admin);
            } else {
                tvFillAppAdmin.setText(R.string.no_admin_access);
                tvFillAppAdmin.setTextColor(Color.rgb(56, 142, 60));
            }
            //Require Feature App
            FeatureInfo[] features = packageInfo.reqFeatures;
            // getFeature returns the literal string "null" when no feature has a name (entries
            // with a null name only state an OpenGL ES version), and in that case the whole
            // feature section and its divider are hidden.
            if (features != null && !getFeature(features).equals("null")) {
                if (!getFeature(features).equals("null")) {
                    tvFillReqFeatures.setText(getFeature(features));
                }
            } else {
                tvReqFeatures.setVisibility(View.GONE);
                tvFillReqFeatures.setVisibility(View.GONE);
                viewLine3.setVisibility(View.GONE);
            }

            // An app that requests no permissions is always shown as no risk, whatever the risk
            // byte says, and only the title view stays visible, with a no-permissions message.
            if (packageInfo.requestedPermissions == null) {
                tvNormal.setText(R.string.no_permissions);
                tvSignature.setVisibility(View.GONE);
                tvDangerous.setVisibility(View.GONE);
                tvspecial.setVisibility(View.GONE);
                tvPermissionNormal.setVisibility(View.GONE);
                tvPermissionSignature.setVisibility(View.GONE);
                tvPermissionDangerous.setVisibility(View.GONE);
                tvPermissionSpecial.setVisibility(View.GONE);
                tvRiskState.setText(R.string.no_potential_risk);
                tvRiskState.setTextColor(Color.rgb(59, 207, 24));
            } else {
                // (x | 0) == 0 holds only for x = 0, which is high risk. (x | 2) == 2 holds for 0
                // or 2, and 0 is already taken, so only 2 gives medium risk. A value such as 1
                // gives 1 | 2 = 3, which fails both tests and ends as no risk.
                if ((packageRiskType | 0) == 0) {
                    tvRiskState.setText(R.string.high_potential_risk);
                    tvRiskState.setTextColor(getResources().getColor(R.color.colorRedHighPotentialRisk, null));
                } else if ((packageRiskType | 2) == 2) {
                    tvRiskState.setText(R.string.medium_potential_risk);
                    tvRiskState.setTextColor(getResources().getColor(R.color.colorOrangeMediumPotentialRisk, null));
                } else {
                    tvRiskState.setText(R.string.no_potential_risk);
                    tvRiskState.setTextColor(getResources().getColor(R.color.colorGreenNoPotentialRiskDark, null));
                }
                // The protection-level sets must exist before the app's permissions are sorted
                // into them, so these two calls must stay in this order.
                CalculateAndroidPermissionsType();
                getAppByProtectionLevel(applicationInfo.packageName);
            }

            // getLaunchIntentForPackage returns null for an app with no launcher activity, and
            // that null is passed to both launch listeners.
            final Intent intentLaunch = getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);

            tv_fab2.setOnClickListener(new ToastStartActivityClickListener(this, intentLaunch));
            fab2.setOnClickListener(new NullSafeStartActivityClickListener(
                    this, intentLaunch));
            // Opens the system settings page for the shown package, not for this app.
            Intent appDetailsIntent = new Intent();
            appDetailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", packageInfo.packageName, null);
            appDetailsIntent.setData(uri);

            tv_fab1.setOnClickListener(new SafeStartActivityClickListener(
                    this, appDetailsIntent));
            fab1.setOnClickListener(new StartActivityClickListener(this, appDetailsIntent));

            // ACTION_DELETE with a package: URI asks the system to uninstall the shown package;
            // NEW_TASK and CLEAR_TOP set how that screen is opened.
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri packageURI = Uri.fromParts("package", packageInfo.packageName, null);
            uninstallIntent.setData(packageURI);
            uninstallIntent.putExtra("PACKAGE NAME", packageInfo.packageName);

            tv_fab4.setOnClickListener(new ResolveAndFinishWithResultClickListener(this, uninstallIntent));
            fab4.setOnClickListener(new ResolveAndFinishClickListener(this, uninstallIntent));

            // Cloud lookup: the result of Utilities.getMD5Hash for the APK path text is posted to
            // the server, and each entry in the returned array is appended to a log file.
            tv_fab3.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View v) {
                    try {
                        // The user id sent with the request is always 0.
                        int userid = 0;

                        // The input is the text of the source directory view, which onCreate
                        // filled with applicationInfo.sourceDir, so the lookup depends on that
                        // view having been set.
                        String hash = tvSrcDir.getText().toString();
                        ApiConfigHash apiHash = AppConfig.getRetrofit(APActivityJalbeRexItemInfo.this).create(ApiConfigHash.class);
                        Call<JsonArray> CloudScan = apiHash.savePost(String.valueOf(userid), "CloudScan_a", String.valueOf(Utilities.getMD5Hash(hash)));
                        // enqueue runs the call off the main thread; on Android, Retrofit delivers
                        // these callbacks on the main thread, which is why the Toasts can be shown
                        // directly.
                        CloudScan.enqueue(new Callback<JsonArray>() {
                            @Override
                            public void onFailure(Call<JsonArray> call, Throwable t) {
                                // Called for network errors and for response bodies that cannot be
                                // converted to a JsonArray; the message is only shown in a short
                                // Toast.
                                t.getMessage();
                                Toast.makeText(getApplicationContext(),
                                        new StringBuilder().append("onFailure ")
                                                .append(t.getMessage()).toString(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                                // Retrofit gives a null body for responses outside the 2xx range,
                                // so a non-null body here means a converted 2xx reply.
                                JsonElement res = response.body();

                                if (res != null) {
                                    if (response.raw().isSuccessful()) {

                                        Toast.makeText(getApplicationContext(),
                                                new StringBuilder().append("Success 200")
                                                        .append(response.body()).toString(), Toast.LENGTH_SHORT).show();

                                        try {

                                            // searchResult is sized from the entry count but
                                            // nothing is added to it; each entry is written
                                            // straight to a file.
                                            int resultCount = response.body().size();
                                            ArrayList<ArrayList<String>> searchResult = new ArrayList<ArrayList<String>>(resultCount);
                                            for (int i = 0; i < response.body().size(); i++) {
                                                // Every element must be a JSON object; a different
                                                // element type makes the cast throw, and the outer
                                                // catch then ends the loop for the remaining
                                                // entries.
                                                JsonObject JEResult = (JsonObject) response.body().get(i);
                                                // String.valueOf on a Gson element gives its JSON
                                                // form, so a string value keeps its quotes and a
                                                // missing key becomes the text "null".
                                                String name = String.valueOf(JEResult.get("Name"));
                                                String resultHash = String.valueOf(JEResult.get("Hash"));
                                                String flags = String.valueOf(JEResult.get("Flags"));

                                                ArrayList<String> resultLine = new ArrayList<>();
                                                resultLine.add("Name : " + name + "\t");
                                                resultLine.add("Hash : " + resultHash + "\t");
                                                resultLine.add("Flag : " + flags + "\t");

                                                try {
                                                    // The directory is created if it is missing, and the
                                                    // mkdirs result is not checked; any failure in this
                                                    // block is caught per entry, so the loop moves on to
                                                    // the next entry.
                                                    File file = new File(Environment.getExternalStorageDirectory() + "/" + CloudPadvish);
                                                    if (!file.exists()) {
                                                        file.mkdirs();
                                                    }
                                                    // The file name is the current local time down to
                                                    // the second, so entries written within the same
                                                    // second go into one file and later ones start a new
                                                    // file.
                                                    SimpleDateFormat getServerTime = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
                                                    Date date = new Date();

                                                    // Create a file for this log.
                                                    File fileForLog = new File(file, getServerTime.format(date) + ".txt");
                                                    // Append mode lets several entries that share a file
                                                    // name stack up as separate lines instead of
                                                    // overwriting each other.
                                                    FileOutputStream fileOutputStream = new FileOutputStream(fileForLog, true);
                                                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                                                    // Each line is the list's toString, for example
                                                    // [Name : "a"\t, Hash : "b"\t, Flag : 1\t] followed
                                                    // by a newline.
                                                    outputStreamWriter.append(resultLine.toString() + "\n");
                                                    outputStreamWriter.flush();
                                                    outputStreamWriter.close();
                                                    fileOutputStream.flush();
                                                    fileOutputStream.close();

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {

                                        Toast.makeText(getApplicationContext(),
                                                new StringBuilder().append("!Success 200")
                                                        .append(response.body().toString()).toString(), Toast.LENGTH_SHORT).show();
                                    }
                                    String msg = res.toString();

                                } else if (res != null) {
                                    String msg = res.toString();
                                    Toast.makeText(getApplicationContext(), new StringBuilder().append("null ")
                                            .append(response.body()).toString(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


            });

            // Runs the same lookup and file logging as the tv_fab3 listener above, but attached to
            // the fab3 button itself.
            fab3.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View v) {
                    try {
                        int userid = 0;
                        String hash = tvSrcDir.getText().toString();
                        ApiConfigHash apiHash = AppConfig.getRetrofit(APActivityJalbeRexItemInfo.this).create(ApiConfigHash.class);
                        Call<JsonArray> CloudScan = apiHash.savePost(String.valueOf(userid), "CloudScan_a", String.valueOf(Utilities.getMD5Hash(hash)));

                        CloudScan.enqueue(new Callback<JsonArray>() {
                            @Override
                            public void onFailure(Call<JsonArray> call, Throwable t) {
                                t.getMessage();
                                Toast.makeText(getApplicationContext(),
                                        new StringBuilder().append("onFailure ")
                                                .append(t.getMessage()).toString(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                                JsonElement res = response.body();

                                if (res != null) {
                                    if (response.raw().isSuccessful()) {
                                        Toast.makeText(getApplicationContext(),
                                                new StringBuilder().append("Success 200")
                                                        .append(response.body()).toString(), Toast.LENGTH_SHORT).show();

                                        try {

                                            int resultCount = response.body().size();
                                            ArrayList<ArrayList<String>> searchResult = new ArrayList<ArrayList<String>>(resultCount);
                                            for (int i = 0; i < response.body().size(); i++) {
                                                JsonObject JEResult = (JsonObject) response.body().get(i);
                                                String name = String.valueOf(JEResult.get("Name"));
                                                String resultHash = String.valueOf(JEResult.get("Hash"));
                                                String flags = String.valueOf(JEResult.get("Flags"));

                                                ArrayList<String> resultLine = new ArrayList<>();
                                                resultLine.add("Name : " + name + "\t");
                                                resultLine.add("Hash : " + resultHash + "\t");
                                                resultLine.add("Flag : " + flags + "\t");
                                                try {
                                                    // Create Directory in ExternalStorage.
                                                    File file = new File(Environment.getExternalStorageDirectory() + "/" + CloudPadvish);
                                                    if (!file.exists()) {
                                                        file.mkdirs();
                                                    }
                                                    SimpleDateFormat getServerTime = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
                                                    Date date = new Date();

                                                    // Create a file for this log.
                                                    File fileForLog = new File(file, getServerTime.format(date) + ".txt");
                                                    FileOutputStream fileOutputStream = new FileOutputStream(fileForLog, true);
                                                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                                                    outputStreamWriter.append(resultLine.toString() + "\n");
                                                    outputStreamWriter.flush();
                                                    outputStreamWriter.close();
                                                    fileOutputStream.flush();
                                                    fileOutputStream.close();

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {

                                        Toast.makeText(getApplicationContext(),
                                                new StringBuilder().append("!Success 200")
                                                        .append(response.body().toString()).toString(), Toast.LENGTH_SHORT).show();
                                    }

                                    String msg = res.toString();

                                } else if (res != null) {
                                    String msg = res.toString();
                                    Toast.makeText(getApplicationContext(), new StringBuilder().append("null ")
                                            .append(response.body()).toString(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the requested permissions of the given package in the text views
     * of their protection level.
     *
     * @param packageName package name of the application installed on the phone
     */

    public final void getAppByProtectionLevel(String packageName) {
        try {
            // The package is looked up again with only GET_PERMISSIONS, which replaces the
            // packageInfo field that onCreate loaded.
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                // Each permission goes into exactly one category, checked in the order normal,
                // signature, dangerous, and then everything else.
                for (String permission : requestedPermissions) {
                    // Every match rewrites the whole category view from its builder. For example,
                    // requesting INTERNET and then CAMERA gives "1.android.permission.INTERNET"
                    // under normal and "1.android.permission.CAMERA" under dangerous.
                    if (hashSetNormal.contains(permission)) {

                        builderNormal.append("").append(counterNormal).append(".").append(permission)
                                .append("\n");
                        tvPermissionNormal.setText(builderNormal.toString());
                        tvPermissionNormal.setGravity(Gravity.LEFT);
                        counterNormal++;

                    } else if (hashSetSignature.contains(permission)) {

                        builderSignature.append("").append(counterSignature).append(".").append(permission)
                                .append("\n");
                        tvPermissionSignature.setText(builderSignature.toString());
                        tvPermissionSignature.setGravity(Gravity.LEFT);
                        counterSignature++;

                    } else if (hashSetDangerous.contains(permission)) {

                        builderDangerous.append("").append(counterDangerous).append(".").append(permission)
                                .append("\n");
                        tvPermissionDangerous.setText(builderDangerous.toString());
                        tvPermissionDangerous.setGravity(Gravity.LEFT);
                        counterDangerous++;

                    } else {

                        // Permissions defined by other apps, and platform permissions with any
                        // other base level, land here, so this list is titled special.
                        builderUnknown.append("").append(counterUnknown).append(".").append(permission)
                                .append("\n");
                        tvPermissionSpecial.setText(builderUnknown.toString());
                        tvPermissionSpecial.setGravity(Gravity.LEFT);
                        counterUnknown++;
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the three sets from scratch on each call, from the permissions that the platform
     * package itself defines.
     */
    public void CalculateAndroidPermissionsType() {

        // Retrieve all known permissions
        hashSetNormal = new HashSet<>();
        hashSetSignature = new HashSet<>();
        hashSetDangerous = new HashSet<>();

        PackageInfo pack = null;

        try {
            // "android" is the framework package; its PackageInfo lists every platform permission
            // together with its protection level.
            pack = getPackageManager().getPackageInfo("android", PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the lookup fails, the sets stay empty, and getAppByProtectionLevel then lists every
        // requested permission as special.
        if (pack != null) {
            //permissions defined by the system package
            PermissionInfo[] permissionInfos = pack.permissions;
            if (permissionInfos != null) {
                for (PermissionInfo info : permissionInfos) {
                    // The switch compares the base protection level, flags masked off, so a
                    // permission declared as signature plus privileged (2 | 0x10 = 0x12) counts as
                    // signature. Every permission not defined by the platform package is later
                    // listed as special.
                    switch (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) {
                        case PermissionInfo.PROTECTION_NORMAL:
                            hashSetNormal.add(info.name);
                            break;
                        case PermissionInfo.PROTECTION_SIGNATURE:
                            hashSetSignature.add(info.name);
                            break;
                        case PermissionInfo.PROTECTION_DANGEROUS:
                            hashSetDangerous.add(info.name);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Joins the names of the requested features with a newline after each one, for example a
     * single camera feature gives "android.hardware.camera\n"; when no feature has a name,
     * including an empty array, it returns the literal "null" that onCreate checks for.
     */
    public final String getFeature(FeatureInfo[] features) {
        StringBuilder stringBuilder = new StringBuilder();
        for (FeatureInfo feature : features) {
            if (feature.name != null) {
                stringBuilder.append(feature.name);
                stringBuilder.append("\n");
            }
        }
        String appFeatures;
        // Any named feature leaves at least a newline in the builder, so the string is empty only
        // when every name was null.
        if (stringBuilder.toString().equals("")) {
            stringBuilder = new StringBuilder("null");
        }
        appFeatures = stringBuilder.toString();
        return appFeatures;
    }

    /**
     * Writes the first install date to tvInstalled, as a Persian calendar date when lang is "fa"
     * and as the yyyy-MM-dd string otherwise; it needs packageInfo and lang to be set.
     */
    public final void setInstallDate() {
        try {

            DateConverter convertDate = new DateConverter();
            // Formatting and then parsing through df cuts the time down to local midnight of that
            // day, so the Calendar fields below describe the displayed day.
            String gregDate = df.format(new Date(packageInfo.firstInstallTime));
            Date date = df.parse(gregDate);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            int numYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so March, stored as 2, becomes 3 here.
            int numMonth = calendar.get(Calendar.MONTH) + 1;
            int numDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The Persian form is built from the converter's year, month and day fields, which are
            // read after gregorianToPersian runs, and is joined without zero padding.
            if (lang.equals("fa")) {
                convertDate.gregorianToPersian(numYear, numMonth, numDay);
                String persianDate = convertDate.year + "-" + convertDate.month + "-" + convertDate.day;

                tvInstalled.setText(NumberFormatUtils.ConvertNumberEngToPer(persianDate));
            } else {
                tvInstalled.setText(NumberFormatUtils.ConvertNumberPerToEng(gregDate));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as setInstallDate, but it uses lastUpdateTime and writes to tvLastModified.
     */
    public final void setModificationDate() {
        try {

            DateConverter convertDate = new DateConverter();
            String gregDate1 = df.format(new Date(packageInfo.lastUpdateTime));
            Date date1 = df.parse(gregDate1);
            Calendar calendar1 = new GregorianCalendar();
            calendar1.setTime(date1);
            int numYear1 = calendar1.get(Calendar.YEAR);
            int numMonth1 = calendar1.get(Calendar.MONTH) + 1;
            int numDay1 = calendar1.get(Calendar.DAY_OF_MONTH);
            if (lang.equals("fa")) {
                convertDate.gregorianToPersian(numYear1, numMonth1, numDay1);
                String persianDate1 = convertDate.year + "-" + convertDate.month + "-" + convertDate.day;

                tvLastModified.setText(NumberFormatUtils.ConvertNumberEngToPer(persianDate1));
            } else {
                tvLastModified.setText(NumberFormatUtils.ConvertNumberPerToEng(gregDate1));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the app's code size in textViewSizeApp. On API 26 and above it uses
     * StorageStatsManager; on older releases it calls the hidden PackageManager method through
     * reflection and gets the result in a callback.
     */
    public final void getPackageSizeInfo(Context context,String packageName) {

        // On API 26 and above, queryStatsForPackage needs usage access for packages other than
        // this app, which is the permission that onResume asks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            UserHandle  appUserHandle = Process.myUserHandle();

            for (StorageVolume volume : storageVolumes) {
                // applicationInfo does not change inside the loop, so for a system app every
                // volume is skipped and the size text is left unchanged.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }

                try {
                    UUID appUuid;
                    String uuidStr = volume.getUuid();
                    // appUuid parameter cannot be null, so treat it specially
                    if (uuidStr == null) {
                        appUuid = StorageManager.UUID_DEFAULT;
                    } else {
                        appUuid = UUID.fromString(uuidStr);
                    }
                    String info = "storage:" + appUuid + " : " + volume.getDescription(context) + " : " + volume.getState();
                    long bytesFree = storageStatsManager.getFreeBytes(appUuid);
                    String sizeFree = Formatter.formatShortFileSize(context, bytesFree);

                    long bytesTotal = storageStatsManager.getTotalBytes(appUuid);
                    String sizeTotal = Formatter.formatShortFileSize(context, bytesTotal);

                    // Throws for a volume that does not hold the package; the catch then moves on,
                    // and the text from an earlier volume stays as it was.
                    storageStats = storageStatsManager.queryStatsForPackage(appUuid, PACKAGE_NAME, appUserHandle);

                    String sizeCache0 = Formatter.formatShortFileSize(context, storageStats.getAppBytes());

                    String sizeCache = Formatter.formatShortFileSize(context, storageStats.getCacheBytes());

                    String sizeData = Formatter.formatShortFileSize(context, storageStats.getDataBytes());
                    // Only the app bytes are shown; the cache and data sizes are formatted but
                    // never displayed.
                    appSize1 = storageStats.getAppBytes();

                    // Each volume that succeeds overwrites the text, so with several matches the
                    // last volume wins.
                    if (lang.equals("fa")) {
                        textViewSizeApp.setText(NumberFormatUtils.ConvertNumberEngToPer(NumberFormatUtils.readableFileSize(appSize1, this)));
                    } else {
                        textViewSizeApp.setText(NumberFormatUtils.ConvertNumberPerToEng(NumberFormatUtils.readableFileSize(appSize1, this)));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {

            try {
                // On older releases the size call is hidden from the public API, so it is found by
                // name with its observer parameter type; if it is missing, the catch leaves the
                // size text empty.
                Method method = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, Class.forName("android.content.pm.IPackageStatsObserver"));
                method.invoke(context.getPackageManager(), packageName, new IPackageStatsObserver.Stub() {

                    @Override
                    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {

                        // Only codeSize is shown, matching the app-bytes figure used on newer
                        // releases. The callback comes on a binder thread, so the text is set on
                        // the UI thread.
                        appSize1 = stats.codeSize;
                        runOnUiThread(() -> {
                            if (lang.equals("fa")) {
                                textViewSizeApp.setText(NumberFormatUtils.ConvertNumberEngToPer(NumberFormatUtils.readableFileSize(appSize1, APActivityJalbeRexItemInfo.this)));
                            } else {
                                textViewSizeApp.setText(NumberFormatUtils.ConvertNumberPerToEng(NumberFormatUtils.readableFileSize(appSize1, APActivityJalbeRexItemInfo.this)));
                            }
                        });

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        }
    }

    /**
     * Request code 20 is the runtime request made after the explanation dialog. The flag is
     * cleared whatever the grant results are, so the next onResume checks the permissions again.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 20:
                isAskPermissionManuallyDialogShowing = false;
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResume() {
        super.onResume();

        // The flag is static, so it is shared by every instance; it stays true while one of the
        // permission dialogs or settings screens is open and is cleared from onActivityResult.
        if (!isAskPermissionManuallyDialogShowing) {
            isAskPermissionManuallyDialogShowing = true;
            // A non-empty list from PermissionUtil.getAllPermissions means that runtime
            // permissions still have to be requested.
            boolean permissionRequestWasNeeded = !PermissionUtil.getAllPermissions(this).isEmpty();
            if (permissionRequestWasNeeded) {
                // When Android suggests showing a rationale for external storage, the explanation
                // dialog opens (code 22); otherwise a dialog that sends the user to settings opens
                // (code 23).
                if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    startActivityForResult(new Intent(this, APActivityExplainPermissionCausality.class), 22);
                } else {
                    startActivityForResult(new Intent(this, APActivityAskPermissionManually.class), 23);
                }
            } else {
                isAskPermissionManuallyDialogShowing = false;
            }
            // Usage access is only asked for when no runtime permission is missing, so the two
            // dialogs never open together.
            if (!permissionRequestWasNeeded && !PermissionUtil.hasUsageStatsPermission(this)) {
                isAskPermissionManuallyDialogShowing = true;
                startActivityForResult(new Intent(this, APActivityAskUsageAccessPermissionManually.class), 24);
            }
        }

        final SharedPreferences generalSettings = Utilities.getEncryptedSharedPreferences(this);

        // Defaults to true, so the tour runs until step 8 stores false; because this runs on every
        // resume, a tour that was left open is drawn again at its saved step.
        boolean isShowSharedPreferencesMainActivity = generalSettings.getBoolean(getString(R.string.sharedpreference_key_for_show_app_protection_item_info), true);
        if (isShowSharedPreferencesMainActivity)
            setShowCase();

    }

    /**
     * Android delivers results before onResume, so clearing the flag here lets the following
     * onResume check the permissions again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Accepting the explanation requests the missing permissions with code 20; any other
            // result clears the flag and closes every activity in the task.
            case 22:
                List<String> missingPermissions = PermissionUtil.getAllPermissions(this);
                if (resultCode == RESULT_OK) {
                    ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 20);
                } else {
                    isAskPermissionManuallyDialogShowing = false;
                    finishAffinity();
                }
                break;
            // Accepting opens this app's own settings page (code 21) so the user can grant the
            // permissions there; declining closes the task.
            case 23:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 21);
                } else {
                    isAskPermissionManuallyDialogShowing = false;
                    finishAffinity();
                }
                break;
            // Coming back from this app's settings page only clears the flag; onResume then checks
            // the permissions again.
            case 21:
                isAskPermissionManuallyDialogShowing = false;
                break;
            // Accepting opens the system usage access list (code 25); declining closes the task,
            // just like the other dialogs.
            case 24:
                if (resultCode == RESULT_OK) {

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(intent, 25);


                } else {
                    isAskPermissionManuallyDialogShowing = false;
                    finishAffinity();
                }
                break;
            case 25:
                isAskPermissionManuallyDialogShowing = false;
                break;
            default:
                break;
        }
    }

    /**
     * When the FAB menu is open, back closes the menu and hides the dim overlay instead of leaving
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (!isFABOpen) {
            super.onBackPressed();
        } else {
            closeFABMenu();
            constraintLayoutPartBottomShowFAB.setBackgroundColor(Color.TRANSPARENT);
            constraintLayoutPartBottomShowFAB.setVisibility(View.GONE);

        }
    }

    /**
     * closes FAB menu
     */

    public final void closeFABMenu() {
        // Resets the flag first so that onBackPressed sees the menu as closed; the overlay is not
        // hidden here, so a caller has to hide it itself.
        isFABOpen = false;
        // Turns the main button back by 45 degrees and slides every child button and label back to
        // its resting place.
        fab.animate().rotationBy(-45);
        fab1.animate().translationY(0);
        fab2.animate().translationY(0);
        fab3.animate().translationY(0);
        fab4.animate().translationY(0);
        tv_fab1.animate().translationY(0);
        tv_fab2.animate().translationY(0);
        tv_fab3.animate().translationY(0);
        tv_fab4.animate().translationY(0);
        // The labels become invisible but keep their layout space, and the child buttons keep
        // their visibility.
        tv_fab1.setVisibility(View.INVISIBLE);
        tv_fab2.setVisibility(View.INVISIBLE);
        tv_fab3.setVisibility(View.INVISIBLE);
        tv_fab4.setVisibility(View.INVISIBLE);
    }

    /*
    Start for Coding Showcase
     */

    public final void setShowCase() {
        // Draws the tour step stored in counterShowcase, creating the showcase view once and
        // reusing it for later steps; any exception is only printed.
        try {
            String currentLang = Locale.getDefault().getDisplayLanguage();
            // The lock layout is shown on every call and is only hidden at step 8.
            lockPage_constraintLayout.setVisibility(View.VISIBLE);
            // Built only once, with this activity as its click listener, so the next, previous and
            // close buttons reach onClick.
            if (showcaseView == null) {
                showcaseView = new ShowcaseView.Builder(this)
                        .setTarget(new ViewTarget(tvRiskState))
                        .setOnClickListener(this)
                        .build();
            }

            // Steps 0 to 7 each point at one view with its own text. Step 8 hides the tour,
            // restores the fab's alpha and saves the preference that stops the tour from running
            // again. A value above 8 matches no case.
            switch (counterShowcase) {
                case 0:
                    // Set previous button Invisible

                    showcaseView.hidePreviousButton();
                    // Step 0 hides the previous button because onClick does not move below 0
                    // anyway; step 1 shows it again.
                    showcaseView.showNextButton();

                    String explain_0 = getString(R.string.txt_intro_app_protection_info_risk);
                    String title_0 = getString(R.string.app_info);
                    showcaseView.setContentTitle(title_0);

                    showcaseView.setShowcase(new ViewTarget(tvRiskState), true, false);
                    showcaseView.setContentText(explain_0);
                    showcaseView.setButtonText(getString(R.string.next));
                    break;
                case 1:
                    String title_1 = getString(R.string.app_info);
                    String explain_1_0 = getString(R.string.txt_intro_app_protection_info_version);
                    showcaseView.setContentTitle(title_1);
                    showcaseView.setButtonText(getString(R.string.next));
                    showcaseView.showPreviousButton();

                    showcaseView.setShowcase(new ViewTarget(tvVersion), true, false);
                    showcaseView.setContentText(explain_1_0);
                    break;

                case 2:
                    String title_2 = getString(R.string.app_info);
                    showcaseView.setContentTitle(title_2);
                    showcaseView.setButtonText(getString(R.string.next));

                    String explain_1_1 = getString(R.string.txt_intro_app_protection_info_size);
                    showcaseView.setShowcase(new ViewTarget(textViewSizeApp), true, false);
                    showcaseView.setContentText(explain_1_1);
                    break;

                case 3:

                    showcaseView.showNextButton();
                    String title_3 = getString(R.string.app_info);
                    showcaseView.setContentTitle(title_3);
                    showcaseView.setButtonText(getString(R.string.next));

                    String explain_1 = getString(R.string.txt_intro_app_protection_info_installed);
                    showcaseView.setShowcase(new ViewTarget(tvInstalled), true, true);
                    showcaseView.setContentText(explain_1);
                    break;
                case 4:

                    showcaseView.showNextButton();
                    String title_4 = getString(R.string.app_info);
                    showcaseView.setContentTitle(title_4);
                    showcaseView.setButtonText(getString(R.string.next));
                    String explain_2 = getString(R.string.txt_intro_app_protection_info_modified);
                    showcaseView.setShowcase(new ViewTarget(tvLastModified), true, true);
                    showcaseView.setContentText(explain_2);
                    break;
                case 5:
                    showcaseView.showNextButton();
                    String title_5 = getString(R.string.app_info);
                    showcaseView.setContentTitle(title_5);
                    showcaseView.setButtonText(getString(R.string.next));
                    String explain_3 = getString(R.string.txt_intro_app_protection_info_scan_button);
                    showcaseView.setShowcase(new ViewTarget(scanAppFab), true, true);
                    showcaseView.setContentText(explain_3);
                    break;
                case 6:
                    showcaseView.showNextButton();
                    String title_6 = getString(R.string.app_info);
                    showcaseView.setContentTitle(title_6);
                    showcaseView.setButtonText(getString(R.string.next));
                    String explain_3_1 = getString(R.string.txt_intro_app_protection_segment_button);
                    showcaseView.setShowcase(new ViewTarget(segmentedButtonGroup), true, true);
                    showcaseView.setContentText(explain_3_1);
                    break;
                case 7:
                    // At step 7 the next button is hidden, so the tour ends through the close
                    // button, which jumps to step 8; going back to step 6 shows the next button
                    // again.
                    showcaseView.hideNextButton();
                    showcaseView.showPreviousButton();

                    showcaseView.setButtonText(getString(R.string.next));
                    String titleFor = getString(R.string.app_info);
                    showcaseView.setContentTitle(titleFor);
                    showcaseView.setButtonText(getString(R.string.next));
                    String fabFor = getString(R.string.txt_intro_app_protection_info_fab_more);
                    showcaseView.setShowcase(new ViewTarget(fab), true, true);
                    showcaseView.setContentText(fabFor);
                    break;

                case 8:
                    // After the tour is hidden, the lock layout is removed so the screen below can
                    // be used again.
                    showcaseView.hide();
                    lockPage_constraintLayout.setVisibility(View.GONE);

                    // Only the main fab has its alpha reset to fully opaque; if that throws, the
                    // trace is printed and the loop stops.
                    View[] views = {fab};
                    //Set all view is visible
                    for (View view2 : views) {
                        try {
                            view2.setAlpha(1.0f);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            break;
                        }
                    }
                    // Writing false makes onResume skip the tour from now on.
                    final SharedPreferences generalSettings = Utilities.getEncryptedSharedPreferences(this);
                    generalSettings.edit()
                            .putBoolean(getString(R.string.sharedpreference_key_for_show_app_protection_item_info), false)
                            .apply();

                    break;
            }
            // This runs after every step, including step 8, so touches stay blocked while the tour
            // view is showing.
            showcaseView.setBlocksTouches(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Moves the tour one step back or forward, or jumps to the final step, and then redraws it
     * through setShowCase.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Close jumps straight to step 8, which hides the tour and saves that it has been
                // seen.
                case R.id.showcaseClose_button:
                    //showCase close click
                    counterShowcase = 8;
                    setShowCase();
                    break;
                case R.id.showcasePrevious_button:
                    // Previous stops at step 0, so the counter never goes negative.
                    if (counterShowcase == 0) {
                        break;
                    }
                    counterShowcase--;
                    setShowCase();
                    break;
                case R.id.showcaseNext_button:
                    // Next has no upper limit here; step 7 hides the next button, which keeps the
                    // counter from going past the tour's steps.
                    counterShowcase++;
                    setShowCase();
                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
