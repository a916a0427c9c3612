/*
 * Handles a remote wipe request from a given sender number. If the app is an active device admin,
 * it records whether external storage is mounted. It then reads the cloned anti-theft settings
 * from the Room database on the computation scheduler and hands them, with the sender number, to a
 * WipeSettingsObserver on the main thread. Otherwise it replies to the sender by SMS and email
 * with a timestamped message.
 */
package com.jalsafen.padvish.app.services.servicetask.antithefttask;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.AntiTheftSettingsDAO;
import com.jalsafen.padvish.utilities.AntiTheftUtilities;

import java.util.Calendar;

public class WipeCommand implements Runnable {
    public Context context;
    public String senderNum;
    public Application application;
    public AntiTheftUtilities antiTheftUtilities;

    public WipeCommand(Context context, String senderNum, Application application) {
        this.context = context;
        this.senderNum = senderNum;
        this.application = application;
    }

    @Override
    public void run() {
        // A fresh AntiTheftUtilities is built on each run, and the observer below receives this
        // same instance, so fields set on it here are what it sees.
        antiTheftUtilities = new AntiTheftUtilities(context);
        if (antiTheftUtilities.devicePolicyManager.isAdminActive(antiTheftUtilities.componentName)) {
            // Stored before subscribing so the observer can consult it; it is true only when the
            // state is exactly MEDIA_MOUNTED, so read-only media count as absent.
            antiTheftUtilities.isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            AntiTheftSettingsDAO antiTheftSettingsDAO = PadvishRoomDatabase.getDatabase(application)
                    .getAntiTheftSettingsDAO();
            antiTheftSettingsDAO.getAllSettings();
            antiTheftSettingsDAO.getCloneSettings().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AntiTheftUtilities.WipeSettingsObserver(antiTheftUtilities, application, senderNum));
        } else {
            // Device admin is not active: tell the sender instead of wiping
            antiTheftUtilities.locationCalendar = Calendar.getInstance();
            // Month gets +1 because Calendar months start at 0, while the year, day, hour and
            // minute are used as returned.
            String dateTime = String.format("%d/%d/%d %" + AntiTheftUtilities.NumEng('0') + "2d:%"
                            + AntiTheftUtilities.NumEng('0') + "2d",
                    antiTheftUtilities.locationCalendar.get(Calendar.YEAR),
                    antiTheftUtilities.locationCalendar.get(Calendar.MONTH) + 1,
                    antiTheftUtilities.locationCalendar.get(Calendar.DAY_OF_MONTH),
                    antiTheftUtilities.locationCalendar.get(Calendar.HOUR_OF_DAY),
                    antiTheftUtilities.locationCalendar.get(Calendar.MINUTE));
            String message = String.format(application.getString(R.string.txt_application_is_not_admin_in_antitheft),
                    dateTime);
            // The same notice goes to the sender both by SMS and by email.
            antiTheftUtilities.apSendSMS.send(senderNum, message);
            antiTheftUtilities.sendEmail(message, senderNum, application);
        }
    }
}
