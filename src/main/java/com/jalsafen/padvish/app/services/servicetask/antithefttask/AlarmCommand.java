/*
 * Runs the remote alarm command. It raises the alarm and ring streams to their maximum, picks a
 * ringtone and locks the screen when device admin is active. It then starts a Timer that repeats
 * AlarmRepeatTask every three seconds, and reports the alarm time by SMS and email to the number
 * that sent the command. All of this state lives in a fresh AntiTheftUtilities, which the
 * repeating task receives and which stays reachable through antiTheftUtilities.
 */
package com.jalsafen.padvish.app.services.servicetask.antithefttask;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.jalsafen.padvish.utilities.UiHelper;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.AntiTheftUtilities;
import com.jalsafen.padvish.utilities.AntiTheftUtilities.AlarmRepeatTask;

import java.util.Calendar;
import java.util.Timer;

public class AlarmCommand implements Runnable {
    public Context context;
    public Application application;
    public String senderNum;
    public AntiTheftUtilities antiTheftUtilities;

    public AlarmCommand(Context context, String senderNum, Application application) {
        this.context = context;
        this.senderNum = senderNum;
        this.application = application;
    }

    @Override
    public void run() {
        Context context = this.context;
        AntiTheftUtilities utilities = new AntiTheftUtilities(context);
        antiTheftUtilities = utilities;
        String senderNum = this.senderNum;
        Application application = this.application;
        // The audio and vibrator services are stored on the shared utilities object, which the
        // repeating task is later given.
        utilities.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        utilities.vibrate = (Vibrator) utilities.context.getSystemService(Context.VIBRATOR_SERVICE);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // Normal ringer mode is set before any playback, so a phone left on silent or vibrate is
        // switched back to ringing.
        utilities.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // no ringtone set: fall back to the alarm sound, then to any sound
        if (defaultUri == null) {
            defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (defaultUri == null) {
                defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
            }
        }
        utilities.ringtone = RingtoneManager.getRingtone(utilities.context, defaultUri);
        utilities.volume = utilities.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        utilities.ringVolume = utilities.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // Each stream is raised only when it is below its maximum, so volume and ringVolume always
        // end at the stream maximum. For example, an alarm volume of 3 with a maximum of 7 becomes
        // 7.
        if (utilities.volume < utilities.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) {
            utilities.volume = utilities.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        }
        if (utilities.ringVolume < utilities.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)) {
            utilities.ringVolume = utilities.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        }
        utilities.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, utilities.volume, 8);
        utilities.audioManager.setStreamVolume(AudioManager.STREAM_RING, utilities.ringVolume, 6);
        // Locking needs active device admin. Without it the alarm still repeats and the message is
        // still sent.
        if (utilities.devicePolicyManager.isAdminActive(utilities.componentName)) {
            utilities.devicePolicyManager.lockNow();
        }
        // repeat the alarm every three seconds
        utilities.alarmTimer = new Timer();
        // A delay of 0 makes the first run immediate. The Timer thread keeps running until alarmTimer
        // is cancelled.
        utilities.alarmTimer.scheduleAtFixedRate(new AlarmRepeatTask(utilities), 0L, 3000L);
        // The time text reads year/month/day hour:minute. The character returned by NumEng('0')
        // sits between % and the width 2 of the hour and minute fields.
        utilities.locationCalendar = Calendar.getInstance();
        // time fields are zero-padded with the digit returned by NumEng
        String dateText = String.format(UiHelper.newBuilder("%d/%d/%d %").append(AntiTheftUtilities.NumEng('0')).append("2d:%")
                        .append(AntiTheftUtilities.NumEng('0')).append("2d").toString(),
                Integer.valueOf(utilities.locationCalendar.get(Calendar.YEAR)), UiHelper.calendarFieldPlus(utilities.locationCalendar, 2, 1),
                Integer.valueOf(utilities.locationCalendar.get(Calendar.DAY_OF_MONTH)), Integer.valueOf(utilities.locationCalendar.get(Calendar.HOUR_OF_DAY)),
                Integer.valueOf(utilities.locationCalendar.get(Calendar.MINUTE)));
        // The time is inserted into the alarm message resource, which goes to senderNum first by
        // SMS and then by email.
        String message = String.format(utilities.context.getString(R.string.txt_sms_phone_alarm_in_antitheft), dateText);
        utilities.apSendSMS.send(senderNum, message);
        utilities.sendEmail(message, senderNum, application);
    }
}
