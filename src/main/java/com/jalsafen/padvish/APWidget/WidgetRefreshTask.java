package com.jalsafen.padvish.APWidget;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.RemoteViews;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.Utilities;

import java.io.File;
import java.util.TimerTask;

/**
 * Repeating task of APPadvishWidget.scheduleWidgetUpdate: draws the used share of the device's
 * storage and memory into the widget's circles, then shows the guard state and the last scan.
 */
public class WidgetRefreshTask extends TimerTask {

    final APPadvishWidget widget;
    final Context context;

    public WidgetRefreshTask(APPadvishWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public void run() {
        File internalStorage = Environment.getDataDirectory();
        long totalSpace = internalStorage.getTotalSpace();
        long storagePercent = totalSpace == 0 ? 0 : (totalSpace - internalStorage.getFreeSpace()) * 100 / totalSpace;

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
        long memPercent = memInfo.totalMem == 0 ? 0 : (memInfo.totalMem - memInfo.availMem) * 100 / memInfo.totalMem;

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appadvish_widget);
        views.setImageViewBitmap(R.id.storageProgressBar, APPadvishWidget.createProgressBitmap((int) storagePercent));
        views.setImageViewBitmap(R.id.boostProgressBar, APPadvishWidget.createBoostProgressBitmap((int) memPercent));
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(new ComponentName(context, APPadvishWidget.class)), views);

        SharedPreferences prefs = Utilities.getEncryptedSharedPreferences(context);
        APPadvishWidget.updateWidget(context,
                prefs.getBoolean(context.getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), true),
                APPadvishWidget.showingPadvish,
                prefs.getLong(context.getString(R.string.last_full_scan_application_time), 0));
    }
}
