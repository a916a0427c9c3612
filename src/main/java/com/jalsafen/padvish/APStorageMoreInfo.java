/*
 * Shows details for one installed app, picked by a package-name extra in the launching intent.
 * onCreate finds that app among the installed applications and fills in its icon, label, version,
 * required features, device-admin status, paths and install dates. It lists the requested
 * permissions under the platform permission groups they belong to, plus an "other" section, and
 * builds a risk score from fixed weights that picks a coloured privacy icon. It also talks to
 * APService through a pair of Messengers: bindToService binds and sendMessage sends requests while
 * bound, and onScanProgress hands progress data to a UI-thread updater. onBackPressed and
 * onDestroy both unbind and cancel refreshTimer.
 */
package com.jalsafen.padvish;

import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.app.a;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsafen.padvish.APAntiTheft.AntiTheftCallback;
import com.jalsafen.padvish.APServices.APService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

/**
 * Receives anti-theft callbacks through AntiTheftCallback; onMessage ignores them, and
 * showNotification posts a notification of its own.
 */
public class APStorageMoreInfo extends android.support.v7.app.d
        implements AntiTheftCallback {
    public static boolean isVisible = false;
    private PackageManager packageManager = null;
    /**
     * Filled once in onCreate from getInstalledApplicationList and then searched one by one for
     * the requested package.
     */
    private List installedApps = null;
    public LinearLayout contentLayout;
    /**
     * These three arrays are replaced for each permission group that has matches and again for the
     * "other" section, so after onCreate they hold only the views of the last section built.
     */
    public TextView[] permissionTexts;
    public TextView[] spacerTexts;
    public View[] dividers;
    public TextView appNameView;
    LinearLayout backLayout;
    /**
     * The same instance must be passed to bindService and unbindService, so it must not be swapped
     * while serviceBound is true.
     */
    ServiceConnection serviceConnection;
    /**
     * Flag indicating whether we have called bind on the service.
     */
    public boolean serviceBound;
    public Animation transitionAnimation;
    public String packageName;
    public TextView scanStatusView;
    /**
     * Grows during onCreate by group and permission weights and is capped at 100 before it picks
     * the privacy icon.
     */
    public double riskScore = 0.0;
    /**
     * Becomes true when any active device admin component belongs to this package.
     */
    public boolean isAdmin = false;
    public boolean isMalicious = false;
    /**
     * Overwritten in onCreate from the "isStoragePageParent" extra, which defaults to false when
     * absent, so the initial true never lasts past onCreate.
     */
    public boolean isStoragePageParent = true;
    ArrayList warningList = new ArrayList<>();
    ImageView leftIcon;
    ImageView okScanIcon;
    ImageView privacyIcon;
    NotificationHelper notificationHelper;
    /**
     * Kept as a field because onCreate uses it as the index of its per-permission loop.
     */
    int permissionIndex;
    List pendingList;
    TextView packageNameView;
    ImageView scanShowMoreIcon;
    /**
     * Object used as a lock.
     */
    final Object lock = new Object();
    /**
     * Messenger that receives replies from the service.
     */
    Messenger replyMessenger = null;
    /**
     * Messenger used for communicating with the service.
     */
    Messenger serviceMessenger = null;
    Timer refreshTimer;
    List pendingItems = new ArrayList<>();
    int currentFileCount = 0;
    int allFileCount = 0;
    int progressCount = 0;
    /**
     * Cleared after the first progress message that onScanProgress accepts.
     */
    boolean isFirstUpdate = true;
    /**
     * Gates onScanProgress: progress messages are dropped while this is false.
     */
    boolean scanActive = false;
    boolean isPaused = false;
    /**
     * Replaced wholesale by the list carried in each accepted progress message.
     */
    List malwareList = new ArrayList<>();

    /**
     * Binds only when APService reports that it is running, so this path does not create the
     * service through BIND_AUTO_CREATE.
     */
    static void bindIfServiceRunning(APStorageMoreInfo activity) {
        if (APService.isRunning()) {
            activity.bindToService();
        }
    }

    /**
     * Of the values in the message bundle, only State, Name and the malware list are kept. The
     * view update goes through runOnUiThread with a ScanStatusUpdater that carries state and name.
     * The bundle key "MalewareList" must match the sender's key exactly, or the list becomes null.
     */
    static void onScanProgress(APStorageMoreInfo activity, Message message) {
        if (activity.scanActive) {
            message.getData().getInt("CurrentFileCount");
            message.getData().getInt("AllFileCount");
            String state = message.getData().getString("State");
            String name = message.getData().getString("Name");
            message.getData().getString("Path");
            activity.malwareList = message.getData().getParcelableArrayList("MalewareList");
            activity.runOnUiThread(new ScanStatusUpdater(activity, state, name));
            activity.isFirstUpdate = false;
        }
    }

    /**
     * Asks the service for status with what=34 and no data; sendMessage drops it unless the
     * activity is bound and holds a service messenger.
     */
    static void requestScanStatus(APStorageMoreInfo activity) {
        activity.sendMessage(34, null);
    }

    /**
     * Joins every non-null feature name, each followed by a newline, and skips entries whose name
     * is null. For names ["android.hardware.camera", null] the result is
     * "android.hardware.camera\n". When nothing is appended it returns the literal "null", which
     * onCreate compares by reference.
     */
    private static String featureNames(FeatureInfo[] faetureInfo) {
        String faetureNamesStr = "";

        for (int i = 0; i < faetureInfo.length; i++) {
            if (!(faetureInfo[i].name == null)) faetureNamesStr += faetureInfo[i].name + "\n";

        }

        // faetureNamesStr still refers to the initial "" literal only if no name was appended,
        // because each += makes a new String.
        if (faetureNamesStr == "") {
            return "null";
        } else {
            return faetureNamesStr;
        }
    }

    /**
     * Returns the requested permissions that belong to the given group, sorted.
     */
    private ArrayList getRequestedPermissionsInGroup(String groupName, String[] requestedPermissions) {

        ArrayList list = new ArrayList();

        try {
            // If the group name is unknown, NameNotFoundException is caught and an empty list is
            // returned.
            List<PermissionInfo> permissions = packageManager.queryPermissionsByGroup(groupName, PackageManager.GET_META_DATA);

            if (permissions != null) {
                for (PermissionInfo permissionInfo : permissions) {
                    String permName = permissionInfo.name;

                    // Null and empty platform names are replaced by placeholder strings before
                    // they are compared with the requested names.
                    if (permName == null) {
                        permName = "null";
                    } else if (permName.isEmpty()) {
                        permName = "empty";
                    }

                    for (String requestedPermission : requestedPermissions) {
                        if (requestedPermission.equals(permName)) {
                            list.add(permName);
                            // The break stops at the first matching request, so each platform
                            // permission is added at most once even if the app requests it twice.
                            break;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Sorting in natural String order keeps the rows of a group in alphabetical order by full
        // permission name.
        Collections.sort(list);
        return list;
    }

    final void bindToService() {
        // serviceBound records whether binding started; it is false if bindService fails.
        // BIND_AUTO_CREATE starts the service when needed, and BIND_ABOVE_CLIENT ranks the
        // service's importance above this activity's.
        serviceBound = this.bindService(new Intent(this, APService.class), serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT);
    }

    /**
     * While bound, first sends what=2 with replyMessenger attached, if a service messenger is
     * known, and then unbinds. A RemoteException is logged and the unbind still happens. Resetting
     * serviceBound lets onBackPressed and onDestroy both call this without a second unbindService.
     */
    final void unbindFromService() {
        if (serviceBound) {
            if (serviceMessenger != null) {
                try {
                    Message msg = Message.obtain(null, 2);
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Detach our existing connection.
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Releases the service binding and the timer before finishing; super.onBackPressed is not
     * called, and finish closes the activity.
     */
    @Override
    public void onBackPressed() {
        unbindFromService();

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apstorage_more_info);
        d().a();
        d().a().a(true);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
        a actionBar = d().a();
        d().a();
        actionBar.b();
        d().a().a(R.layout.actionbarlayout);
        backLayout = (LinearLayout) findViewById(R.id.Back);
        leftIcon = (ImageView) findViewById(R.id.left);
        appNameView = (TextView) findViewById(R.id.app_namePrivacy);
        contentLayout = (LinearLayout) findViewById(R.id.linearLayoutMorInfo);

        // When the default locale's display language matches none of the three fixed strings, the
        // back icon and left gravity are used; otherwise the front icon and right gravity. The
        // same test is repeated below to order icons and labels in each row.
        if (!Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") && !Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") && !Locale.getDefault().getDisplayLanguage().equals("Fa")) {
            leftIcon.setImageResource(R.drawable.back);
            contentLayout.setGravity(Gravity.LEFT);
        } else {
            leftIcon.setImageResource(R.drawable.front);
            contentLayout.setGravity(Gravity.RIGHT);
        }

        backLayout.setOnClickListener(new BackButtonListener(this));
        TextView title = (TextView) findViewById(R.id.TitleText);
        title.setText(getString(R.string.more_information));
        packageManager = getPackageManager();
        getIntent().getExtras();
        okScanIcon = (ImageView) findViewById(R.id.appOkScanShowMore) ;
        okScanIcon.setVisibility(View.GONE);
        Intent intent = getIntent();
        // If no installed app has this package name, the loop below matches nothing and every
        // detail view keeps its layout defaults.
        String packageName = intent.getStringExtra("com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY");

        if (intent.getBooleanExtra("isStoragePageParent", false)) {
            isStoragePageParent = true;
        } else {
            isStoragePageParent = false;
        }

        try {
            // The list is scanned in order, and the first app whose packageName matches is
            // handled; the break at the end of the block stops the search.
            installedApps = getInstalledApplicationList(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));

            for (int appIndex = 0; appIndex < installedApps.size(); appIndex++) {

                if (((ApplicationInfo) installedApps.get(appIndex)).packageName.equals(packageName) ) {
                    final ApplicationInfo app = (ApplicationInfo) installedApps.get(appIndex);
                    String appName = packageManager.getApplicationLabel(app).toString();
                    Drawable icon = packageManager.getApplicationIcon(app);
                    // GET_PERMISSIONS fills requestedPermissions. If the package vanishes,
                    // NameNotFoundException skips the rest of setup and is logged by the outer
                    // catch.
                    PackageInfo pkgInfo = packageManager.getPackageInfo(app.packageName, PackageManager.GET_CONFIGURATIONS | PackageManager.GET_PERMISSIONS);
                    ImageView iconView = (ImageView) findViewById(R.id.app_icon);
                    iconView.setImageDrawable(icon);
                    TextView appNameView = (TextView) findViewById(R.id.app_name);
                    appNameView.setText(appName);
                    this.packageName = pkgInfo.packageName;
                    packageNameView = (TextView) findViewById(R.id.package_name);
                    packageNameView.setText(this.packageName);
                    TextView apvnView = (TextView) findViewById(R.id.version_name);
                    scanStatusView = (TextView) findViewById(R.id.scanStatus);

                    apvnView.setText(pkgInfo.versionName);
                    FeatureInfo[] reqFactures = pkgInfo.reqFeatures;

                    TextView featureView = (TextView) findViewById(R.id.features);
                    TextView featureViewLbl = (TextView) findViewById(R.id.req_feature);
                    View featureSpaceBar = (View) findViewById(R.id.lineFeature);
                    // The feature row, its label and its divider are hidden when the app declares
                    // no features or none of them has a name.
                    if ((reqFactures == null) || ((reqFactures != null) && (featureNames(reqFactures) == "null"))) {
                        featureView.setVisibility(View.GONE);
                        featureViewLbl.setVisibility(View.GONE);
                        featureSpaceBar.setVisibility(View.GONE);
                    } else {
                        if (!(featureNames(reqFactures) == "null")) {
                            featureView.setText(featureNames(reqFactures));
                        }
                    }

                    TextView appIsAdminVeiw = (TextView) findViewById(R.id.appIsAdmin);
                    TextView labelAdminView = (TextView) findViewById(R.id.app_is_admin);
                    View adminSpaceView = (View) findViewById(R.id.lineAdmin);

                    DevicePolicyManager mDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
                    // getActiveAdmins can return null when no admin is active, hence the null
                    // check before the scan.
                    List<ComponentName> cNames = mDPM.getActiveAdmins();

                    if ((cNames != null) && (!cNames.isEmpty())) {
                        for (int i = 0; i < cNames.size(); i++) {
                            if (this.packageName.equals(cNames.get(i).getPackageName())) {
                                isAdmin = true;
                            }
                        }
                    }

                    if (isAdmin) {
                        appIsAdminVeiw.setText(R.string.application_is_admin);
                    } else {
                        appIsAdminVeiw.setVisibility(View.GONE);
                        labelAdminView.setVisibility(View.GONE);
                        adminSpaceView.setVisibility(View.GONE);
                    }

                    String[] requestedPermissions = pkgInfo.requestedPermissions;
                    TextView reqPermissionView;

                    // With no requested permissions the score stays 0 and the icon is set straight
                    // to green, skipping the scoring below.
                    if (requestedPermissions == null) {
                        reqPermissionView = (TextView) findViewById(R.id.req_permission);
                        reqPermissionView.setText(R.string.no_permission);
                        privacyIcon = (ImageView) findViewById(R.id.app_iconPrivacy);
                        privacyIcon.setImageResource(R.drawable.brakesystemwarninggreen);
                    } else {

                        // Maps each shown group name to its matched requested permissions; the
                        // loop after the groups uses it to find permissions that belong to no
                        // shown group.
                        Map permissionToGroupMap = new HashMap();

                        // These params objects are shared by many views. Each group mutates
                        // paramsLabelPermissionGroup.gravity, so every view holding it sees the
                        // last value set.
                        LinearLayout.LayoutParams paramsSeparatorBar = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                        paramsSeparatorBar.setMargins(0, 0, 0, 0);
                        LinearLayout.LayoutParams paramsDividerView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        paramsDividerView.setMargins(0, 10, 0, 10);
                        LinearLayout.LayoutParams paramsSpaceView = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                        paramsSpaceView.setMargins(0, 0, 0, 0);
                        LinearLayout.LayoutParams paramsLabelPermissionGroup = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        // Each platform permission group that matches at least one requested
                        // permission gets a header row, one row per permission and a gradient
                        // divider; groups with no matches add nothing.
                        List<PermissionGroupInfo> permissionsGroups = packageManager.getAllPermissionGroups(PackageManager.GET_PERMISSIONS);

                        int counter = 0;
                        for (PermissionGroupInfo permissionGroupInfo : permissionsGroups) {

                            String groupName = permissionGroupInfo.name;
                            LinearLayout LayoutPermissionGroup = new LinearLayout(this);
                            LayoutPermissionGroup.setOrientation(LinearLayout.HORIZONTAL);

                            TextView labelPermissionGroup = new TextView(this);
                            View dividerView = new View(this);
                            ImageView iconRegister = new ImageView(this);
                            View vrticalSpace = new View(this);

                            vrticalSpace.setBackgroundColor(getResources().getColor(R.color.Text));
                            vrticalSpace.setLayoutParams(paramsSeparatorBar);
                            iconRegister.setImageResource(permissionGroupInfo.icon);
                            // If the group has no icon resource, or it cannot be loaded, the
                            // drawable is null and a built-in paste icon is used instead.
                            if (iconRegister.getDrawable() == null) {
                                iconRegister.setImageResource(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);

                            }
                            iconRegister.setColorFilter(getResources().getColor(R.color.TextTopicWidget));
                            dividerView.setLayoutParams(paramsDividerView);
                            dividerView.setBackgroundResource(R.drawable.gradient);
                            CharSequence permissionGroupTitle = permissionGroupInfo.loadLabel(packageManager);
                            labelPermissionGroup.setText(permissionGroupTitle);
                            labelPermissionGroup.setLayoutParams(paramsLabelPermissionGroup);
                            labelPermissionGroup.setTypeface(labelPermissionGroup.getTypeface(), Typeface.BOLD);

                            // Listed sensitive groups weigh 7 and all others 1; a weight of 7 or
                            // more turns the header red.
                            double permissionGroupRisk = getPermissionGroupRisk(permissionGroupInfo.name);

                            if (permissionGroupRisk >= 7) {
                                labelPermissionGroup.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                labelPermissionGroup.setTextColor(Color.BLACK);
                            }

                            ArrayList<String> permissionsInGroup = getRequestedPermissionsInGroup(groupName, requestedPermissions);

                            if (permissionsInGroup.size() > 0) {
                                // Each matched group adds its weight once, and each matched
                                // permission adds its own weight. For LOCATION with
                                // ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION that is 7 + 2 +
                                // 2 = 11.
                                riskScore += permissionGroupRisk;

                                // Left-aligned layout puts the icon before the label;
                                // right-aligned layout reverses the order.
                                if (!Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") && !Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") && !Locale.getDefault().getDisplayLanguage().equals("Fa")) {
                                    paramsLabelPermissionGroup.gravity = Gravity.LEFT;
                                    labelPermissionGroup.setGravity(Gravity.LEFT);
                                    LayoutPermissionGroup.setLayoutParams(paramsLabelPermissionGroup);
                                    LayoutPermissionGroup.addView(iconRegister);
                                    vrticalSpace.setLayoutParams(paramsSpaceView);
                                    LayoutPermissionGroup.addView(labelPermissionGroup);
                                } else {
                                    paramsLabelPermissionGroup.gravity = Gravity.RIGHT;
                                    labelPermissionGroup.setGravity(Gravity.RIGHT);
                                    LayoutPermissionGroup.setLayoutParams(paramsLabelPermissionGroup);
                                    vrticalSpace.setLayoutParams(paramsSpaceView);
                                    LayoutPermissionGroup.addView(labelPermissionGroup);
                                    LayoutPermissionGroup.addView(iconRegister);
                                }

                                contentLayout.addView(LayoutPermissionGroup);

                                permissionTexts = new TextView[permissionsInGroup.size()];
                                spacerTexts = new TextView[permissionsInGroup.size()];
                                dividers = new View[permissionsInGroup.size()];
                                LinearLayout[] LayoutPermissionName = new LinearLayout[permissionsInGroup.size()];


                                for (permissionIndex = 0; permissionIndex < permissionsInGroup.size(); permissionIndex++) {

                                    riskScore += getPermissionRisk(permissionsInGroup.get(permissionIndex));

                                    permissionTexts[permissionIndex] = new TextView(this);
                                    spacerTexts[permissionIndex] = new TextView(this);
                                    dividers[permissionIndex] = new TextView(this);
                                    LayoutPermissionName[permissionIndex] = new LinearLayout(this);
                                    permissionTexts[permissionIndex].setTypeface(labelPermissionGroup.getTypeface(), Typeface.NORMAL);

                                    // The group is queried again for each permission to find its
                                    // PermissionInfo, so the row can show the platform label
                                    // shortened by shortenPermissionName.
                                    List<PermissionInfo> permissionsInfo = packageManager.queryPermissionsByGroup(groupName, PackageManager.GET_META_DATA);

                                    if (permissionsInfo != null) {
                                        for (PermissionInfo permissionInfo : permissionsInfo) {

                                            String permName = permissionInfo.name;

                                            if ((permissionsInGroup.get(permissionIndex)).equals(permName)) {

                                                permissionTexts[permissionIndex].setText(" " + shortenPermissionName(String.valueOf(permissionInfo.loadLabel(packageManager))));
                                                spacerTexts[permissionIndex].setText("       ");
                                                dividers[permissionIndex].setLayoutParams(paramsSeparatorBar);
                                                dividers[permissionIndex].setBackgroundColor(getResources().getColor(R.color.Text));
                                                LayoutPermissionName[permissionIndex].setOrientation(LinearLayout.HORIZONTAL);

                                                if (!Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") && !Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") && !Locale.getDefault().getDisplayLanguage().equals("Fa")) {
                                                    LayoutPermissionName[permissionIndex].addView(permissionTexts[permissionIndex]);
                                                    permissionTexts[permissionIndex].setGravity(Gravity.LEFT);
                                                    LayoutPermissionName[permissionIndex].setGravity(Gravity.LEFT);
                                                } else {
                                                    // Only the right-aligned branch forces a two-line
                                                    // minimum height on permission text.
                                                    permissionTexts[permissionIndex].setMinLines(2);
                                                    LayoutPermissionName[permissionIndex].addView(permissionTexts[permissionIndex]);
                                                    permissionTexts[permissionIndex].setGravity(Gravity.RIGHT);
                                                    LayoutPermissionName[permissionIndex].setGravity(Gravity.RIGHT);
                                                }
                                            }

                                        }

                                    }
                                    // The row is added even if no PermissionInfo matched, which
                                    // leaves an empty row.
                                    contentLayout.addView(LayoutPermissionName[permissionIndex]);
                                }

                                contentLayout.addView(dividerView);
                                permissionToGroupMap.put(groupName, permissionsInGroup);
                            }
                        }

                        // A requested permission goes to the "other" section only if it appears in
                        // no list stored in permissionToGroupMap. The check scans every stored
                        // group.
                        List permissionsNotInGroup = new ArrayList();


                        for (String permission : requestedPermissions) {
                            boolean contains = false;
                            for (Iterator iteratorIn = permissionToGroupMap.keySet().iterator(); iteratorIn.hasNext(); ) {
                                String key = (String) iteratorIn.next();
                                List permsInPermissionGroup = (List) permissionToGroupMap.get(key);
                                for (String permInGroup : (List<String>) permsInPermissionGroup) {
                                    if (permission.equals(permInGroup)) {
                                        contains = true;
                                        break;
                                    }
                                }
                            }
                            if (contains == false) {
                                permissionsNotInGroup.add(permission);
                            }
                        }

                        // Ungrouped permissions get a header with a fixed icon and label and
                        // numbered rows. They add nothing to riskScore.
                        if (permissionsNotInGroup.size() > 0) {

                            LinearLayout[] LayoutPermissionName;
                            LayoutPermissionName = new LinearLayout[permissionsNotInGroup.size()];
                            spacerTexts = new TextView[permissionsNotInGroup.size()];
                            dividers = new View[permissionsNotInGroup.size()];

                            new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams paramsLabelOtherPermissions = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                            TextView otherPermNamesLabel = new TextView(this);
                            otherPermNamesLabel.setTextColor(Color.BLACK);
                            otherPermNamesLabel.setTypeface(otherPermNamesLabel.getTypeface(), Typeface.BOLD);
                            otherPermNamesLabel.setLayoutParams(paramsLabelOtherPermissions);
                            ImageView iconRegisterOhter = new ImageView(this);
                            iconRegisterOhter.setLayoutParams(paramsLabelOtherPermissions);
                            iconRegisterOhter.setImageResource(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
                            iconRegisterOhter.setColorFilter(getResources().getColor(R.color.Text));
                            otherPermNamesLabel.setText(" " + getString(R.string.other_permission_group));

                            LinearLayout layoutOtherPermissions = new LinearLayout(this);
                            layoutOtherPermissions.setOrientation(LinearLayout.HORIZONTAL);

                            if (!Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") && !Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") && !Locale.getDefault().getDisplayLanguage().equals("Fa")) {

                                layoutOtherPermissions.addView(iconRegisterOhter);
                                layoutOtherPermissions.addView(otherPermNamesLabel);
                                layoutOtherPermissions.setLayoutParams(paramsLabelOtherPermissions);

                            } else {

                                layoutOtherPermissions.addView(otherPermNamesLabel);
                                layoutOtherPermissions.addView(iconRegisterOhter);
                                layoutOtherPermissions.setLayoutParams(paramsLabelOtherPermissions);

                            }

                            contentLayout.addView(layoutOtherPermissions);

                            permissionTexts = new TextView[permissionsNotInGroup.size()];

                            for (int index = 0; index < permissionsNotInGroup.size(); index++) {

                                // counter starts at 0 and only grows here, so the rows are
                                // numbered 1, 2, … in the order of requestedPermissions.
                                counter++;

                                LayoutPermissionName[index] = new LinearLayout(this);

                                permissionTexts[index] = new TextView(this);
                                permissionTexts[index].setTypeface(otherPermNamesLabel.getTypeface(), Typeface.NORMAL);
                                permissionTexts[index].setText(String.valueOf(counter) + " - " + shortenPermissionName(permissionsNotInGroup.get(index).toString()));
                                LinearLayout.LayoutParams paramsLabelPermissionNames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                paramsLabelPermissionNames.gravity = Gravity.LEFT;
                                permissionTexts[index].setLayoutParams(paramsLabelPermissionNames);
                                LayoutPermissionName[index].setOrientation(LinearLayout.HORIZONTAL);
                                LayoutPermissionName[index].addView(permissionTexts[index]);

                                contentLayout.addView(LayoutPermissionName[index]);

                            }

                            permissionToGroupMap.put("Other Permission(S)", permissionsNotInGroup);

                        }
                        privacyIcon = (ImageView) findViewById(R.id.app_iconPrivacy);

                        // After the cap, under 15 is green, 15 to 30 yellow, over 30 to 50 orange
                        // and over 50 red. For example, LOCATION at 11 stays green, and adding the
                        // CAMERA group with CAMERA (7 + 2) gives 20, which is yellow.
                        if (riskScore > 100) riskScore = 100;

                        if (riskScore >= 15.0 && riskScore <= 30.0) {
                            privacyIcon.setImageResource(R.drawable.brakesystemwarningyellow);
                        } else if (riskScore > 30 && riskScore <= 50) {
                            privacyIcon.setImageResource(R.drawable.brakesystemwarningorange);
                        } else if (riskScore > 50) {
                            privacyIcon.setImageResource(R.drawable.brakesystemwarningred);
                        } else if (riskScore < 15) {
                            privacyIcon.setImageResource(R.drawable.brakesystemwarninggreen);
                        }
                    }


                    TextView srcDirView = (TextView) findViewById(R.id.src_dir);
                    srcDirView.setText(app.sourceDir);
                    final String srcDir = app.sourceDir;
                    String dataDir = app.dataDir;
                    TextView dataDirView = (TextView) findViewById(R.id.data_dir);
                    dataDirView.setText(dataDir);
                    TextView targetVerView = (TextView) findViewById(R.id.ter_ver);
                    targetVerView.setText(String.valueOf(app.targetSdkVersion));
                    TextView installedTimeView = (TextView) findViewById(R.id.installed);
                    installedTimeView.setText(formatDate(pkgInfo.firstInstallTime));
                    TextView lastModifiedTime = (TextView) findViewById(R.id.last_modified);
                    lastModifiedTime.setText(formatDate(pkgInfo.lastUpdateTime));

                    scanShowMoreIcon = (ImageView) findViewById(R.id.appScanShowMore);
                    scanShowMoreIcon.setOnClickListener(new ScanShowMoreListener(this, srcDir));

                    // Delete is enabled only for apps that are neither system apps nor updated
                    // system apps.
                    String sysApp = ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? "dis" : ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) ? "dis" : "OK";
                    Button buttonDelete = (Button) findViewById(R.id.delete);

                    if (sysApp.equals("OK")) {
                        buttonDelete.setEnabled(true);
                        buttonDelete.setOnClickListener(new DeleteAppListener(this));
                    } else buttonDelete.setEnabled(false);

                    // Open is enabled only when the package manager returns a launch intent for
                    // the package.
                    String canBeOpened = (packageManager.getLaunchIntentForPackage(app.packageName) != null) ? "OK" : "dis";
                    Button buttonOpen = (Button) findViewById(R.id.open);

                    if (canBeOpened.equals("OK")) {
                        buttonOpen.setEnabled(true);
                        buttonOpen.setOnClickListener(new OpenAppListener(this));
                    } else buttonOpen.setEnabled(false);

                    Button showMore = (Button) findViewById(R.id.showMore);
                    showMore.setOnClickListener(new ShowMoreListener(this));

                    break;
                }

            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }



    /**
     * Calling it again after onBackPressed has no further effect, because unbindFromService checks
     * serviceBound and a second Timer.cancel does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindFromService();

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }


    /**
     * Sends what=i with Integer 0 as obj, replyMessenger as replyTo and bd as data, which may be
     * null. When unbound, or before a service messenger is known, the message is dropped silently.
     */
    final void sendMessage(int i, Bundle bd) {
        if (serviceBound) {
            if (serviceMessenger != null) {
                try {
                    Message msg = Message.obtain(null, i, Integer.valueOf(0));
                    msg.replyTo = replyMessenger;
                    msg.setData(bd);
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Formats epoch milliseconds with the default time zone and locale; 0 in a UTC zone gives
     * "1970-01-01 00:00".
     */
    private static String formatDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * Removes fixed prefixes one after another. "android.permission.INTERNET" becomes
     * "permission.INTERNET" and then "INTERNET". "com.android.voicemail.permission.ADD_VOICEMAIL"
     * loses "android.", then "com.", then "permission.", which leaves "voicemail.ADD_VOICEMAIL".
     */
    private static String shortenPermissionName(String permissionName) {
        return permissionName.replace("android.", "").replace("com.", "").replace("org.", "").replace("android.", "").replace("launcher.", "").replace("permission.", "").replace("android.permission.sec", "").replace("com.android.launcher.permission.", "");
    }

    /**
     * Copies every element into a new list whatever its flags, since all three branches add it. An
     * element whose cast or flag read throws is logged and skipped.
     */
    private static List getInstalledApplicationList(List applications) {

        List appList = new ArrayList();
        ApplicationInfo app;


        for (Iterator i = applications.iterator(); i.hasNext(); ) {
            try {
                app = (ApplicationInfo) i.next();

                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    appList.add(app);
                } else if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    appList.add(app);
                } else {
                    appList.add(app);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return appList;
    }

    /**
     * The twelve listed groups weigh 7 and any other name weighs 1. Matching uses the full group
     * name, and a null name throws from the String switch.
     */
    public static double getPermissionGroupRisk(String groupName) {
        switch (groupName) {
            case "android.permission-group.CONTACTS":
                return 7.0;
            case "android.permission-group.ACCOUNTS":
                return 7.0;
            case "android.permission-group.PHONE_CALLS":
                return 7.0;
            case "android.permission-group.CALENDAR":
                return 7.0;
            case "android.permission-group.CAMERA":
                return 7.0;
            case "android.permission-group.PHONE":
                return 7.0;
            case "android.permission-group.LOCATION":
                return 7.0;
            case "android.permission-group.MESSAGES":
                return 7.0;
            case "android.permission-group.STORAGE":
                return 7.0;
            case "android.permission-group.SENSORS":
                return 7.0;
            case "android.permission-group.MICROPHONE":
                return 7.0;
            case "android.permission-group.SMS":
                return 7.0;
            default:
                return 1.0;
        }
    }

    /**
     * The twenty-four listed full permission names weigh 2 and any other weighs 0.5. The names are
     * matched before shortening, and a null name throws from the String switch.
     */
    public static double getPermissionRisk(String permissionName) {
        switch (permissionName) {
            case "android.permission.READ_CONTACTS":
                return 2.0;
            case "android.permission.WRITE_CONTACTS":
                return 2.0;
            case "android.permission.GET_ACCOUNTS":
                return 2.0;
            case "android.permission.ACCESS_FINE_LOCATION":
                return 2.0;
            case "android.permission.ACCESS_COARSE_LOCATION":
                return 2.0;
            case "android.permission.READ_PHONE_STATE":
                return 2.0;
            case "android.permission.CALL_PHONE":
                return 2.0;
            case "android.permission.READ_CALL_LOG":
                return 2.0;
            case "android.permission.WRITE_CALL_LOG":
                return 2.0;
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                return 2.0;
            case "android.permission.USE_SIP":
                return 2.0;
            case "android.permission.PROCESS_OUTGOING_CALLS":
                return 2.0;
            case "android.permission.READ_EXTERNAL_STORAGE":
                return 2.0;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return 2.0;
            case "android.permission.READ_CALENDAR":
                return 2.0;
            case "android.permission.WRITE_CALENDAR":
                return 2.0;
            case "android.permission.CAMERA":
                return 2.0;
            case "android.permission.BODY_SENSORS":
                return 2.0;
            case "android.permission.RECORD_AUDIO":
                return 2.0;
            case "android.permission.SEND_SMS":
                return 2.0;
            case "android.permission.RECEIVE_SMS":
                return 2.0;
            case "android.permission.READ_SMS":
                return 2.0;
            case "android.permission.RECEIVE_WAP_PUSH":
                return 2.0;
            case "android.permission.RECEIVE_MMS":
                return 2.0;
            default:
                return 0.5;
        }
    }

    @Override
    public final void onMessage(String message) {}

    /**
     * Clears all notifications from the helper's manager, then posts notification id 4. Tapping it
     * opens PadvishActivity with CLEAR_TOP and SINGLE_TOP, so an existing instance is reused.
     * "ScanWithOutMalware" selects the scan-complete text; any other message selects the malware
     * text and passes true as the last showNotification argument. A null message throws at equals.
     */
    public final void showNotification(String message, Context context) {
        notificationHelper = new NotificationHelper(context);
        notificationHelper.notificationManager.cancelAll();
        Intent intent  = new Intent(context,PadvishActivity.class);
        notificationHelper.title = getString(R.string.app_name);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if(message.equals("ScanWithOutMalware")) {
            notificationHelper.contentText = getString(R.string.ticker_scancomplete_body);
            notificationHelper.tickerText = getString(R.string.ticker_scancomplete_body);
            notificationHelper.showNotification(4, pendingIntent, true, false);
        }else {
            notificationHelper.contentText = getString(R.string.app_notification_malware);
            notificationHelper.tickerText = getString(R.string.app_notification_malware);
            notificationHelper.showNotification(4, pendingIntent, true, true);
        }

    }

}
