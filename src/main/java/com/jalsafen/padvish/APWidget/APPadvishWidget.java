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
import android.view.View;
import android.widget.RemoteViews;

import com.jalsafen.padvish.APBoostActivity;
import com.jalsafen.padvish.APScanner.NewAPScanActivity;
import com.jalsafen.padvish.APServices.APService;
import com.jalsafen.padvish.APStorageInfoActivity;
import com.jalsafen.padvish.APUtils.APUtils;
import com.jalsafen.padvish.NotificationHelper;
import com.jalsafen.padvish.PadvishActivity;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.license.AppVersionUtils;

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
    public static boolean switchEnabled = true;
    public static boolean showingPadvish = true;
    SharedPreferences preferences;
    boolean state;


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appadvish_widget);

            views.setImageViewResource(R.id.switchToGuard, R.drawable.arrowleft);
            views.setImageViewResource(R.id.padvishIcon, R.drawable.padvishviolet);
            views.setImageViewResource(R.id.zarebin, R.drawable.scanicon);
            views.setImageViewBitmap(R.id.storageProgressBar, createProgressBitmap(0));

            Bitmap storageBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            Canvas storageCanvas = new Canvas(storageBitmap);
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
            filterCanvas.drawCircle(150f, 150f, 105f, filterPaint);
            String z = APUtils.toPersianDigits("0");


            if (Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") ||
                    Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") ||
                    Locale.getDefault().getDisplayLanguage().equals("Fa")) {
                storageCanvas.drawText("%" + z, 150f, (150f) + (circlePaint.getTextSize() / 3), circlePaint);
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
            views.setViewVisibility(R.id.linearSDwidget, View.GONE);
            views.setViewVisibility(R.id.spaceWidget2, View.VISIBLE);
            views.setViewVisibility(R.id.spaceWidget1, View.VISIBLE);
            views.setViewVisibility(R.id.spaceWidget3, View.GONE);
            views.setViewVisibility(R.id.spaceWidget, View.VISIBLE);


            scheduleWidgetUpdate(context);
        }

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
        Timer timer = new Timer();
        timer.schedule(refreshTask, 5 * 1000, 5 * 1000); //Update every 5 seconds
    }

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

        storageCanvas.drawArc(oval, 270f, (int) (percent * 360) / 100, true, circlePaint); //draw the progress arc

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
        String z = APUtils.toPersianDigits(String.valueOf(percent));


        if (Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") ||
                Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") ||
                Locale.getDefault().getDisplayLanguage().equals("Fa")) {
            storageCanvas.drawText("%" + z, 150f, (150f) + (circlePaint.getTextSize() / 3), circlePaint);
        } else {
            storageCanvas.drawText(percent + "%", 150f, (150f) + (circlePaint.getTextSize() / 3), circlePaint);
        }


        return storageBitmap;
    }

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

        boostCanvas.drawArc(oval, 270f, (int) (boost_percent * 360) / 100, true, boostCirclePaint); //draw the progress arc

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
        String z = APUtils.toPersianDigits(String.valueOf(boost_percent));


        if (Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u06cc") ||
                Locale.getDefault().getDisplayLanguage().equals("\u0641\u0627\u0631\u0633\u064a") ||
                Locale.getDefault().getDisplayLanguage().equals("Fa")) {
            boostCanvas.drawText("%" + z, 150f, (150f) + (boostCirclePaint.getTextSize() / 3), boostCirclePaint);
        } else {
            boostCanvas.drawText(boost_percent + "%", 150f, (150f) + (boostCirclePaint.getTextSize() / 3), boostCirclePaint);
        }


        return boostBitmap;
    }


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
        super.onReceive(context, intent);

        AppVersionUtils.init(context);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultSharedPreferences.getBoolean("Maddi.UPoint1", false)) {
            // If flag is set, then update time
            defaultSharedPreferences.edit().putLong("Maddi.Point1", System.currentTimeMillis()).apply();
        }
        else if (System.currentTimeMillis() - defaultSharedPreferences.getLong("Maddi.Point1", 0) >= 0
                && AppVersionUtils.getLicenseStatus(context) != -2
                ) {
            defaultSharedPreferences.edit().putBoolean("Maddi.UPoint1", true).apply();
            defaultSharedPreferences.edit().putLong("Maddi.Point1", System.currentTimeMillis()).apply();

        }

        APService appService = new APService();
        Intent i;
        if (appService.isServiceRunning()) {


            if (padvishAction.equals(intent.getAction())) {

                if (showingPadvish) {
                    i = new Intent(context, PadvishActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    if (APUtils.isActivated(context) || AppVersionUtils.getLicenseStatus(context) > 0 || AppVersionUtils.getLicenseStatus(context) == -1) {

                    SharedPreferences prefs = context.getSharedPreferences(
                            "APPreferences", Context.MODE_PRIVATE);
                    boolean newGaurdState = !prefs.getBoolean("Guard2.State2", true);


                    APService widget = new APService(context);
                    widget.prefs = widget.appContext.getSharedPreferences(
                            "APPreferences", Context.MODE_PRIVATE);
                    widget.prefsEditor = widget.prefs.edit();
                    widget.prefsEditor.putBoolean("Guard2.State2", newGaurdState);
                    widget.prefsEditor.commit();

                    widget.prefs = widget.appContext.getSharedPreferences("APPreferences",
                            Context.MODE_PRIVATE);
                    widget.notification = new NotificationHelper(widget.appContext);
                    if (widget.prefs.getBoolean(widget.appContext.getString(R.string.settings_show_notification), true)) {
                        widget.notification.notificationManager.cancelAll(); // Cancel any notification before
                        widget.notification.title = widget.appContext.getString(R.string.app_name);
                        widget.notification.icon = newGaurdState ? R.drawable.notifi
                                : R.drawable.notifi_off;
                        widget.notification.contentText = widget.appContext.getString(widget.prefs
                                .getBoolean("Guard2.State2", true) ? R.string.GaurdDisc_On
                                : R.string.GaurdDisc_Off);
                        widget.notification.tickerText = widget.appContext.getString(widget.prefs
                                .getBoolean("Guard2.State2", true) ? R.string.GaurdDisc_On
                                : R.string.GaurdDisc_Off);
                        Intent mainIntent = new Intent(widget.appContext,
                                PadvishActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                widget.appContext, 0, mainIntent, 0);
                        widget.notification.show(0, contentIntent, true, false);
                    } else {
                        widget.notification.notificationManager.cancelAll();
                    }

                    Long LastScan = widget.appContext.getSharedPreferences(
                            "APPreferences", Context.MODE_PRIVATE).getLong(
                            "Scan.LastScan", 0);

                    widget.updateWidget(newGaurdState, false, LastScan);

                } else {
                    i = new Intent(context, PadvishActivity.class);
                    i.putExtra("maddi.fire_license_dialog", true);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
                }
            }
            if (boostAction.equals(intent.getAction())) {
                i = new Intent(context, APBoostActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
            if (storageAction.equals(intent.getAction())) {
                i = new Intent(context, APStorageInfoActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
            if (sdAction.equals(intent.getAction())) {
                i = new Intent(context, APStorageInfoActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            if (scanAction.equals(intent.getAction())) {
                if (APUtils.isActivated(context) || AppVersionUtils.getLicenseStatus(context) > 0 || AppVersionUtils.getLicenseStatus(context) == -1) {
                i = new Intent(context, NewAPScanActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                } else {
                        i = new Intent(context, PadvishActivity.class);
                        i.putExtra("maddi.fire_license_dialog", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
            }

            if (switchAction.equals(intent.getAction())) {


                if (switchEnabled) {
                    preferences = context.getSharedPreferences("APPreferences", Context.MODE_PRIVATE);
                    state = preferences.getBoolean("Guard2.State2", true);

                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appadvish_widget);
                    if (state) {
                        views.setImageViewResource(R.id.padvishIcon, R.drawable.guardicon);
                    } else {

                        views.setImageViewResource(R.id.padvishIcon, R.drawable.guarddisableicon);
                    }
                    views.showNext(R.id.flipperImage);
                    views.showNext(R.id.flipper);
                    views.setTextViewText(R.id.padvishTXT, context.getResources().getString(R.string.GaurdTitle));
                    views.setImageViewResource(R.id.switchToGuard, R.drawable.arrowright);
                    ComponentName thisWidget = new ComponentName(context, APPadvishWidget.class);
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);

                    manager.updateAppWidget(thisWidget, views);
                    showingPadvish = false;

                    switchEnabled = false;

                } else {
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appadvish_widget);
                    views.setImageViewResource(R.id.padvishIcon, R.drawable.padvishviolet);
                    views.setTextViewText(R.id.padvishTXT, context.getResources().getString(R.string.appwidget_text));
                    views.setImageViewResource(R.id.switchToGuard, R.drawable.arrowleft);
                    ComponentName thisWidget = new ComponentName(context, APPadvishWidget.class);
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);

                    manager.updateAppWidget(thisWidget, views);
                    switchEnabled = true;
                    showingPadvish = true;
                }
            }
            if (guardAction.equals(intent.getAction())) {
                SharedPreferences prefs = context.getSharedPreferences(
                        "APPreferences", Context.MODE_PRIVATE);
                boolean state = prefs.getBoolean("Guard2.State2", true);


                APService widget = new APService(context);
                Long LastScan = context.getSharedPreferences(
                        "APPreferences", Context.MODE_PRIVATE).getLong(
                        "Scan.LastScan", 0);

                widget.updateWidget(state, showingPadvish, LastScan);


            }
        } else {
            context.startService(new Intent(context, APService.class));
        }
    }
}
