/*
 * Hosts the malware scanner as a long-lived Android service: clients talk to it through a
 * Messenger, and it answers by sending Bundles tagged with numeric codes to every registered
 * client Messenger through sendToClients. onCreate seeds the settings tables, runs first-run
 * setup, shows the status notification, starts a background thread, and starts the cloud client,
 * which uploads device details and the installed-app list. onStartCommand refreshes memory and
 * storage figures, registers the package receiver once, and dispatches intent actions for
 * scheduled updates, scheduled scans, SMS commands and alarm cancel. Scans and signature downloads
 * run in GuardStatus and UpdateTask, which report back through onScanComplete and
 * onUpdateComplete. Much of the shared state lives in the "APPreferences" SharedPreferences file
 * and in the static GuardStatus.state.
 */
package com.jalsafen.padvish.APServices;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalsafen.padvish.APAntiTheft.AntiTheftController;
import com.jalsafen.padvish.APAntiTheft.AlarmController;
import com.jalsafen.padvish.APAntiTheft.SmsCommand;
import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.APScanner.NewAPScanActivity;
import com.jalsafen.padvish.APScanner.GuardStatus;
import com.jalsafen.padvish.APScanner.ScanMode;
import com.jalsafen.padvish.APScanner.ScanProgress;
import com.jalsafen.padvish.APScanner.ScanState;
import com.jalsafen.padvish.APSchedule.ScheduleEntry;
import com.jalsafen.padvish.APSchedule.ScheduleManager;
import com.jalsafen.padvish.APSchedule.ScheduleSettings;
import com.jalsafen.padvish.APSettings.SettingsDatabase;
import com.jalsafen.padvish.APUpdate.DownloadState;
import com.jalsafen.padvish.APUpdate.InternetState;
import com.jalsafen.padvish.APUpdate.TaskState;
import com.jalsafen.padvish.APUpdate.UpdateTask;
import com.jalsafen.padvish.APUpdateActivity;
import com.jalsafen.padvish.APUtils.APUtils;
import com.jalsafen.padvish.APUtils.StorageUtils;
import com.jalsafen.padvish.APWidget.APPadvishWidget;
import com.jalsafen.padvish.PadvishActivity;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.NotificationHelper;
import com.jalsafen.padvish.AppInfo;
import com.jalsafen.padvish.common.AppVersionUtils;
import com.jalsafen.padvish.ServerClient;
import com.jalsafen.padvish.ServerEventType;
import com.jalsafen.padvish.ScanResult;
import com.jalsafen.padvish.PackageHelper;
import com.jalsafen.padvish.ServiceCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServiceCallback so the scan and update workers, which are constructed with this
 * service, can report completion back into it. The system creates the service with the no-argument
 * constructor and then calls onCreate, which sets appContext. The Context constructor sets
 * appContext and prefs directly and runs none of the onCreate setup.
 */
public class APService extends Service implements ServiceCallback {

    /**
     * Static and shared by all instances; it starts at "0.0.0" and is replaced by
     * scanner.getBundleInfo() after every offline or downloaded update. The value goes into the
     * update request URL and into the device-info JSON.
     */
    public static String signatureVersion = "0.0.0";

    /**
     * Clients that receive every sendToClients broadcast; a client whose send throws
     * RemoteException is dropped from this list during that broadcast.
     */
    List<Messenger> messengers = new ArrayList<>();
    /**
     * Its binder is what onBind hands to clients, so every incoming request is delivered to a
     * ServiceHandler tied to this service.
     */
    final Messenger serviceMessenger = new Messenger(new ServiceHandler(this));
    public ArrayList<AppInfo> packageList;
    public ArrayList itemList = new ArrayList<>();
    APScaner scanner = new APScaner();
    AppInfo currentApp;
    Uri packageUri;
    String malwareAppName;
    /**
     * Mirrors the "Guard2.State2" preference, but only after a client has set it through
     * setGuardState.
     */
    public boolean guardState;
    boolean guardEnabled;
    Bundle scanBundle;
    public BroadcastReceiver packageReceiver;
    /**
     * Keeps onStartCommand, which runs on every start request, from registering packageReceiver
     * twice, and tells onDestroy whether there is anything to unregister.
     */
    public boolean isPackageReceiverRegistered = false;
    public Context appContext;
    public NotificationHelper notification;
    Messenger replyMessenger = new Messenger(new ServiceHandler(this));
    /**
     * Set by cancelScan together with the static GuardStatus state.
     */
    public boolean scanCancelled = false;
    /**
     * True while a scan started through startAutoScan is running; onScanComplete then skips the
     * result notification and resets the flag.
     */
    public boolean autoScanRunning = false;
    /**
     * Set when the scheduled-scan intent action starts a full scan, and cleared in onScanComplete
     * when that scan finds nothing.
     */
    public boolean wasAutoScan = false;
    /**
     * File count from the latest progress snapshot taken in buildScanStateBundle.
     */
    int currentFileCount=0;
    PackageHelper packageHelper = new PackageHelper(this);
    /**
     * Replaced with a fresh GuardStatus before each client-requested scan. buildScanStateBundle
     * reads its file count, progress and malware list.
     */
    GuardStatus scanStatus = new GuardStatus(this,this);
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefEditor;
    SettingsDatabase settingsDb;
    private AntiTheftController antiTheft;
    AlarmController alarmController;
    private static Logger logger = Logger.getLogger("apLogger");
    /**
     * Static, so isServiceRunning can report it without an instance; it is true from onCreate or
     * onStartCommand until onDestroy.
     */
    private static boolean serviceRunning = false;
    UpdateTask updateTask;
    ScheduleManager scheduleManager;
    Timer scanTimer;
    /**
     * The last malware list taken from scanStatus in buildScanStateBundle; it is placed in
     * outgoing bundles under "MalewareList".
     */
    List virusList;
    /**
     * Malware list copied out of the scan bundle in onScanComplete for the result notification.
     */
    ArrayList malwareList;


    /**
     * Scans one path synchronously on the calling thread and broadcasts code 6 carrying the path,
     * the result code, the flags and the malware name reported by the scanner.
     */
    final void scanFileForClient(Message message) {
        Bundle bundle = new Bundle();
        String filePath = message.getData().getString("filePath");
        ScanResult result = scanner.scanFile(filePath);
        bundle.putString("fileName", filePath);
        bundle.putInt("res", result.result);
        bundle.putInt("flags", result.flags);
        bundle.putString("malwareName", result.malwareName);
        sendToClients(6, bundle);
    }

    /**
     * Does nothing until initCloudClient has set both serverClient and clientId. It then sends the
     * details of the one package named in the message, timestamped in whole seconds since the
     * epoch.
     */
    final void reportAppEvent(Message message, AppEventType eventType) {
        if (serverClient != null && clientId != null) {
            ArrayList<AppInfo> list = new ArrayList<>();
            list.add(packageHelper.getPackageInfo(message.getData().getString("pkgName")));
            serverClient.send(buildAppEventJson(list, eventType, System.currentTimeMillis()/1000), ServerEventType.SendAndroidAppEvent);
        }
    }

    /**
     * Full package details can only be looked up for install, add, replace and boot events. Any
     * other event type that is not a removal sends an empty list.
     */
    final void reportPackageEvent(String packageName, AppEventType eventType) {
        if (serverClient != null && clientId != null) {
            ArrayList<AppInfo> list = new ArrayList<>();
            switch (eventType) {
                case AE_Install:
                case AE_Add:
                case AE_Replace:
                case AE_Boot:
                    list.add(packageHelper.getPackageInfo(packageName));
                    break;
                case AE_Remove:
                    // the package is gone, so only its name can be reported
                    AppInfo removedApp = new AppInfo();
                    removedApp.packageName = packageName;
                    list.add(removedApp);
                    break;
                default:
                    break;
            }
            serverClient.send(buildAppEventJson(list, eventType, System.currentTimeMillis()/1000), ServerEventType.SendAndroidAppEvent);
        }
    }

