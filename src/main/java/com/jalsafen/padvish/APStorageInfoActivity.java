package com.jalsafen.padvish;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsafen.padvish.APServices.APService;
import com.jalsafen.padvish.APUtils.APUtils;
import com.jalsafen.padvish.APUtils.StorageUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

public class APStorageInfoActivity extends android.support.v7.app.d {
    private ServiceConnection serviceConnection;
    public Messenger serviceMessenger = null;
    public Messenger replyMessenger = new Messenger(new StorageReplyHandler(this));
    public boolean bound;

    Context context;

    ProgressDialog progressDialog = null;
    Lock lock = new ReentrantLock();

    LinearLayout Back;
    ListView listViewStorage;
    StorageListAdapter listViewStorageAdapter;
    public TextView externalT, internalT;
    Dialog boostDialog;

    APChart apChartInternal, apChartExternal;
    ImageView retry, uninstallButton;
    public ArrayList<AppInfo> storageAppArrayList = new ArrayList<AppInfo>();

    public int sortBy = 0;
    public boolean reloadNeeded = true;
    /**
     * Static, so these flags are shared by every instance of this activity and outlive a single
     * one.
     */
    public static boolean uninstall = false;
    public static boolean confirmThis = false;
    boolean selectModeDisplay = false;
    boolean externalStorageViewRemove = false;

    Logger logger = Logger.getLogger("apLogger");

    public APStorageInfoActivity() {
        super();
        serviceConnection = new StorageServiceConnection(this);
    }

    public APStorageInfoActivity(Context argContext) {
        this.context = argContext;
    }

