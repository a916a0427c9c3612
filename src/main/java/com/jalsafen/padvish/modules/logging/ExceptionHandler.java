package com.jalsafen.padvish.modules.logging;

import android.app.Activity;
import android.os.Environment;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes an uncaught exception to Jalsafen/Padvish/CrashLog/crashLog.txt on external storage, the
 * file that APActivityMain later hands to APService for upload, then passes it on to the handler
 * that was installed before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Activity activity;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        this.defaultHandler = previous instanceof ExceptionHandler ? ((ExceptionHandler) previous).defaultHandler : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File directory = new File(Environment.getExternalStorageDirectory(), "/Jalsafen/Padvish/CrashLog");
        directory.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(directory, "crashLog.txt"), true))) {
            writer.println(new Date() + " " + NumberFormatUtils.getDeviceInfo() + " " + activity.getClass().getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, throwable);
    }
}