    /**
     * Reads the package name from the message data and runs the same check and notification as an
     * install-time scan.
     */
    final void scanPackageFromMessage(Message message) {
        scanInstalledPackage(message.getData().getString("pkgName"));
    }

    /**
     * Broadcasts code 18 with the loaded signature bundle version, or "0" when there is no
     * scanner.
     */
    final void sendSignatureVersion() {
        Bundle bundle = new Bundle();
        bundle.putString("SignatureDBVersion", scanner != null ? scanner.getBundleInfo() : "0");
        sendToClients(18, bundle);
    }

    /**
     * Persists the guard flag under "Guard2.State2" in "APPreferences", the same key that the
     * status notification and the launch check read.
     */
    final void setGuardState(Message message) {
        SharedPreferences.Editor edit = getSharedPreferences("APPreferences", Context.MODE_PRIVATE).edit();
        guardState = message.getData().getBoolean("guardState");
        edit.putBoolean("Guard2.State2", guardState);
        edit.commit();
        edit.apply();
    }

    /**
     * Broadcasts code 19 with the stored scan schedule row: id, on/off state, time, day string and
     * next day.
     */
    final void sendScanSchedule() {
        ScheduleEntry entry = scheduleManager.database.getScanSchedule();
        Bundle bundle = new Bundle();
        bundle.putInt("id", entry.id);
        bundle.putBoolean("state", entry.state);
        bundle.putString("time", entry.time);
        bundle.putString("days", entry.days);
        bundle.putString("nextDay", entry.nextDay);
        sendToClients(19, bundle);
    }

    /**
     * The result code comes from the scanner, or is -1 when there is no scanner. signatureVersion
     * is refreshed afterward so later update requests and device reports carry the new version,
     * and the result goes out as code 17.
     */
    final void applyOfflineUpdate(Message message) {
        String path = message.getData().getString("UpdateSigPath");
        Bundle bundle = new Bundle();
        if (scanner != null) {
            bundle.putInt("updateRes", scanner.OfflineUpdate(path));
        } else {
            bundle.putInt("updateRes", -1);
        }
        signatureVersion = scanner.getBundleInfo();
        sendToClients(17, bundle);
    }

    /**
     * Broadcasts code 21 with the update schedule settings; in this class, "night" is the flag
     * that saveUpdateSchedule stores in the power column.
     */
    final void sendUpdateSchedule() {
        ScheduleSettings settings = scheduleManager.getSettings();
        Bundle bundle = new Bundle();
        bundle.putInt("id", settings.id);
        bundle.putBoolean("state", settings.state);
        bundle.putBoolean("wifi", settings.wifi);
        bundle.putBoolean("night", settings.night);
        sendToClients(21, bundle);
    }

    /**
     * Stores the new schedule row first and then works out the next run from the current clock.
     * The "time" value must be "H:M" with numeric parts; any other format throws from split
     * indexing or Integer.valueOf. The "today" extra is read but ignored, and "amPm" is only
     * logged.
     */
    final void saveScanSchedule(Message message) {
        ScheduleManager manager = scheduleManager;
        int id = message.getData().getInt("id");
        boolean state = message.getData().getBoolean("state");
        String days = message.getData().getString("days");
        String time = message.getData().getString("time");
        message.getData().getString("today");
        String amPm = message.getData().getString("amPm");
        manager.database.updateScanSchedule(id, state, days, time);
        Log.w("selectedDays", days);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int amPmNow = calendar.get(Calendar.AM_PM);
        int minute = calendar.get(Calendar.MINUTE);
        String[] timeParts = time.split(":");
        int scheduleHour = Integer.valueOf(timeParts[0]);
        int scheduleMinute = Integer.valueOf(timeParts[1]);
        Log.w("testTime", hour + " " + minute + " " + amPmNow + " " + scheduleHour + " " + scheduleMinute + " " + amPm);
        // Calendar numbers Sunday through Saturday as 1 to 7, so taking the value modulo 7 maps
        // Saturday to 0, Sunday to 1 and Friday to 6. This matches the Saturday-first order of
        // selectedDays.
        int today = calendar.get(Calendar.DAY_OF_WEEK) % 7;
        // one flag per weekday, starting with Saturday
        String[] selectedDays = new String[7];
        Arrays.fill(selectedDays, "0");
        // Days are matched by substring, so any text containing the two-letter abbreviations
        // works. For example, "Sa,Mo,We" sets indices 0, 2 and 4.
        if (days.contains("Sa")) {
            selectedDays[0] = "1";
        }
        if (days.contains("Su")) {
            selectedDays[1] = "1";
        }
        if (days.contains("Mo")) {
            selectedDays[2] = "1";
        }
        if (days.contains("Tu")) {
            selectedDays[3] = "1";
        }
        if (days.contains("We")) {
            selectedDays[4] = "1";
        }
        if (days.contains("Th")) {
            selectedDays[5] = "1";
        }
        if (days.contains("Fr")) {
            selectedDays[6] = "1";
        }
        // These differences may be negative; adding them moves the calendar to the scheduled time
        // on the current date. Example: now 14:50, schedule 09:10 gives -5 hours and -40 minutes,
        // landing on 09:10 today.
        int hourDiff = scheduleHour - hour;
        int minuteDiff = scheduleMinute - minute;
        int day;
        // Looks forward from today through Friday, index 6, for the first selected day. If today
        // is selected, the scan runs today when the scheduled time is still ahead, and otherwise a
        // week later at that time, even when a later day this week is also selected.
        for (day = today; day < 7; day++) {
            if (selectedDays[day].equals("1")) {
                if (day == today) {
                    if (hour < scheduleHour || (hour == scheduleHour && minute < scheduleMinute)) {
                        calendar.add(Calendar.HOUR, hourDiff);
                        calendar.add(Calendar.MINUTE, minuteDiff);
                    } else {
                        calendar.add(Calendar.WEEK_OF_YEAR, 1);
                        calendar.add(Calendar.HOUR, hourDiff);
                        calendar.add(Calendar.MINUTE, minuteDiff);
                    }
                } else {
                    // A later day this week: move forward day - today days, then set the time.
                    // Example: today Sunday (1), Wednesday (4) selected gives 3 days ahead.
                    calendar.add(Calendar.DATE, day - today);
                    calendar.add(Calendar.HOUR, hourDiff);
                    calendar.add(Calendar.MINUTE, minuteDiff);
                    Log.w("scanTime", String.valueOf(calendar.getTimeInMillis()));
                }
                break;
            }
        }
        // The forward search ran past Friday without a match; -1 marks that no day was found from
        // today on.
        if (day >= 7) {
            day = -1;
        }
        int nextDay = day;
        if (day == -1) {
            // nothing left this week, look at the days before today
            for (int i = 0; i < today; i++) {
                if (selectedDays[i].equals("1")) {
                    if (i == today) {
                        if (hour < scheduleHour || (hour == scheduleHour && minute < scheduleMinute)) {
                            calendar.add(Calendar.HOUR, hourDiff);
                            calendar.add(Calendar.MINUTE, minuteDiff);
                        } else {
                            calendar.add(Calendar.WEEK_OF_YEAR, 1);
                            calendar.add(Calendar.HOUR, hourDiff);
                            calendar.add(Calendar.MINUTE, minuteDiff);
                        }
                    } else {
                        // Wraps into next week. Example: today Thursday (5), only Sunday (1)
                        // selected gives 7 + (1 - 5) = 3 days ahead.
                        calendar.add(Calendar.DATE, 7 + (i - today));
                        calendar.add(Calendar.HOUR, hourDiff);
                        calendar.add(Calendar.MINUTE, minuteDiff);
                        Log.w("scanTIme", String.valueOf(calendar.getTimeInMillis()));
                    }
                    // nextDay stays -1 when no day at all is selected.
                    nextDay = i;
                    break;
                }
            }
        }
        Log.w("selectedDays", nextDay + " // " + time);
        // The actual alarm setup is left to the schedule manager, which runs after the database
        // row has been rewritten.
        manager.scheduleScan();
    }

    /**
     * Marking the shared static state as isCanceled makes onScanComplete skip result handling and
     * makes buildScanStateBundle leave out CurrentFileCount.
     */
    final void cancelScan() {
        GuardStatus.state = ScanState.isCanceled;
        scanCancelled = true;
    }