    // Asks the service for the current storage usage.
    static void requestStorageInfo(APStorageInfoActivity activity) {
        // Sends only while bound and connected; the reply is delivered to replyMessenger.
        if (activity.bound && activity.serviceMessenger != null) {
            try {
                Message messageObject = Message.obtain(null, 36, Integer.valueOf(0));
                messageObject.replyTo = activity.replyMessenger;
                messageObject.setData(null);
                activity.serviceMessenger.send(messageObject);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // Shows the storage usage reported by the service in the charts and texts.
    static void showStorageInfo(APStorageInfoActivity activity, Message message) {
        long externalPercent = message.getData().getLong("externalPercent");
        long externalTotalMB = message.getData().getLong("externalTotalMB");
        long externalUsedMB = message.getData().getLong("externalUsedMB");
        long internalPercent = message.getData().getLong("internalPercent");
        long internalTotalMB = message.getData().getLong("internalTotalMB");
        long internalUsedMB = message.getData().getLong("internalUsedMB");
        activity.apChartInternal.setPercent(internalPercent, true);
        // Values arrive in MB, so dividing by 1024 gives GB free; e.g. 32768 total and 20480 used
        // give 32.0 - 20.0 = 12.0. The subSequence keeps the digits up to one place after the dot,
        // truncating rather than rounding, so 12.97 is shown as 12.9.
        String internalFree = APUtils.formatNumber(String.valueOf(internalTotalMB / 1024.0F - internalUsedMB / 1024.0F));
        activity.internalT.setText(String.format(activity.getResources().getString(R.string.StorageDisc_Internal),
                internalFree.subSequence(0, internalFree.indexOf(".") + 2)));
        String externalPathString = StorageUtils.getExternalStoragePath();
        boolean externalShown = false;
        if (externalPathString != null) {
            File path = new File(externalPathString);
            if (path.exists() && path.getTotalSpace() != 0L) {
                path.getFreeSpace();
                // String.valueOf of a float always contains a dot (e.g. "12.0"), so the truncation
                // below keeps one decimal place.
                String externalFree = String.valueOf(externalTotalMB / 1024.0F - externalUsedMB / 1024.0F);
                // When the default display language is one of these names, the number goes through
                // APUtils.formatNumber and is passed as text; otherwise it is passed as a Float.
                if ((Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc"))
                        || (Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a"))
                        || (Locale.getDefault().getDisplayLanguage().equals("Fa"))
                        ) {
                    if (externalFree.contains(".")) {
                        String externalText = APUtils.formatNumber(String.valueOf(Float.valueOf(
                                externalFree.subSequence(0, externalFree.indexOf(".") + 2).toString()).floatValue()));
                        activity.externalT.setText(String.format(
                                activity.getResources().getString(R.string.StorageDisc_External), externalText));
                    }
                } else {
                    float externalValue = Float.valueOf(externalFree);
                    if (externalFree.contains(".")) {
                        externalValue = Float.valueOf(
                                externalFree.subSequence(0, externalFree.indexOf(".") + 2).toString()).floatValue();
                    }
                    activity.externalT.setText(String.format(
                            activity.getResources().getString(R.string.StorageDisc_External), Float.valueOf(externalValue)));
                }
                activity.apChartExternal.setPercent(externalPercent, true);
                externalShown = true;
            }
        }
        // The flag makes the removal happen at most once: after removal findViewById returns null,
        // and calling getParent on it would throw.
        if (!externalShown && !activity.externalStorageViewRemove) {
            LinearLayout linearExternal = (LinearLayout) activity.findViewById(R.id.layoutExternal);
            ((ViewManager) linearExternal.getParent()).removeView(linearExternal);
            activity.externalStorageViewRemove = true;
        }
    }

    /**
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apstorage_info);
        {
            d().a();
            d().a().a(true);

            android.support.v7.app.a actionBar = d().a();
            d().a();
            actionBar.b();
            d().a().a(R.layout.actionbarlayout);
        }

        boostDialog = new Dialog(this, R.style.TransparentProgressDialog);
        boostDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boostDialog.setContentView(R.layout.dialog_sort_boost);

        RadioButton permission = (RadioButton) boostDialog.findViewById(R.id.sortPermissionRB);
        permission.setVisibility(View.VISIBLE);

        LinearLayout linearSort = (LinearLayout) boostDialog.findViewById(R.id.linear_sort);

        RadioGroup radioGroup = (RadioGroup) boostDialog.findViewById(R.id.orderingRBG);
        radioGroup.setOnCheckedChangeListener(new SortOrderChangeListener(this));

        Button closeDialog = (Button) boostDialog.findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(new CloseSortDialogListener(this));

        SharedPreferences prefs = this.getSharedPreferences("APPreferences", 0);
        SharedPreferences.Editor editorPrefs = prefs.edit();
        editorPrefs.putBoolean("SetStateNotifyPadvishActivity", false);
        editorPrefs.commit();

        Intent serviceIntent = new Intent(APStorageInfoActivity.this, APService.class);
        // bound records whether binding succeeded; requests and the unbind in onDestroy are gated
        // on it.
        bound = bindService(serviceIntent, serviceConnection, Context.BIND_ABOVE_CLIENT | Context.BIND_AUTO_CREATE);

        // Show loading dialog
        showLoadingDialog();

        Back = (LinearLayout) findViewById(R.id.Back);

        findViewById(R.id.left);
        ImageView back = (ImageView) findViewById(R.id.left);
        uninstallButton = (ImageView) findViewById(R.id.storageUninstallButton);
        listViewStorage = (ListView) findViewById(R.id.listViewStorage);

        ArrayList<String> defaultApps = new ArrayList<String>();

        // For the listed display languages the back arrow is mirrored, the adapter gets the true
        // flag, and the sort controls align to the right.
        if ((Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc"))
                || (Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a"))
                || (Locale.getDefault().getDisplayLanguage().equals("Fa"))
                ) {
            back.setImageResource(R.drawable.front);
            listViewStorageAdapter = new StorageListAdapter(APStorageInfoActivity.this, defaultApps, true);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.RIGHT;
            linearSort.setLayoutParams(param);
        } else {
            back.setImageResource(R.drawable.back);
            listViewStorageAdapter = new StorageListAdapter(APStorageInfoActivity.this, defaultApps, false);
        }

        Back.setOnClickListener(new BackClickListener(this));
        TextView TitleBar = (TextView) findViewById(R.id.TitleText);
        TitleBar.setText(R.string.title_activity_apstorage_info);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);

        listViewStorage.setAdapter(listViewStorageAdapter);
        listViewStorage.setDividerHeight(5);
        listViewStorage.setOnItemClickListener(new StorageItemClickListener(this));

        apChartInternal = (APChart) findViewById(R.id.apChartInternal);
        apChartExternal = (APChart) findViewById(R.id.apChartExternal);

        retry = (ImageView) findViewById(R.id.storageRefresh);
        retry.setImageResource(R.drawable.reload);
        uninstallButton.setImageResource(R.drawable.delete);
        externalT = (TextView) findViewById(R.id.apChartExternalText);
        internalT = (TextView) findViewById(R.id.apChartInternalText);

        float totalStorage = 0;
        File path = null;
        String externalPathString = StorageUtils.getExternalStoragePath();
        if (externalPathString != null) {
            path = new File(externalPathString);
            if (path.exists())
                totalStorage = path.getTotalSpace();
        }

        // Hide the external storage chart when there is no external storage
        if (totalStorage == 0) {
            LinearLayout linearExternal = (LinearLayout) findViewById(R.id.layoutExternal);
            ((ViewManager) linearExternal.getParent()).removeView(linearExternal);
            externalStorageViewRemove = true;
        }

        listViewStorage.setOnItemLongClickListener(new StorageItemLongClickListener(this));

        uninstallButton.setOnClickListener(new UninstallClickListener(this));

        ImageView spinnerUpDown = (ImageView) findViewById(R.id.spinnerarrow);
        spinnerUpDown.setOnClickListener(new SortArrowClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // While in uninstall selection mode, the first back press only leaves that mode and shows
        // a hint; a press outside that mode finishes the activity.
        if (uninstall) {
            uninstallButton.setVisibility(View.VISIBLE);
            listViewStorageAdapter.layoutId = R.layout.list_view_storage;
            uninstall = false;
            selectModeDisplay = false;
            listViewStorageAdapter.selectState = false;
            confirmThis = false;
            listViewStorage.setAdapter(listViewStorageAdapter);
            Toast.makeText(getApplicationContext(), getString(R.string.press_again_exit), Toast.LENGTH_LONG).show();
        } else
            this.finish();

        // Selections are cleared in both cases, so no package stays checked.
        for (int i = 0; i < listViewStorageAdapter.getCount(); i++) {
            if (((AppInfo) listViewStorageAdapter._appList.get(i)).checked) {
                try {
                    ((AppInfo) listViewStorageAdapter._appList.get(i)).checked = false;
                } catch (Exception ex) {

                }
            }
        }
        uninstallButton.setVisibility(View.VISIBLE);
    }

    // Loads the package sizes when needed, then sorts the list by the chosen order.
    protected final void sortItems() {
        // Package sizes are loaded only when a reload was requested, and the flag is cleared so
        // the next sort reuses the loaded list.
        if (reloadNeeded) {
            loadPackageSizes();
            reloadNeeded = false;
        }
        // sortBy holds the id of the checked radio button. Any other value, including the initial
        // 0, leaves the list in load order.
        if (sortBy == R.id.sortBySizeRB) {
            Collections.sort(storageAppArrayList, new SizeComparator(this));
        } else if (sortBy == R.id.sortByAlphaAZRB) {
            Collections.sort(storageAppArrayList, new NameAscendingComparator(this));
        } else if (sortBy == R.id.sortByAlphaZARB) {
            Collections.sort(storageAppArrayList, new NameDescendingComparator(this));
        } else if (sortBy == R.id.sortPermissionRB) {
            Collections.sort(storageAppArrayList, new PermissionComparator(this));
        }
        // The list refresh is posted to the UI thread, so this method can also be called from a
        // worker thread.
        runOnUiThread(new UpdateListRunnable(this));
    }

    /**
     * Sums risk values for the given permissions. Each group that holds at least one of them adds
     * its group risk once, plus the risk of every matched permission. A group with two matches
     * adds 1 group risk + 2 permission risks. Permissions in no group add nothing.
     */
    public final double sumPermissionSizes(String[] aPermissions) {
        double allPermissionsSize = 0;
        List<PermissionGroupInfo> allGroups = getPackageManager().getAllPermissionGroups(4104);

        for (PermissionGroupInfo permissionGroupInfo : allGroups) {
            ArrayList<String> pgiPermissions = findPermissionsInGroup(
                    permissionGroupInfo.name, aPermissions);
            if (pgiPermissions.size() > 0) {
                allPermissionsSize += APStorageMoreInfo.getPermissionGroupRisk(permissionGroupInfo.name);
                for (int g = 0; g < pgiPermissions.size(); g++) {
                    allPermissionsSize += APStorageMoreInfo.getPermissionRisk(pgiPermissions.get(g));
                }
            }
        }
        return allPermissionsSize;
    }

    /**
     * Returns the names from aPermissions that belong to the group, sorted. It is empty when the
     * group is unknown or nothing matches.
     */
    private ArrayList findPermissionsInGroup(String aGroupName, String[] aPermissions) {
        ArrayList allPermissgroupions = new ArrayList();
        List<PermissionInfo> permissionInfos = null;
        try {
            permissionInfos = getPackageManager().queryPermissionsByGroup(aGroupName, 128);
            if (permissionInfos != null) {
                for (PermissionInfo permissionInfo : permissionInfos) {
                    String permissionInfoName = permissionInfo.name;

                    // Null and empty names are replaced with placeholder text, so they match only
                    // a requested permission spelled exactly that way.
                    if (permissionInfoName == null) {
                        permissionInfoName = "null";
                    } else if (permissionInfoName.isEmpty()) {
                        permissionInfoName = "empty";
                    }
                    for (String permission : aPermissions)
                        if (permission.equals(permissionInfoName)) {
                            allPermissgroupions.add(permissionInfoName);
                            // Stops at the first match, so each permission of the group is added
                            // once even if aPermissions repeats it.
                            break;
                        }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Collections.sort(allPermissgroupions);
        return allPermissgroupions;
    }

    private ArrayList loadPackageSizes() {
        PackageHelper packageHelper = new PackageHelper(APStorageInfoActivity.this);
        ArrayList<AppInfo> runningAppItems = packageHelper.getApps();
        storageAppArrayList = runningAppItems;
        // One permit, fair ordering; shared only between this loop and the observers it creates.
        final Semaphore sem = new Semaphore(1, true);
        if (progressDialog == null)
            progressDialog = new ProgressDialog(APStorageInfoActivity.this, R.style.TransparentProgressDialog);

        progressDialog.setIndeterminate(false);
        // The maximum is the number of packages, one step per package.
        progressDialog.setMax(storageAppArrayList.size());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        for (int i = 0; i < storageAppArrayList.size(); i++) {
            final AppInfo mInfo = (AppInfo) storageAppArrayList.get(i);
            Log.i("StorageTag", "pp size = " + mInfo.getSize());
            try {
                runOnUiThread(new ProgressUpdateRunnable(this));
                // Semaphore protocol: take the single permit here, then block on the second
                // acquire until the observer releases it. Releasing right after hands the permit
                // back for the next package, so packages are measured one at a time.
                sem.acquire();

                // The observer releases the semaphore once the size of the package is known
                PackageManager pm = getPackageManager();
                // getPackageSizeInfo is looked up by reflection and answers through an
                // IPackageStatsObserver callback.
                Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                getPackageSizeInfo.invoke(pm, mInfo.packageName, new PackageSizeObserver(this, mInfo, sem));
                sem.acquire();
                sem.release();
            } catch (Exception e) {
                // Restores the permit when the lookup or the call fails, so the next iteration's
                // first acquire does not block forever.
                sem.release();
                logger.info(e.toString());
            }
        }
        // Also cleared here so that a direct call does not cause sortItems to load again.
        reloadNeeded = false;

        return storageAppArrayList;
    }

    private void showLoadingDialog() {
        // Only one loading dialog exists at a time; the old one is dismissed first.
        if (progressDialog != null)
            dismissProgress();

        progressDialog = new ProgressDialog(APStorageInfoActivity.this, R.style.TransparentProgressDialog);
        progressDialog.setMessage(getString(R.string.progress_loading));
        progressDialog.show();

        progressDialog.setButton(getString(R.string.cancel_loading_file), new CancelLoadingListener(this));
    }

    /**
     * Requires progressDialog to be non-null. Nulling it makes loadPackageSizes create a fresh
     * dialog.
     */
    final void dismissProgress() {
        progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * @see Activity#onStart()
     */
    protected void onStart() {
        super.onStart();
    }


    /**
     * @see Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bound) {
            if (serviceMessenger != null) {
                try {
                    // Sent before unbindService, while serviceMessenger still reaches the service.
                    Message messageObject = Message.obtain(null, 2);
                    messageObject.replyTo = replyMessenger;
                    serviceMessenger.send(messageObject);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            unbindService(serviceConnection);
            // Cleared so a second onDestroy does not unbind again; unbindService throws
            // IllegalArgumentException for a connection that is no longer bound.
            bound = false;
        }
        this.finish();

    }//onDestroy()

    @Override
    protected void onResume() {
        super.onResume();
        // Forces a fresh load each time the activity comes back to the foreground, for example
        // after an uninstall. The sizes are measured on a worker thread, as the refresh button does.
        reloadNeeded = true;
        storageRefresh(null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void storageRefresh(View view) {
        reloadStorage();
        // reloadStorage clears the flag before starting its thread; it is set again afterwards so
        // the next sortItems reloads.
        reloadNeeded = true;
    }

    public final void reloadStorage() {
        boostDialog.dismiss();
        reloadNeeded = false;

        showLoadingDialog();
        new Thread(new ReloadRunnable(this)).start();
    }

    public final void logStorageSpace() {
        File extNue = new File(System.getenv("EXTERNAL_STORAGE"));

        long free = extNue.getFreeSpace();
        long total = extNue.getTotalSpace();
        getApplicationContext();

        String externalPathString = StorageUtils.getExternalStoragePath();

        File extv = null;
        long freeSD = 0;
        long totalSD = 0;
        if (externalPathString != null) {
            extv = new File(externalPathString);
            if (extv.exists()) {
                freeSD = extv.getFreeSpace();
                totalSD = extv.getTotalSpace();
            }
        }
    }

    /**
     * Two-step action: the first call only switches the list to the checkbox layout and arms
     * confirmThis; the next call performs the uninstall.
     */
    public void storageUninstall(View view, final int position) {
        if (confirmThis) {
            final ArrayList<String> removablePackages = new ArrayList<String>();
            final PackageHelper packageHelper = new PackageHelper(this);
            reloadNeeded = true;
            runOnUiThread(new UninstallRunnable(this, position, packageHelper));
            reloadNeeded = true;
            sortItems();
            logStorageSpace();

            listViewStorageAdapter.selectState = false;
            listViewStorageAdapter.layoutId = R.layout.list_view_storage_check;
            // Setting the adapter again makes the list rebuild its rows with the new layoutId.
            listViewStorage.setAdapter(listViewStorageAdapter);

        } else {
            uninstall = true;
            confirmThis = true;
            listViewStorageAdapter.layoutId = R.layout.list_view_storage_check;
            listViewStorage.setAdapter(listViewStorageAdapter);
        }
    }
}
