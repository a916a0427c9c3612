/*
 * Home-screen widget with storage, boost and scan circles and a panel that switches between the
 * app entry and a guard toggle. onUpdate gives each widget its icons, texts and zero-percent
 * rings, and sets every tappable view to broadcast its action string back to this provider;
 * onReceive then acts on that action only while APService.isRunning, and otherwise starts the
 * service. The static flags switchEnabled and showingPadvish record which panel is showing and are
 * shared by onReceive and updateWidget within the process. updateWidget redraws the guard icon and
 * the days since the last scan, and the ring bitmaps all come from the same 300×300 drawing steps.
 */
package com.jalsafen.padvish.APWidget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.jalberex.APActivityJalbeRex;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.APNotification;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Locale;
import java.util.Timer;

public class APPadvishWidget extends AppWidgetProvider {


    // Intent actions of the widget buttons
    public static String scanAction = "SCAN";
    public static String storageAction = "STORAGE";
    public static String sdAction = "SD";
    public static String boostAction = "BOOST";
    public static String padvishAction = "PADVISH";
    public static String switchAction = "SWITCH";
    public static String guardAction = "GUARD";
    /**
     * True while the app panel is shown and the next switch tap should flip to the guard panel; it
     * is static, so it resets to true when the process restarts.
     */
    public static boolean switchEnabled = true;
    /**
     * Read by onReceive to decide whether a tap on padvishIcon opens the app or toggles the guard;
     * updateWidget and the switch branch both write it.
     */
    public static boolean showingPadvish = true;
    SharedPreferences preferences;
    /**
     * Android makes a new receiver instance for each broadcast, so these instance fields carry
     * nothing from one onReceive to the next.
     */
    boolean state;
    /**
     * Static so each scheduleWidgetUpdate can cancel the previous timer, leaving at most one
     * refresh timer in the process.
     */
    private static Timer refreshTimer;


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appadvish_widget);

            views.setImageViewResource(R.id.switchToGuard, R.drawable.arrowleft);
            views.setImageViewResource(R.id.padvishIcon, R.drawable.padvishviolet);
            views.setImageViewResource(R.id.zarebin, R.drawable.scanicon);
            views.setImageViewBitmap(R.id.storageProgressBar, createProgressBitmap(0));

            // Draws the SD ring inline with the same steps and values as createProgressBitmap(0).
            Bitmap storageBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            Canvas storageCanvas = new Canvas(storageBitmap);
            Paint circlePaint = new Paint();
            circlePaint.setColor(Color.parseColor("#ffcbcbcb"));
            circlePaint.setStrokeWidth(20f);
            circlePaint.setAntiAlias(true);
            circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // Radius 140 plus half of the 20 px stroke reaches 150, so the grey disc fills the 300
            // px bitmap edge to edge.
            storageCanvas.drawCircle(150f, 150f, 140f, circlePaint);
            circlePaint.setColor(Color.parseColor("#b97d36b3"));
            circlePaint.setStrokeWidth(16f);
            circlePaint.setStyle(Paint.Style.STROKE);
            RectF oval = new RectF();  //used to set an oval into the storageCanvas for drawing circle
            // This overrides the STROKE style just set, so the arc below is drawn as a filled
            // wedge from the centre (useCenter is true).
            circlePaint.setStyle(Paint.Style.FILL);

            oval.set(0, 0, 300, 300);  //setting an oval for drawing circle

            // A sweep of 0 degrees draws no wedge, so the ring stays empty here.
            storageCanvas.drawArc(oval, 270f, 0, true, circlePaint); //draw the progress arc

            circlePaint.setStrokeWidth(1);
            circlePaint.setTextSize(80f);
            circlePaint.setTextAlign(Paint.Align.CENTER);
            circlePaint.setColor(Color.parseColor("#b97d36b3"));


            Paint filterPaint = new Paint();
            filterPaint.setColor(Color.parseColor("#ffe8e8e8"));
            filterPaint.setAntiAlias(true);
            filterPaint.setStyle(Paint.Style.FILL);
            Canvas filterCanvas = new Canvas(storageBitmap);
            // The radius-105 disc covers the middle of the wedge, so only a band from 105 to 150
            // px shows the progress and the text sits on a light centre.
            filterCanvas.drawCircle(150f, 150f, 105f, filterPaint);
            String persianPercent = NumberFormatUtils.ConvertNumberEngToPer("0");


            // For display languages matching these names the percent sign goes before the digits,
            // which NumberFormatUtils converts; any other language gets the digits followed by
            // "%".
            if (Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") ||
                    Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") ||
                    Locale.getDefault().getDisplayLanguage().equals("Fa")) {
                // Baseline y = 150 + 80/3 ≈ 176.7, which puts the 80 px text close to vertical
                // centre.
                storageCanvas.drawText("%" + persianPercent, 150f, (150f) + (circlePaint.getTextSize() / 3), circlePaint);
            } else {
                storageCanvas.drawText("0" + "%", 150f, (150f) + (circlePaint.getTextSize() / 3), circlePaint);
            }


            views.setImageViewBitmap(R.id.SDProgressBar, storageBitmap);
            views.setImageViewBitmap(R.id.boostProgressBar, createBoostProgressBitmap(0));

            views.setImageViewBitmap(R.id.scanIcon, createScanIconBitmap());


            views.setTextViewText(R.id.storageTXT, context.getResources().getString(R.string.storage_widget_top_text));
            views.setTextViewText(R.id.SDTXT, context.getResources().getString(R.string.SD_widget_top_text));
            views.setTextViewText(R.id.boostTXT, context.getResources().getString(R.string.boost_widget_top_text));
            views.setTextViewText(R.id.padvishTXT, context.getResources().getString(R.string.appwidget_text));
            // Hides the SD column and sets the spacer views to fit the remaining columns.
            views.setViewVisibility(R.id.linearSDwidget, View.GONE);
            views.setViewVisibility(R.id.spaceWidget2, View.VISIBLE);
            views.setViewVisibility(R.id.spaceWidget1, View.VISIBLE);
            views.setViewVisibility(R.id.spaceWidget3, View.GONE);
            views.setViewVisibility(R.id.spaceWidget, View.VISIBLE);
            // Each tap comes back to onReceive as a broadcast carrying that view's action.
            views.setOnClickPendingIntent(R.id.switchToGuard, actionIntent(context, switchAction));
            views.setOnClickPendingIntent(R.id.padvishIcon, actionIntent(context, padvishAction));
            views.setOnClickPendingIntent(R.id.storageProgressBar, actionIntent(context, storageAction));
            views.setOnClickPendingIntent(R.id.SDProgressBar, actionIntent(context, sdAction));
            views.setOnClickPendingIntent(R.id.boostProgressBar, actionIntent(context, boostAction));
            views.setOnClickPendingIntent(R.id.scanIcon, actionIntent(context, scanAction));
            // Full update: it replaces any views an earlier partiallyUpdateAppWidget set on this
            // widget.
            appWidgetManager.updateAppWidget(widgetId, views);


            // Called once per widget id, but each call cancels the previous timer, so only one
            // refresh timer remains after the loop.
            scheduleWidgetUpdate(context);
        }

    }


    // Moved here from the old service: shows the guard state and the time since the last scan
    public static void updateWidget(Context appContext, boolean state , boolean isEnabled, Long scanTime) {
        Intent intent = new Intent(appContext, APPadvishWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(appContext, APPadvishWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.appadvish_widget);
        ComponentName watchWidget = new ComponentName(appContext, APPadvishWidget.class);
        // isEnabled alone picks the panel: false shows the guard title, with guardicon if state is
        // true and guarddisableicon if false; true always shows the app icon and text whatever
        // state is. showingPadvish is set to isEnabled.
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
        Time now = new Time();
        now.setToNow();
        // Milliseconds now minus scanTime give the time since the last scan; scanTime is unboxed
        // here, so it must not be null.
        long time = now.toMillis(false);
        time -= scanTime;
        // 0 is read as "never scanned" and skips the day count.
        if (scanTime == 0) {
            remoteViews.setTextViewText(R.id.scan_widget_bottom_text, appContext.getResources().getString(R.string.ScanDisk_NeverWidget));
        } else {
            // Whole days by integer division: 3.5 days = 302,400,000 ms gives 3; anything under a
            // day, including a negative gap, shows the "recent" text.
            long x = time / 86400000;
            if (x < 1) {
                remoteViews.setTextViewText(R.id.scan_widget_bottom_text, appContext.getResources().getString(R.string.ScanDisc_RecentWidget));
            } else {
                remoteViews.setTextViewText(R.id.scan_widget_bottom_text, String.format(appContext.getResources().getString(R.string.ScanDiscWidget), x));
            }
        }

        // A partial update changes only the views set above and leaves the rest of each widget as
        // it was.
        appWidgetManager.partiallyUpdateAppWidget(ids, remoteViews);
    }

    // The host sends a tap on a widget view back to this provider with the view's action
    static PendingIntent actionIntent(Context context, String action) {
        Intent intent = new Intent(context, APPadvishWidget.class).setAction(action);
        // The intent's action takes part in PendingIntent matching, so the six actions get six
        // separate PendingIntents even though all use request code 0.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        context.startService(new Intent(context, APService.class));

    }

    @Override
    public void onDisabled(Context context) {
    }

    public final void scheduleWidgetUpdate(Context context) {
        //set the updater to occur on a repeating schedule
        WidgetRefreshTask refreshTask = new WidgetRefreshTask(this, context);
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        Timer timer = new Timer();
        refreshTimer = timer;
        // Fixed-delay: first run 5,000 ms after scheduling, then 5,000 ms after each run ends.
        timer.schedule(refreshTask, 5 * 1000, 5 * 1000); //Update every 5 seconds
    }

    /**
     * Draws a grey ring with a purple wedge from 12 o'clock clockwise, covers the centre with a
     * light disc, and writes the percent in the middle; all drawing goes onto the one bitmap that
     * is returned.
     */
    public static Bitmap createProgressBitmap(int percent) {

        final Bitmap storageBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        final Canvas storageCanvas = new Canvas(storageBitmap);
        Paint circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#ffcbcbcb"));
        circlePaint.setStrokeWidth(20f);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        storageCanvas.drawCircle(150f, 150f, 140f, circlePaint);
        circlePaint.setColor(Color.parseColor("#b97d36b3"));
        circlePaint.setStrokeWidth(16f);
        circlePaint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF();  //used to set an oval into the storageCanvas for drawing circle
        circlePaint.setStyle(Paint.Style.FILL);

        oval.set(0, 0, 300, 300);  //setting an oval for drawing circle

        // Integer arithmetic: 25 gives 90 degrees and 33 gives 11,880/100 = 118; 100 gives a full
        // circle, and values above it sweep past the start point.
        storageCanvas.drawArc(oval, 270f, (percent * 360) / 100, true, circlePaint); //draw the progress arc

        circlePaint.setStrokeWidth(1);
        circlePaint.setTextSize(80f);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(Color.parseColor("#b97d36b3"));


        Paint filterPaint = new Paint();
        filterPaint.setColor(Color.parseColor("#ffe8e8e8"));
        filterPaint.setAntiAlias(true);
        filterPaint.setStyle(Paint.Style.FILL);
        Canvas filterCanvas = new Canvas(storageBitmap);
        filterCanvas.drawCircle(150f, 150f, 105f, filterPaint);
        // Converted for every call, but used only in the Persian-language branch.
        String persianPercent = NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(percent));


        if (Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") ||
                Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") ||
                Locale.getDefault().getDisplayLanguage().equals("Fa")) {
            storageCanvas.drawText("%" + persianPercent, 150f, (150f) + (circlePaint.getTextSize() / 3), circlePaint);
        } else {
            storageCanvas.drawText(percent + "%", 150f, (150f) + (circlePaint.getTextSize() / 3), circlePaint);
        }


        return storageBitmap;
    }

    /**
     * The same drawing steps as createProgressBitmap, applied to the boost percentage.
     */
    public static Bitmap createBoostProgressBitmap(int boost_percent) {
        final Bitmap boostBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        final Canvas boostCanvas = new Canvas(boostBitmap);
        Paint boostCirclePaint = new Paint();
        boostCirclePaint.setColor(Color.parseColor("#ffcbcbcb"));
        boostCirclePaint.setStrokeWidth(20f);
        boostCirclePaint.setAntiAlias(true);
        boostCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        boostCanvas.drawCircle(150f, 150f, 140f, boostCirclePaint);
        boostCirclePaint.setColor(Color.parseColor("#b97d36b3"));
        boostCirclePaint.setStrokeWidth(16f);
        boostCirclePaint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF();  //used to set an oval into the main canvas for drawing circle
        boostCirclePaint.setStyle(Paint.Style.FILL);

        oval.set(0, 0, 300, 300);  //setting an oval for drawing circle

        boostCanvas.drawArc(oval, 270f, (boost_percent * 360) / 100, true, boostCirclePaint); //draw the progress arc

        boostCirclePaint.setStrokeWidth(1);
        boostCirclePaint.setTextSize(80f);
        boostCirclePaint.setTextAlign(Paint.Align.CENTER);
        boostCirclePaint.setColor(Color.parseColor("#b97d36b3"));


        Paint filterPaint = new Paint();
        filterPaint.setColor(Color.parseColor("#ffe8e8e8"));
        filterPaint.setAntiAlias(true);
        filterPaint.setStyle(Paint.Style.FILL);
        Canvas filterCanvas = new Canvas(boostBitmap);
        filterCanvas.drawCircle(150f, 150f, 105f, filterPaint);
        String persianPercent = NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(boost_percent));


        if (Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") ||
                Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") ||
                Locale.getDefault().getDisplayLanguage().equals("Fa")) {
            boostCanvas.drawText("%" + persianPercent, 150f, (150f) + (boostCirclePaint.getTextSize() / 3), boostCirclePaint);
        } else {
            boostCanvas.drawText(boost_percent + "%", 150f, (150f) + (boostCirclePaint.getTextSize() / 3), boostCirclePaint);
        }


        return boostBitmap;
    }


    /**
     * Produces the grey ring and light centre with no wedge and no text.
     */
    public static Bitmap createScanIconBitmap() {
        //create bitmap for showing scan icon in the middle of widget as a circle
        final Bitmap scanCircleBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        final Canvas scanCircleCanvas = new Canvas(scanCircleBitmap);
        Paint circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#ffcbcbcb"));
        circlePaint.setStrokeWidth(20f);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        scanCircleCanvas.drawCircle(150f, 150f, 140f, circlePaint);
        circlePaint.setColor(Color.parseColor("#b97d36b3"));
        circlePaint.setStrokeWidth(16f);
        circlePaint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF();  //used to set an oval into the canvas for drawing circle
        circlePaint.setStyle(Paint.Style.FILL);

        // Inset by 10 px on every side, unlike the other rings; with a 0-degree sweep below it
        // draws nothing.
        oval.set(10, 10, 290, 290);  //setting an oval for drawing circle

        scanCircleCanvas.drawArc(oval, 270f, 0, true, circlePaint); //draw the progress arc

        circlePaint.setStrokeWidth(1);
        circlePaint.setTextSize(80f);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(Color.parseColor("#b97d36b3"));


        Paint filterPaint = new Paint();
        filterPaint.setColor(Color.parseColor("#ffe8e8e8"));
        filterPaint.setAntiAlias(true);
        filterPaint.setStyle(Paint.Style.FILL);
        Canvas filterCanvas = new Canvas(scanCircleBitmap);
        filterCanvas.drawCircle(150f, 150f, 105f, filterPaint);


        return scanCircleBitmap;
    }

    @TargetApi(11)
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns the standard widget broadcasts, such as ACTION_APPWIDGET_UPDATE,
        // into calls such as onUpdate; the custom actions fall through to the checks below.
        super.onReceive(context, intent);

        com.jalsafen.padvish.util.Utilities.initTimes(context);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // While the flag is set, each broadcast overwrites the stored time with now; otherwise the
        // flag is set and the time stored when the elapsed time since the stored value is not
        // negative and remainTime does not return -2.
        if (defaultSharedPreferences.getBoolean("Maddi.UPoint1", false)) {
            // If flag is set, then update time
            defaultSharedPreferences.edit().putLong("Maddi.Point1", System.currentTimeMillis()).apply();
        }
        else if (System.currentTimeMillis() - defaultSharedPreferences.getLong("Maddi.Point1", 0) >= 0
                && com.jalsafen.padvish.util.Utilities.remainTime(context) != -2
                ) {
            // Two separate edits, each applied on its own, so the flag and the time are written
            // one after the other.
            defaultSharedPreferences.edit().putBoolean("Maddi.UPoint1", true).apply();
            defaultSharedPreferences.edit().putLong("Maddi.Point1", System.currentTimeMillis()).apply();

        }

        Intent i;
        // Every tap action is handled only while APService.isRunning; otherwise the tap is dropped
        // and the service is started.
        if (APService.isRunning) {


            if (padvishAction.equals(intent.getAction())) {

                // In the app panel the tap opens the main screen; in the guard panel it toggles
                // the guard when a license is active, and otherwise opens the main screen with the
                // license-dialog extra.
                if (showingPadvish) {
                    i = new Intent(context, APActivityMain.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    if (LicenseUtilities.hasAnyActiveLicense(context)) {

                    SharedPreferences prefs = Utilities.getEncryptedSharedPreferences(context);
                    // The default is true, so the first toggle with no stored value writes false.
                    boolean newGaurdState = !prefs.getBoolean(context.getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), true);


                    // commit writes synchronously, so the new value is stored before the service
                    // is started with it.
                    prefs.edit().putBoolean(context.getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), newGaurdState).commit();
                    // The service receives the new state as 1 for on and 0 for off.
                    context.startService(new Intent(context, APService.class).putExtra("message_guard_extra_key", newGaurdState ? 1 : 0));

                    APNotification notification = new APNotification(context);
                    // With notifications on, old ones are cleared and one is posted to match the
                    // new state; with them off, all are only cleared.
                    if (prefs.getBoolean(context.getString(R.string.sharedpreferences_for_settings_show_notification), true)) {
                        notification.notificationManager.cancelAll(); // Cancel any notification before
                        notification.setApContentTitel(context.getString(R.string.app_name));
                        notification.setApSmallIcon(newGaurdState ? R.drawable.notifi
                                : R.drawable.notifi_off);
                        notification.setApContentText(context.getString(newGaurdState ? R.string.GaurdDisc_On
                                : R.string.GaurdDisc_Off));
                        notification.setApTickerText(context.getString(newGaurdState ? R.string.GaurdDisc_On
                                : R.string.GaurdDisc_Off));
                        Intent mainIntent = new Intent(context,
                                APActivityMain.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
                        notification.showNotify(0, contentIntent, true, false);
                    } else {
                        notification.notificationManager.cancelAll();
                    }

                    Long LastScan = prefs.getLong(context.getString(R.string.last_full_scan_application_time), 0);

                    // isEnabled is false, so the guard panel stays up with its icon redrawn for
                    // the new state and the last full-scan time.
                    updateWidget(context, newGaurdState, false, LastScan);

                } else {
                    i = new Intent(context, APActivityMain.class);
                    i.putExtra("maddi.fire_license_dialog", true);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
                }
            }
            // Separate ifs instead of else-if; because the action strings differ, an intent
            // matches at most one of them.
            if (boostAction.equals(intent.getAction())) {
                i = new Intent(context, APActivityJunkCleaner.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
            if (storageAction.equals(intent.getAction())) {
                i = new Intent(context, APActivityJalbeRex.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
            // The SD and storage taps open the same activity.
            if (sdAction.equals(intent.getAction())) {
                i = new Intent(context, APActivityJalbeRex.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            if (scanAction.equals(intent.getAction())) {
                // Scanning needs an active license; without one the main screen opens with the
                // license-dialog extra.
                if (LicenseUtilities.hasAnyActiveLicense(context)) {
                i = new Intent(context, APActivityScan.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                } else {
                        i = new Intent(context, APActivityMain.class);
                        i.putExtra("maddi.fire_license_dialog", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
            }

            if (switchAction.equals(intent.getAction())) {


                // Going to the guard panel reads the stored guard state for the icon, advances
                // both flippers and points the arrow right; going back restores the app icon, text
                // and left arrow without calling showNext. Each branch writes both static flags.
                if (switchEnabled) {
                    preferences = Utilities.getEncryptedSharedPreferences(context);
                    state = preferences.getBoolean(context.getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), true);

                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appadvish_widget);
                    if (state) {
                        views.setImageViewResource(R.id.padvishIcon, R.drawable.guardicon);
                    } else {

                        views.setImageViewResource(R.id.padvishIcon, R.drawable.guarddisableicon);
                    }
                    // showNext advances each ViewFlipper to its next child.
                    views.showNext(R.id.flipperImage);
                    views.showNext(R.id.flipper);
                    views.setTextViewText(R.id.padvishTXT, context.getResources().getString(R.string.GaurdTitle));
                    views.setImageViewResource(R.id.switchToGuard, R.drawable.arrowright);
                    ComponentName thisWidget = new ComponentName(context, APPadvishWidget.class);
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);

                    // Applied to every instance of this provider, so all of its widgets switch
                    // together.
                    manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), views);
                    showingPadvish = false;

                    switchEnabled = false;

                } else {
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appadvish_widget);
                    views.setImageViewResource(R.id.padvishIcon, R.drawable.padvishviolet);
                    views.setTextViewText(R.id.padvishTXT, context.getResources().getString(R.string.appwidget_text));
                    views.setImageViewResource(R.id.switchToGuard, R.drawable.arrowleft);
                    ComponentName thisWidget = new ComponentName(context, APPadvishWidget.class);
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);

                    manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(thisWidget), views);
                    switchEnabled = true;
                    showingPadvish = true;
                }
            }
            if (guardAction.equals(intent.getAction())) {
                SharedPreferences prefs = Utilities.getEncryptedSharedPreferences(context);
                boolean state = prefs.getBoolean(context.getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), true);


                Long LastScan = prefs.getLong(context.getString(R.string.last_full_scan_application_time), 0);

                // Redraws with the stored guard state, passing showingPadvish as isEnabled so the
                // panel currently shown stays in place.
                updateWidget(context, state, showingPadvish, LastScan);


            }
        } else {
            // The received action is not handled in this case, only the service start.
            context.startService(new Intent(context, APService.class));
        }
    }
}