    /**
     * Writes the update schedule row directly with SQL, storing each boolean as 1 or 0 and the
     * "night" flag in the power column. It then updates the manager's enabled flag and
     * reschedules, so the new state takes effect right away.
     */
    final void saveUpdateSchedule(Message message) {
        Log.w("HPgetUpdate",
                " " + message.getData().getInt("id") + " " + message.getData().getBoolean("state") + " "
                + message.getData().getBoolean("wifi") + " " + message.getData().getBoolean("night"));
        ScheduleManager manager = scheduleManager;
        int id = message.getData().getInt("id");
        boolean state = message.getData().getBoolean("state");
        boolean wifi = message.getData().getBoolean("wifi");
        boolean night = message.getData().getBoolean("night");
        Log.w("night", night + " // " + wifi);
        SQLiteDatabase readableDatabase = manager.database.getReadableDatabase();
        readableDatabase.execSQL("UPDATE updateTable SET state = '" + (state ? 1 : 0) + "' , wifi = '" + (wifi ? 1 : 0)
                + "' , power = '" + (night ? 1 : 0) + "' WHERE id = " + id);
        readableDatabase.close();
        manager.updateEnabled = state;
        manager.scheduleUpdate();
    }

    /**
     * Broadcasts the current scan snapshot as code 25. Building that snapshot also rewrites the
     * "Scan.PackMalware" preference.
     */
    final void sendScanProgress() {
        sendToClients(25, buildScanStateBundle());
        appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE).getLong("Scan.LastScan", 0);
    }

    /**
     * Starts a scan only when the shared state is nothing, complete or isCanceled, so a request
     * that arrives during a running scan is dropped with no reply. The mode comes from
     * "APScanMode" as an ordinal; a value outside ScanMode's range throws
     * ArrayIndexOutOfBoundsException.
     */
    final void startScanRequest(Message message) {
        if (scanStatus != null) {
            // A fresh Timer is created per request; onScanComplete cancels whichever Timer is
            // current.
            scanTimer = new Timer();
            Log.w("autoUpdate", "beforScan // " + GuardStatus.getState());
            if (GuardStatus.getState().equals(ScanState.nothing)
                    || GuardStatus.getState().equals(ScanState.complete)
                    || GuardStatus.getState().equals(ScanState.isCanceled)) {
                scanStatus = new GuardStatus(this, this);
                Log.w("newScanState",
                        "afterScan" + ScanMode.values()[message.getData().getInt("APScanMode")]
                        + " " + message.getData().getStringArrayList("PathsList") + "  "
                        + message.getData().getStringArrayList("PKGLists"));
                scanStatus.startScan(ScanMode.values()[message.getData().getInt("APScanMode")],
                        message.getData().getStringArrayList("PathsList"),
                        message.getData().getStringArrayList("PKGLists"));
            }
        }
    }

    /**
     * Saves the choice, then either rebuilds the persistent status notification (id 0) or clears
     * every notification of the app. Icon and text follow "Guard2.State2", which defaults to true
     * when unset.
     */
    final void setShowNotification(Message message) {
        SharedPreferences sharedPref = getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        boolean showNotification = message.getData().getBoolean("settings_show_notification");
        edit.putBoolean("Settings.ShowInNotification", showNotification);
        edit.commit();
        edit.apply();
        if (showNotification) {
            notification = new NotificationHelper(appContext);
            notification.notificationManager.cancelAll();
            notification.title = appContext.getString(R.string.app_name);
            notification.iconRes = sharedPref.getBoolean("Guard2.State2", true) ? R.drawable.notifi : R.drawable.notifi_off;
            notification.tickerText = appContext.getString(appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE).getBoolean("Guard2.State2", true) ? R.string.GaurdDisc_On : R.string.GaurdDisc_Off);
            notification.contentText = appContext.getString(appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE).getBoolean("Guard2.State2", true) ? R.string.GaurdDisc_On : R.string.GaurdDisc_Off);
            Intent intent = new Intent(this, PadvishActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Tapping the notification reopens the main activity, and the CLEAR_TOP and SINGLE_TOP
            // flags reuse an existing instance instead of stacking a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notification.show(0, pendingIntent, true, false);
        } else {
            notification = new NotificationHelper(appContext);
            notification.notificationManager.cancelAll();
        }
    }

    /**
     * Broadcasts the update progress as code 27. When the download has finished, building that
     * bundle also applies the downloaded signatures.
     */
    final void sendUpdateState() {
        sendToClients(27, buildUpdateBundle());
    }

    /**
     * Unlike startScanRequest, a request that arrives while a scan is active gets the current
     * state back (code 34) instead of being dropped. autoScanRunning is raised before the check,
     * so onScanComplete suppresses the result notification in either case.
     */
    final void startAutoScan(Message message) {
        autoScanRunning = true;
        scanTimer = new Timer();
        if (scanStatus != null) {
            Log.w("autoUpdate", "beforScan // " + GuardStatus.getState());
            if (!GuardStatus.getState().equals(ScanState.nothing)
                    && !GuardStatus.getState().equals(ScanState.complete)
                    && !GuardStatus.getState().equals(ScanState.isCanceled)) {
                sendScanState();
            } else {
                Log.w("autoUpdate", "afterScan");
                scanStatus = new GuardStatus(this, this);
                scanStatus.startScan(ScanMode.values()[message.getData().getInt("APScanMode")],
                        message.getData().getStringArrayList("PathsList"),
                        message.getData().getStringArrayList("PKGLists"));
            }
        }
    }

    /**
     * Broadcasts code 31. This read defaults to false when the preference is unset, while the
     * notification paths elsewhere default to true.
     */
    final void sendNotificationSetting() {
        SharedPreferences sharedPref = getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        bundle.putBoolean("settings_show_notification",
                sharedPref.getBoolean("Settings.ShowInNotification", false));
        sendToClients(31, bundle);
    }

    /**
     * Starts a new scan with no check of the shared state, replacing scanStatus even if a scan is
     * active.
     */
    final void startPathScan(Message message) {
        scanStatus = new GuardStatus(this, this);
        scanStatus.startScan(ScanMode.values()[message.getData().getInt("APScanMode")],
                message.getData().getStringArrayList("PathsList"), message.getData().getStringArrayList("PKGLists"));
        Log.w("pathScanner", "yesss");
    }

    /**
     * The same snapshot as sendScanState, broadcast under code 38.
     */
    final void sendCurrentScanState() {
        sendToClients(38, buildScanStateBundle());
    }

    public APService(Context context){

        this.appContext=context;
        prefs =appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
    }
    public APService(){

    }

    /**
     * Reinterprets the UTF-8 bytes as ISO-8859-1, so each byte becomes one char. For example, "é"
     * (bytes C3 A9) becomes the two chars "Ã©". The result is null only if an encoding is
     * unsupported, and a null input throws from getBytes.
     */
    private static String toLatin1(String str) {

        String temp = null;

        try {
            temp = new String(str.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            logger.info(e.toString());
        }
        return temp;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceMessenger.getBinder();
    }

    /**
     * The wifi-only choice comes from the update schedule settings. The method checks connectivity
     * and then either starts the download task or marks it finished and failed. On the offline
     * branch nothing calls onUpdateComplete; clients see the failure only by polling
     * buildUpdateBundle.
     */
    final void beginUpdateDownload() {

        ScheduleSettings settings = scheduleManager.getSettings();
        updateTask = new UpdateTask(this, this, settings.wifi);
        UpdateTask task = updateTask;
        Log.w("beginDownload", "beginDownload");
        Log.w("wifi", "" + task.wifiOnly);
        ConnectivityManager connectivityManager = (ConnectivityManager) task.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            if (task.wifiOnly) {
                Log.w("wifi", "Yess");
                // On the wifi-only path, only the Wi-Fi network's connected state counts.
                connected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            } else {
                Log.w("wifi", "No");
                // Otherwise, any network reporting CONNECTED counts as online.
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (int i = 0; i < allNetworkInfo.length; i++) {
                        if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            break;
                        }
                    }
                }
            }
        }
        if (connected) {
            task.availability = InternetState.available;
            // The request carries the current signatureVersion and the current time in
            // milliseconds, so each request URL is distinct.
            task.url = "http://eps.update.example/android.php?cmd=udt&prod=padvish_android&svc=1.4.968.1071&asignature_apbundle="
                    + signatureVersion + "&time=" + System.currentTimeMillis();
            task.execute(new String[]{task.url});
        } else {
            task.downloadState = DownloadState.downloadFaile;
            task.availability = InternetState.unavailable;
            task.processState = TaskState.complete;
        }
    }

    /**
     * Reports task state, connectivity, percent and download state as strings and numbers.
     * Whenever the download state is complete, it runs the downloaded file through the scanner's
     * offline update and refreshes signatureVersion. Every call after completion therefore repeats
     * the update, and "updateRes" is -1 when there is no scanner.
     */
    final Bundle buildUpdateBundle(){

            Bundle bundle = new Bundle();
            bundle.putString("state", updateTask.processState.toString());
            bundle.putString("internet", updateTask.availability.toString());
            bundle.putInt("percent", updateTask.percent);
            bundle.putString("download", updateTask.downloadState.toString());

            if (updateTask.downloadState == DownloadState.downloadComplete) {
                int updateResult = -1;
                Log.w("update", "" + updateTask.downloadPath);
                String path= updateTask.downloadPath;
                if (scanner!=null){
                    updateResult = scanner.OfflineUpdate(path);
                }
                signatureVersion=scanner.getBundleInfo();
                bundle.putInt("updateRes", updateResult);
            }

        return bundle;
    }

    /**
     * Produces a one-element JSON array holding {ClientID, List:[...]}, where each list entry
     * describes one app with the shared timestamp and event type. A JSONException is logged and
     * whatever was built so far is returned. For removals, Permissions is an empty string, because
     * the removed-app record carries only a package name.
     */
    private String buildAppEventJson(ArrayList<AppInfo> packageList, AppEventType eventType, long seenTime){

        JSONObject jsonObj = new JSONObject();
        JSONArray appInfoArray = new JSONArray();
        JSONArray root = new JSONArray();
        try {
            jsonObj.put("ClientID", clientId);

            for (AppInfo app: packageList){
                JSONObject info = new JSONObject();
                info.put("SeenTime", seenTime);
                info.put("EventType", eventType.toString());
                // App names pass through toLatin1 before being added.
                info.put("AppName", toLatin1(app.appName));
                info.put("PackageName", app.packageName);
                info.put("VersionName", app.versionName);
                info.put("VersionCode", app.versionCode);
                String permissions="";
                if(eventType != AppEventType.AE_Remove){
                   permissions=joinLines(app.permissions);
                }
                info.put("Permissions", permissions);
                info.put("AppSize", app.getAppSize());
                // Signatures are flattened with Arrays.toString, for example "[s1, s2]", or "null"
                // when the array is null.
                info.put("PackageSignatures", Arrays.toString(app.signatures).toString());
                info.put("PackagePath", app.packagePath);
                appInfoArray.put(info);
            }

            jsonObj.put("List", appInfoArray);

            root.put(jsonObj);
        }catch (JSONException e){
            logger.info(e.toString());
        }

        return root.toString();
    }

    /**
     * Numbers the entries from 1 and ends each with a newline. For example, {"A","B"} gives "1 -
     * A\n2 - B\n", and an empty array gives "". A null array throws NullPointerException.
     */
    private static String joinLines(String[] values){
        String permissions = "";
        int k=0;
        for(int l = 0; l < values.length; l++) {
            k += 1;
            permissions = permissions + String.valueOf(k)+" - "+ values[l];
            permissions = permissions + '\n';
        }
        return permissions;
    }

    /**
     * Measures the volume named by the EXTERNAL_STORAGE environment variable (labelled internal)
     * and the optional path from StorageUtils (labelled external). It broadcasts both in whole MB
     * under codes 4 and 36, then saves the same figures to preferences. The external percent stays
     * -1 when there is no external path, the path does not exist, or its total size is 0.
     */
    public final void reportStorageUsage() {
        long externalPercent = -1;
        long externalUsed = 0;
        long externalTotal = 0;

        // If the variable is unset, getenv returns null and the File constructor throws
        // NullPointerException.
        File internalStorage = new File(System.getenv("EXTERNAL_STORAGE"));
        long freeSpace = internalStorage.getFreeSpace();
        long totalSpace = internalStorage.getTotalSpace();
        long usedSpace = totalSpace - freeSpace;

        long internalPercent = 0;
        if (totalSpace != 0)
            internalPercent = usedSpace * 100 / totalSpace;

        String externalStoragePath = StorageUtils.getExternalStoragePath();
        if (externalStoragePath != null) {
            File external = new File(externalStoragePath);
            if (external.exists()) {
                long externalFree = external.getFreeSpace();
                externalTotal = external.getTotalSpace();
                externalUsed = externalTotal - externalFree;

                if (externalTotal != 0)
                    externalPercent = externalUsed * 100 / externalTotal;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putLong("externalPercent", externalPercent);
        bundle.putLong("externalUsedMB", bytesToMB(externalUsed));
        bundle.putLong("externalTotalMB", bytesToMB(externalTotal));

        bundle.putLong("internalPercent", internalPercent);
        bundle.putLong("internalUsedMB", bytesToMB(usedSpace));
        bundle.putLong("internalTotalMB", bytesToMB(totalSpace));

        sendToClients(4, bundle);
        sendToClients(36, bundle);

        float internalUsedGB= (float) bytesToGB(usedSpace);
        float internalTotalGB= (float) bytesToGB(totalSpace);
        // Round-trips the long through a String to get an int. Percent values are in the range -1
        // to 100, so they fit.
        int intenralPercent = Integer.valueOf(String.valueOf(internalPercent));
        float externalUsedGB = (float) bytesToGB(externalUsed);
        float externalTotalGB= (float) bytesToGB(externalTotal);
        int externalPercent2 = Integer.valueOf(String.valueOf(externalPercent));

        prefs = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEd = prefs.edit();
        prefsEd.putInt("externalPercent", externalPercent2);
        // The preference keys end in "MB", but what is stored here is float gigabytes, unlike the
        // MB longs in the broadcast bundle.
        prefsEd.putFloat("externalUsedMB", externalUsedGB);
        prefsEd.putFloat("externalTotalMB", externalTotalGB);
        prefsEd.putInt("internalPercent", intenralPercent);
        prefsEd.putFloat("internalUsedMB", internalUsedGB);
        prefsEd.putFloat("internalTotalMB", internalTotalGB);
        prefsEd.commit();
    }

    private static long bytesToMB(long bytes) {
        // Truncating division: 1,572,864 bytes (1.5 MiB) gives 1.
        return bytes / 1024 / 1024;
    }
    private static float bytesToGB(double bytes) {
        // Computed in double and narrowed to float, so fractions survive: 1,610,612,736 bytes
        // gives 1.5.
        return (float) (bytes /1024/1024/1024);
    }

    /**
     * Both stay null until initCloudClient succeeds; the report methods check them before sending
     * anything.
     */
    String clientId = null;
    ServerClient serverClient = null;

    /**
     * Gets the client GUID (running first-run setup if it is still missing), opens the bundled
     * public key for ServerClient, starts it, then sends device details and every installed
     * package as boot events. A crash log left in the package directory is uploaded once and
     * deleted. Any exception is logged and skips all remaining steps.
     */
    private void initCloudClient() {
        try {
            SharedPreferences tmpPrefs = getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
            clientId = tmpPrefs.getString("Cloud.GUID", "ANDROIDGUIDERROR");
            // The sentinel default means first-run setup has not yet stored a GUID, so setup runs
            // and the value is read again.
            if (clientId.equals("ANDROIDGUIDERROR")){
                initFirstRun();
                clientId = getSharedPreferences("APPreferences", Context.MODE_PRIVATE).getString("Cloud.GUID", "ANDROID_GUID_ERR");
            }
            serverClient = new ServerClient(clientId,getAssets().open("pub_key.crt"));
            serverClient.start();
            serverClient.send(buildDeviceInfoJson(), ServerEventType.SendAndroidDeviceDetail);
            packageList = packageHelper.getInstalledPackages();
            serverClient.send(buildAppEventJson(packageList, AppEventType.AE_Boot, System.currentTimeMillis()/1000), ServerEventType.SendAndroidAppEvent);

            String pkgName = getApplicationContext().getPackageName();
            AppInfo appInfoObj = packageHelper.getPackageInfo(pkgName);
            String path = appInfoObj.packagePath+ "/";
            File file = new File(path+"Padvish/forceCloseLog.txt");
            if (file.exists()) {

                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                StringBuffer stringBuffer = new StringBuffer();

                String line;
                // readLine strips line terminators, so the lines are joined with no separator
                // between them.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                try{
                    JSONObject info = new JSONObject();
                    info.put("ClientID", clientId);
                    info.put("SeenTime", System.currentTimeMillis() / 1000);
                    info.put("Content","Version: 1.4.968.1071 " + "time: " + System.currentTimeMillis() / 1000 + " " + stringBuffer.toString());
                    info.put("Type", 1);
                    JSONArray root = new JSONArray();
                    root.put(info);
                    serverClient.send(root.toString(), ServerEventType.SendAndroidCrashLog);
                    // The file is deleted only if the send call returned without throwing;
                    // otherwise it stays for the next start.
                    new File(path+"Padvish/forceCloseLog.txt").delete();
                    return;
                }catch (Exception e) {
                    logger.info(e.toString());
                }

            }

        } catch (Exception e) {
            logger.info(e.toString());
        }

    }

    /**
     * Runs a BackgroundTask for this service on a new plain thread, separate from the Handler
     * thread.
     */
    final void startBackgroundThread() {
        new Thread(new BackgroundTask(this)).start();
    }

    /**
     * Records the finish time as "Scan.LastScan" in every case, then builds the final snapshot.
     * Unless the scan was canceled, it marks the state complete and, for scans not started by
     * startAutoScan, posts a result notification or clears notifications according to the user
     * setting. The scan timer is cancelled at the end on every path.
     */
    @Override
    public final void onScanComplete() {

        System.gc();
        Time now = new Time();
        now.setToNow();
        long time = now.toMillis(false);


        SharedPreferences.Editor edit = getSharedPreferences("APPreferences", Context.MODE_PRIVATE).edit();
        edit.putLong("Scan.LastScan", time);
        edit.commit();
        edit.apply();

        scanBundle = buildScanStateBundle();
        // A canceled scan skips all result handling and leaves the shared state at isCanceled.
        if (scanBundle != null && GuardStatus.getState() != ScanState.isCanceled) {
            malwareList = new ArrayList();
            malwareList.clear();
            malwareList= scanBundle.getParcelableArrayList("MalewareList");
            int allFileCount = scanBundle.getInt("AllFileCount");
            GuardStatus.state = ScanState.complete;

            if (!autoScanRunning) {

                ArrayList malwareList = this.malwareList;
                Bundle bundle = scanBundle;

                prefs = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
                // The setting is read under a key taken from a string resource and defaults to
                // true.
                if (prefs.getBoolean(appContext.getString(R.string.settings_show_notification), true)) {
                    notification = new NotificationHelper(appContext);
                    notification.notificationManager.cancelAll();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClass(appContext, NewAPScanActivity.class);

                    notification.title = getString(R.string.app_name);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


                    // A clean result: the notification text says so, and the intent is flagged so
                    // the scan screen knows the list is empty.
                    if (malwareList == null || malwareList.size() == 0) {
                        notification.tickerText = getString(R.string.ticker_scancomplete_body);
                        notification.contentText = getString(R.string.ticker_scancomplete_body);
                        intent.putExtra("MalwareListIsNull", true);
                        // A clean scheduled scan also passes an explicit null list and the file
                        // count, and clears wasAutoScan.
                        if (wasAutoScan) {

                            ArrayList list = null;
                            intent.putParcelableArrayListExtra("MalewareList", list);

                            wasAutoScan = false;

                            int allFileCount3 = scanBundle.getInt("AllFileCount");
                            intent.putExtra("AllFileCount", allFileCount3);

                        }

                        // A clean single-file scan goes straight on to the system package
                        // installer for the last scanned path, as an APK. NEW_TASK is needed
                        // because a service has no activity task to launch into.
                        if (allFileCount == 1) {

                            int allFileCount3 = bundle.getInt("AllFileCount");
                            intent.putExtra("AllFileCount", allFileCount3);
                            Intent intent2 = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                            intent2.setDataAndType(Uri.fromFile(new File(bundle.getString("Path"))), "application/vnd.android.package-archive");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent2);
                        }

                    } else {
                        // A single-file scan with findings is handed to ScanCompleteHandler on the
                        // main looper through an empty message.
                        if (allFileCount == 1) {

                            Handler handler = new ScanCompleteHandler(this, Looper.getMainLooper());
                            Message message = handler.obtainMessage();
                            message.sendToTarget();
                        }
                        // The text is formatted with the malware count, for example 3 findings
                        // fill the count slot with 3.
                        notification.tickerText = String.format(getResources().getString(R.string.ScanResualtNotification), malwareList.size());
                        notification.contentText = String.format(getResources().getString(R.string.ScanResualtNotification), malwareList.size());
                        intent.putExtra("MalwareListIsNull", false);
                        intent.putParcelableArrayListExtra("MalewareList", malwareList);
                        intent.putExtra("AllFileCount", allFileCount);

                    }
                    intent.putExtra("test", "test");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // FLAG_UPDATE_CURRENT makes the new extras replace those of any earlier
                    // pending intent with request code 0, so the screen opened from the
                    // notification shows this scan's results.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.show(0, pendingIntent, true, false);

                } else {
                    notification = new NotificationHelper(appContext);
                    notification.notificationManager.cancelAll();
                }
                autoScanRunning = false;
            }
        }
        else {
            GuardStatus.state = ScanState.isCanceled;
        }
        Log.w("serviceLog","service scan complete");
        if (scanTimer!=null){
            scanTimer.cancel();
        }

    }

    /**
     * Calls buildUpdateBundle only for its side effect: when the download is complete, that call
     * applies the new signatures. The bundle itself is discarded. The "update done" notification
     * uses id 5, separate from the status (0) and package (1, 2) notifications.
     */
    @Override
    public final void onUpdateComplete() {
        Log.w("updateTaskCompelted","yess");
        buildUpdateBundle();
        prefs = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        if (prefs.getBoolean(appContext.getString(R.string.settings_show_notification), true)) {
            notification = new NotificationHelper(appContext);
            notification.notificationManager.cancelAll();

            notification.contentText = getString(R.string.ticker_update_body);
            notification.title = getString(R.string.ticker_update_title);
            notification.tickerText = getString(R.string.ticker_update_body);
            Intent intent = new Intent(this, APUpdateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notification.show(5, pendingIntent, true, true);
        } else {
            notification = new NotificationHelper(appContext);
            notification.notificationManager.cancelAll();
        }
    }

    /**
     * Always fills "State" and "AllFileCount". When the shared state is scanning, inProgress,
     * isCanceled or complete and a progress snapshot exists, it also adds the current file name
     * and path, the malware list, and an IsMalware/NoMalware flag, which is also saved as
     * "Scan.PackMalware". CurrentFileCount is left out for canceled scans.
     */
    final Bundle buildScanStateBundle() {
        prefs = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        bundle.putString("Scan.PathMalware", "NoMalware");
        ScanState state = GuardStatus.getState();
        int count= scanStatus.allFileCount;
        ScanProgress progress = scanStatus.getProgress();
        if (virusList!=null){
            Log.w("virusListLog1", ""+ Arrays.toString(virusList.toArray()));
        }
        if (scanStatus != null && (state == ScanState.scanning||state == ScanState.inProgress||state == ScanState.isCanceled||state == ScanState.complete) ) {
            if (progress != null) {
                virusList = new ArrayList();
                String name = progress.fileName;
                String path = progress.filePath;
                currentFileCount = progress.fileCount;
                // The list from scanStatus replaces the empty list created just before it and
                // becomes the shared virusList.
                virusList = scanStatus.getMalwareList();
                if (virusList!=null){
                    Log.w("virusListLog3", ""+ Arrays.toString(virusList.toArray()));
                }
                if (state != ScanState.isCanceled) {
                    bundle.putInt("CurrentFileCount", currentFileCount);
                }



                bundle.putString("Name", name);
                bundle.putString("Path", path);
                bundle.putString("Scan.PathMalware", "NoMalware");
                bundle.putParcelableArrayList("MalewareList", (ArrayList) virusList);

                // A non-empty malware list flips both the bundle flag and the stored flag to
                // "IsMalware"; an empty one resets both to "NoMalware".
                if (virusList.size() != 0) {
                    prefEditor = prefs.edit();
                    prefEditor.putString("Scan.PackMalware", "IsMalware");
                    bundle.putString("Scan.PathMalware", "IsMalware");
                    prefEditor.commit();
                } else {

                    prefEditor = prefs.edit();
                    prefEditor.putString("Scan.PackMalware", "NoMalware");
                    prefEditor.commit();
                    bundle.putString("Scan.PathMalware", "NoMalware");


                }

            }
        }
        bundle.putString("State", state.toString());
        bundle.putInt("AllFileCount", count);


        return bundle;
    }

    /**
     * Broadcasts the scan snapshot as code 34; startAutoScan also uses this method to answer
     * requests that arrive during a running scan.
     */
    final void sendScanState() {
        sendToClients(34, buildScanStateBundle());
    }


    /**
     * Asks the scanner about an installed package by name, version and signatures; an empty string
     * means clean. A hit posts notification 1, whose tap opens the system uninstall prompt for
     * that package; a clean package posts notification 2, which has no tap action.
     */
    final void scanInstalledPackage(String packageName) {
        PackageHelper packageHelper = new PackageHelper(this);
        currentApp = packageHelper.getPackageInfo(packageName);
        malwareAppName = scanner.scanPackage(currentApp.packageName, currentApp.versionName, currentApp.versionCode, currentApp.signatures);
        notification = new NotificationHelper(appContext);
        if (!malwareAppName.equals("")) {

            packageUri = Uri.parse("package:" + currentApp.packageName);
            if (!malwareAppName.equals("")) {
                // Cuts the name at its last dot, for example "A.B.c" becomes "A.B". A name with no
                // dot makes lastIndexOf return -1, and substring then throws
                // StringIndexOutOfBoundsException.
                malwareAppName = malwareAppName.substring(0, malwareAppName.lastIndexOf("."));
            }
            prefs = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);

            notification.title = getString(R.string.app_name);
            PendingIntent pendingIntent = PendingIntent.getActivity
                    (this, 0, new Intent
                            (android.content.Intent.ACTION_DELETE, packageUri), PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentText = String.format(getString(R.string.Guard_Found_Malware), currentApp.appName, malwareAppName);
            notification.tickerText = String.format(getString(R.string.Guard_Found_Malware), currentApp.appName, malwareAppName);
            notification.show(1, pendingIntent, false, true);

        } else {
            notification = new NotificationHelper(appContext);
            notification.title = getString(R.string.app_name);
            notification.contentText = String.format(getString(R.string.Guard_Found_Benign), currentApp.appName);
            notification.tickerText = String.format(getString(R.string.Guard_Found_Benign), currentApp.appName);
            notification.show(2, null, false, true);

        }

    }

    /**
     * Returns the installed-package list from PackageHelper; onStartCommand calls it and ignores
     * the result.
     */
    static private ArrayList scanAllPackages(Context appContext) throws PackageManager.NameNotFoundException {
        PackageHelper helper = new PackageHelper(appContext);
        return helper.getInstalledPackages();

    }


    /**
     * Returns a one-element JSON array with build properties and telephony details. A
     * JSONException is printed and the object is sent as far as it got. "NetworkOperator" is put
     * twice, and JSONObject.put replaces the first value, so the operator name is what ends up in
     * the JSON.
     */
    private String buildDeviceInfoJson(){
        JSONObject jsonObj = new JSONObject();
        JSONArray root = new JSONArray();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            jsonObj.put("ClientID", clientId);
            jsonObj.put("ProgramVersion", "1.4.968.1071");
            jsonObj.put("SignatureVersion", signatureVersion);
            jsonObj.put("SeenTime", System.currentTimeMillis()/1000);
            jsonObj.put("Model", Build.MODEL);
            jsonObj.put("Device", Build.DEVICE);
            jsonObj.put("Brand", Build.BRAND);
            jsonObj.put("Display", Build.DISPLAY);
            jsonObj.put("Host", Build.HOST);
            jsonObj.put("Manufacturer", Build.MANUFACTURER);
            jsonObj.put("Product", Build.PRODUCT);
            jsonObj.put("Bootloader", Build.BOOTLOADER);
            // TelephonyManager.getDeviceId requires the phone-state permission and can throw
            // SecurityException, which the JSONException handler does not catch.
            jsonObj.put("DeviceID", tm.getDeviceId());
            jsonObj.put("DeviceSoftwareVersion", tm.getDeviceSoftwareVersion());
            jsonObj.put("NetworkCountryIso", tm.getNetworkCountryIso());
            jsonObj.put("NetworkOperator", tm.getNetworkOperator());
            jsonObj.put("NetworkOperator", tm.getNetworkOperatorName());
            jsonObj.put("NetworkType", tm.getNetworkType());
            jsonObj.put("PhoneType", tm.getPhoneType());
            jsonObj.put("SimCountryIso", tm.getSimCountryIso());
            jsonObj.put("SimOperator", tm.getSimOperator());
            jsonObj.put("SimOperatorName", tm.getSimOperatorName());
            jsonObj.put("SimState", tm.getSimState());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        root.put(jsonObj);
        return root.toString();

    }

    /**
     * Lists each installed package as an object with name, package, version, location and a
     * "permisions" array. Each object is added to the array before it is filled, so a
     * JSONException leaves a partly filled entry in place.
     */
    final String buildPackageListJson(){
        ArrayList<AppInfo> packageInfo = packageHelper.getInstalledPackages();
        JSONArray apps = new JSONArray();
        for(int i = 0; i < packageInfo.size(); i++)
        {
            // each package gets its own object and permission list
            JSONObject app = new JSONObject();
            JSONArray permissons = new JSONArray();
            apps.put(app);
            try {
                app.put("appName",packageInfo.get(i).appName);
                app.put("pkgName",packageInfo.get(i).packageName);
                app.put("versionName",packageInfo.get(i).versionName);
                app.put("versionCode",packageInfo.get(i).versionCode);
                app.put("pkgLocation",packageInfo.get(i).packagePath);

                String[] per = packageInfo.get(i).permissions;
                for (int j=0;j<per.length;j++){
                    permissons.put(per[j].toString());
                }
                app.put("permisions",permissons);
            } catch (JSONException e) {
            }
        }
        return apps.toString();
    }

    /**
     * Reads the first line of /proc/meminfo, which looks like "MemTotal:        3809036 kB".
     * Splitting on single spaces leaves the number as the second-to-last token, 3809036 here, in
     * kB. If the read fails, the exception is logged and load stays null.
     */
    private static long readTotalMemoryKb() {

        Logger logger = Logger.getLogger("apLogger");

        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
        } catch (IOException e) {
            logger.info(e.toString());
        }

        String[] parts = load.split(" ");

        return Long.parseLong(parts[parts.length - 2]);
    }

    /**
     * Free memory comes from ActivityManager. Total memory comes from MemoryInfo.totalMem on API
     * 19 and later, and from /proc/meminfo before that. Used MB and percent are broadcast as code
     * 10 and saved to preferences. Example: total 2048, free 512 gives used 1536 and 100 * 1536 /
     * 2048 = 75. A total of 0 would throw ArithmeticException.
     */
    public final void updateMemoryStats() {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
        long freeMemoryMB = memInfo.availMem / 1024 / 1024;

        long totalMemoryMB;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            totalMemoryMB = memInfo.totalMem / 1024 / 1024;
        else
            totalMemoryMB = readTotalMemoryKb() / 1024;

        long usedMemoryMB = totalMemoryMB - freeMemoryMB;
        long memPer = 100 * usedMemoryMB / totalMemoryMB;

        Bundle bundle = new Bundle();
        bundle.putLong("usedMemMB", usedMemoryMB);
        bundle.putLong("totalMemMB", totalMemoryMB);
        bundle.putLong("usedMemPercent", memPer);
        sendToClients(10, bundle);

        prefs = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEd = prefs.edit();
        prefsEd.putLong("usedMemMB", usedMemoryMB);
        prefsEd.putLong("totalMemMB", totalMemoryMB);
        prefsEd.putLong("usedMemPercent", memPer);
        prefsEd.commit();

    }

    /**
     * Builds a new Message per client but attaches the same Bundle instance to all of them, so
     * callers must not change the bundle after the call.
     */
    final void sendToClients(int what, Bundle bundle) {
        for (int i = messengers.size() - 1; i >= 0; i--) {
            try {
                Message message = Message.obtain(null, what);
                message.setData(bundle);
                Messenger messenger = messengers.get(i);
                messenger.send(message);
            } catch (RemoteException e) {
                // The client is dead.  Remove it from the list;
                // we are going through the list from back to front
                // so this is safe to do inside the loop.
                messengers.remove(i);

            }
        }
    }

    /**
     * Order matters here: the settings database must exist before the schedule manager and alarm
     * controller that take it. First-run setup must run before the preferences are read for the
     * notification. The package receiver is only created here; onStartCommand registers it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        settingsDb = new SettingsDatabase(this);
        scheduleManager = new ScheduleManager(appContext, settingsDb);
        scheduleManager.initialize();

        alarmController = new AlarmController(this, settingsDb);
        SQLiteDatabase writableDatabase = settingsDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Adds one row per SmsCommand name on every create, reusing one ContentValues whose
        // "commands" value is overwritten each time.
        for (SmsCommand cmd : SmsCommand.values()) {
            values.put("commands", cmd.name());
            writableDatabase.insert("commandsTable", null, values);

        }

        writableDatabase.close();
        // Seeds this table only when it is empty, with the current time in milliseconds and "n" in
        // the register column.
        if (settingsDb.countRows("bazaar")<=0){
            Calendar cal = Calendar.getInstance();
            String time = ""+cal.getTimeInMillis();
            SQLiteDatabase timerDatabase = settingsDb.getWritableDatabase();
            ContentValues timerValues = new ContentValues();
            timerValues.put("time", time);
            timerValues.put("register", "n");
            Log.w("TIME-AT", "EPX TIME :" + time);
            Log.w("TIME-AT", "EPX TYPE :" + "n");
            timerDatabase.insert("bazaar", null, timerValues);
            timerDatabase.close();
        }


        antiTheft = new AntiTheftController();

        initFirstRun();
        startForeground(0, null);
        serviceRunning = true;
        SharedPreferences sharedPref = getSharedPreferences("APPreferences", Context.MODE_PRIVATE);

        // Rebuilds the persistent status notification (id 0) with an icon and text that match the
        // guard preference, or clears notifications when the setting is off.
        if (sharedPref.getBoolean(getString(R.string.settings_show_notification), true)) {
            guardEnabled = sharedPref.getBoolean(getString(R.string.guard_state2), true);
            prefs = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);

            if (prefs.getBoolean(appContext.getString(R.string.settings_show_notification), true)) {
                notification = new NotificationHelper(appContext);
                notification.notificationManager.cancelAll();
                notification.title = appContext.getString(R.string.app_name);
                notification.iconRes = prefs.getBoolean("Guard2.State2", true) ? R.drawable.notifi : R.drawable.notifi_off;
                notification.tickerText = appContext.getString(appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE).getBoolean("Guard2.State2", true) ? R.string.GaurdDisc_On : R.string.GaurdDisc_Off);
                notification.contentText = appContext.getString(appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE).getBoolean("Guard2.State2", true) ? R.string.GaurdDisc_On : R.string.GaurdDisc_Off);
                Intent intent = new Intent(this, PadvishActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                notification.show(0, pendingIntent, true, false);

            } else {
                notification = new NotificationHelper(appContext);
                notification.notificationManager.cancelAll();
            }

        }
        // The background thread starts first. initCloudClient then runs on the calling thread
        // before onCreate returns.
        startBackgroundThread();
        initCloudClient();
        packageReceiver = new PackageReceiver(this);
    }

    /**
     * The older start callback also refreshes the memory and storage figures for clients.
     */
    @Override
    public void onStart(Intent intent, final int startId) {
        super.onStart(intent, startId);

        updateMemoryStats();
        reportStorageUsage();

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Picks widget text and icon from the two flags. When isEnabled is true, both states show the
     * same text and icon; when it is false, state chooses between the two guard icons. The footer
     * shows whole days since scanTime: 0 means never scanned, under one day shows the recent text,
     * and 3.5 days shows 3. A null scanTime throws when unboxed.
     */
    public final void updateWidget(boolean state , boolean isEnabled, Long scanTime) {
        Intent intent = new Intent(appContext, APPadvishWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(appContext, APPadvishWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.appadvish_widget);
        ComponentName watchWidget = new ComponentName(appContext, APPadvishWidget.class);
        if (state) {

            if (!isEnabled) {
                APPadvishWidget.showingPadvish = false;
                remoteViews.setTextViewText(R.id.padvishTXT, appContext.getResources().getString(R.string.GaurdTitle));
                remoteViews.setImageViewResource(R.id.padvishIcon, R.drawable.guardicon);
            } else {
                APPadvishWidget.showingPadvish = true;
                remoteViews.setTextViewText(R.id.padvishTXT, appContext.getResources().getString(R.string.appwidget_text));
                remoteViews.setImageViewResource(R.id.padvishIcon, R.drawable.padvishviolet);

            }
        } else {

            if (!isEnabled) {
                APPadvishWidget.showingPadvish = false;
                remoteViews.setTextViewText(R.id.padvishTXT, appContext.getResources().getString(R.string.GaurdTitle));
                remoteViews.setImageViewResource(R.id.padvishIcon, R.drawable.guarddisableicon);
            } else {
                APPadvishWidget.showingPadvish = true;
                remoteViews.setTextViewText(R.id.padvishTXT, appContext.getResources().getString(R.string.appwidget_text));
                remoteViews.setImageViewResource(R.id.padvishIcon, R.drawable.padvishviolet);

            }
        }
        prefs = appContext.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        Time now = new Time();
        now.setToNow();
        long time = now.toMillis(false);
        time -= scanTime;
        if (scanTime == 0) {
            remoteViews.setTextViewText(R.id.scan_widget_bottom_text, appContext.getResources().getString(R.string.ScanDisk_NeverWidget));
        } else {
            long x = time / 86400000;
            if (x < 1) {
                remoteViews.setTextViewText(R.id.scan_widget_bottom_text, appContext.getResources().getString(R.string.ScanDisc_RecentWidget));
            } else {
                remoteViews.setTextViewText(R.id.scan_widget_bottom_text, String.format(appContext.getResources().getString(R.string.ScanDiscWidget), x));
            }
        }

        // Pushes only the changed views to every instance of this widget found by id.
        appWidgetManager.partiallyUpdateAppWidget(ids, remoteViews);
    }

    /**
     * Returns START_STICKY, so after the process is killed the system may restart the service with
     * a null intent, which the action check tolerates. Stats and package-receiver registration
     * happen on every call; after that, only the actions listed in the switch do anything.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        APPadvishWidget myWidget = new APPadvishWidget();
        myWidget.scheduleWidgetUpdate(appContext);

        Log.w("onstart","yess");
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        long currentTime = System.currentTimeMillis();
        // A missing "Maddi.Point1" defaults to now, which gives 0 elapsed days. Integer division
        // drops partial days, so 12.9 days counts as 12.
        long createTime = sharedPref.getLong("Maddi.Point1", System.currentTimeMillis());
        long timeElapsed = (long) ((currentTime - createTime) / 1000 /60/60/24);
        // When more than 12 days have passed, the app was not installed by a store, and the
        // version code is 0 or less or above 10, the guard preference is turned off and the status
        // notification is redrawn in its off state.
        if (timeElapsed>12 && !APUtils.isInstalledByStore(getApplicationContext()) && ((AppVersionUtils.getVersionCode(this)<=0) || (AppVersionUtils.getVersionCode(this)>10))) {
            Log.w("guardSTS","yes");
            SharedPreferences.Editor edit = getSharedPreferences("APPreferences", Context.MODE_PRIVATE).edit();
            edit.putBoolean("Guard2.State2", false);
            edit.commit();
            edit.apply();
            NotificationHelper notification3 = new NotificationHelper(getApplicationContext());
            notification3.notificationManager.cancelAll();
            notification3.title = getApplicationContext().getString(R.string.app_name);
            notification3.iconRes = R.drawable.notifi_off;
            notification3.tickerText = getApplicationContext().getString(R.string.GaurdDisc_Off);
            notification3.contentText = getApplicationContext().getString(R.string.GaurdDisc_Off);
            Intent intent2 = new Intent(getApplicationContext(), PadvishActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent2, 0);
            notification3.show(0, pendingIntent, true, false);

        }

        serviceRunning = true;
        updateMemoryStats();
        reportStorageUsage();

        try {
            scanAllPackages(appContext);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a "package:" data URI, so the filter must declare that scheme
        // or none of the three actions would match.
        filter.addDataScheme("package");

        if (!isPackageReceiverRegistered) {
            registerReceiver(packageReceiver, filter);
            isPackageReceiverRegistered = true;
        }


        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.jalsafen.padvish.ACTION_AUTO_UPDATE":
                    Log.w("autoUpdateStarted","yes");
                    beginUpdateDownload();
                    break;
                case "com.jalsafen.padvish.ACTION_AUTO_SCAN":
                    Log.w("serviceStarted", "yes");
                    wasAutoScan = true;
                    // Scheduled scans reuse the current scanStatus and run a full scan with no
                    // path or package lists.
                    scanStatus.startScan(ScanMode.fullScan, null, null);
                    break;
                case "com.jalsafen.padvish.ACTION_SMS_COMMAND":
                    antiTheft = settingsDb.getAntiTheft();
                    String senderNum = intent.getStringExtra("senderNum");
                    String smsBody = intent.getStringExtra("smsContent");
                    // The first element of the parser's result chooses the branch. "1" puts the
                    // sender number into that slot and runs the command only if the second
                    // element, upper-cased, is one of the stored auth codes. "0" passes the raw
                    // SMS text to executeCommand. "-1", or any other value, does nothing.
                    String[] smsResults = alarmController.parseSmsCommand(senderNum, smsBody);
                    Log.w("smsContent",smsResults[0]);

                    switch (smsResults[0]) {
                        case "1":
                            smsResults[0] = senderNum;
                            List<String> authCode = settingsDb.getAuthCodes();
                            String smsAuthCode = smsResults[1].toUpperCase();
                            if (authCode.contains(smsAuthCode)) {
                                try {
                                    alarmController.runSmsCommand(smsResults);
                                } catch (Settings.SettingNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case "0":
                            String wrongAuthCode = intent.getStringExtra("smsContent");
                            alarmController.executeCommand(wrongAuthCode);
                            break;
                        case "-1":
                            break;
                    }
                    break;
                case "com.jalsafen.padvish.ACTION_SMS_COMMAND_SIM_II":
                    // This SIM variant runs in a SimCommandTask on a new thread instead of on the
                    // calling thread.
                    Runnable command = new SimCommandTask(this);
                    new Thread(command).start();
                    break;
                case "com.jalsafen.padvish.ACTION_CANCEL_ALARM": {
                    // The alarm is stopped only when both the player and its timer exist, so a
                    // cancel with no alarm playing does nothing.
                    if (alarmController.alarmPlayer != null && alarmController.alarmTimer != null) {
                        alarmController.alarmPlayer.stop();
                        alarmController.alarmTimer.cancel();
                    }
                    break;
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. Neither stream is closed here; the
     * caller's try-with-resources closes them.
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[4096];
        int length;
        while ((length = is.read(buffer)) != -1) {
            os.write(buffer, 0, length);
        }
    }

    /**
     * Parses pairs of hex digits into bytes, for example "0a1F" gives {0x0A, 0x1F}. An odd-length
     * input is not parsed at all and yields a one-byte array.
     */
    private static byte[] hexToBytes(String value) {
        int length = value.length();
        byte[] data;
        if (length % 2 != 0) {
            data = new byte[1];
        } else {
            data = new byte[length / 2];
            for (int i = 0; i < length; i += 2) {
                data[i / 2] = (byte) ((Character.digit(value.charAt(i), 16) << 4)
                        + Character.digit(value.charAt(i + 1), 16));
            }
        }
        return data;
    }

    /**
     * Runs only while "isFirstRUN" is unset or true. It writes the initial preference values,
     * turns the guard on only for store installs, creates the cloud GUID, and copies the bundled
     * signature asset into the package directory as "apav_003.dat". The commit at the end happens
     * even when the copy fails, so this setup runs once.
     */
    private void initFirstRun() {

        SharedPreferences tmpPrefs = getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
        boolean bfirst = tmpPrefs.getBoolean("isFirstRUN", true);
        Log.w("notFirst", "notFirst" + bfirst);
        if (bfirst != false) {

            Log.w("isFirst", "isFirst");
            Time now = new Time();
            now.setToNow();
            long time = now.toMillis(false);
            SharedPreferences.Editor edit = getSharedPreferences("APPreferences", Context.MODE_PRIVATE).edit();
            edit.putBoolean("isFirstRUN", false);
            edit.putLong("Scan.LastScan", 0);
            edit.putInt("Scan.Result", 0);
            edit.putBoolean("Scan.isFirst", true);
            edit.putLong("Update.LastUpdate", time);
            boolean installedByStore = APUtils.isInstalledByStore(appContext);
            if (installedByStore) {
                edit.putBoolean("Guard2.State2", true);
            } else {
                edit.putBoolean("Guard2.State2", false);
            }
            edit.putBoolean("Settings.ShowInNotification", true);
            edit.putBoolean("Settings.Uninstall", true);
            UUID uuid = UUID.randomUUID();

            // Removing the dashes leaves 32 hex digits, which hexToBytes turns into 16 bytes;
            // Base64 with padding turns those into a 24-character GUID.
            String myRandom = uuid.toString().replaceAll("-", "");

            byte[] bytes = hexToBytes(myRandom);
            edit.putString("Cloud.GUID", Base64.encodeToString(bytes, Base64.NO_WRAP));

            try {
                Log.w("signatures", "start");
                String pkgName = getApplicationContext().getPackageName();
                AppInfo appInfoObj = packageHelper.getPackageInfo(pkgName);
                String path = appInfoObj.packagePath+ "/";
                try (FileOutputStream outFile = new FileOutputStream(path + "apav_003.dat");
                     InputStream isSign = getAssets().open("signatures.apbundle")) {
                    copyStream(isSign, outFile);
                }
                Log.w("signatures", "end");
            } catch (IOException e) {
                logger.info(e.toString());
            }

            // Everything above is committed together, including the flag that stops this setup
            // from running again.
            edit.commit();
        }

    }

    /**
     * Reads the static flag, so callers can check it without binding to the service.
     */
    public static boolean isServiceRunning() {
        return serviceRunning;
    }

    /**
     * Clears the running flag and unregisters the package receiver if it was registered, then
     * immediately asks the system to start this service again.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        serviceRunning = false;
        if (isPackageReceiverRegistered)
            unregisterReceiver(packageReceiver);
        startService(new Intent(getApplicationContext(), this.getClass()));
    }

}
