package com.jalsafen.padvish.utilities;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Build;
import android.os.Vibrator;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APSender.APSendEmail;
import com.jalsafen.padvish.app.antitheft.APSender.APSendSMS;
import com.jalsafen.padvish.app.settings.camera.APAdminReceiver;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;
import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.rxjava3.observers.DisposableMaybeObserver;

/**
 * State and helpers shared by one run of an anti-theft SMS command: the device admin, the SMS
 * sender and the texts and values a command builds.
 */
public class AntiTheftUtilities {
    /** Command words after the keyword; the commands are matched by their position here. */
    public enum SMSCommands {
        ALARM, FIND, GETPIC, LOCK, LOCKP, OK, STOP, WIPE
    }

    public Context context;
    public DevicePolicyManager devicePolicyManager;
    public ComponentName componentName;
    public APSendSMS apSendSMS;
    public SharedPreferences.Editor editor;
    public Calendar locationCalendar;
    public String locationState;
    public String msgSendLocation;
    public String msgGenerateOpenCellSMS;
    public String msgChangePass;
    public String randomPassStr;
    public String tmp;
    public boolean isSDPresent;
    public AudioManager audioManager;
    public Vibrator vibrate;
    public Ringtone ringtone;
    public int volume;
    public int ringVolume;
    public Timer alarmTimer;

    public AntiTheftUtilities(Context context) {
        this.context = context;
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        componentName = new ComponentName(context, APAdminReceiver.class);
        apSendSMS = new APSendSMS();
    }

    /** A Persian digit becomes its English digit; any other character is returned as it is. */
    public static char NumEng(char c) {
        if (c >= '\u06f0' && c <= '\u06f9') {
            return (char) (c - '\u06f0' + '0');
        }
        return c;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The last ten digits of a number, so "+98912..." and "0912..." compare equal. */
    public static String getPureNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (char c : number.toCharArray()) {
            c = NumEng(c);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits.toString();
    }

    /** Sends the command's reply to every trusted report e-mail (type 1). */
    public void sendEmail(String message, String senderNum, Application application) {
        for (AntiTheftContactEntity contact : PadvishRoomDatabase.getDatabase(application)
                .getAntiTheftContactsDAO().getCloneContactsWithDelay()) {
            if (contact.trustedType == 1) {
                new APSendEmail(context).send(contact.trustedContact, message, senderNum);
            }
        }
    }

    /** The serving cell, reported as a link when no GPS fix is available. */
    public static class OpenCellID {
        public final String mcc;
        public final String mnc;
        public final int cid;
        public final int lac;

        public OpenCellID(String mcc, String mnc, int cid, int lac) {
            this.mcc = mcc;
            this.mnc = mnc;
            this.cid = cid;
            this.lac = lac;
        }
    }

    /** Plays the ringtone again each time it runs (every three seconds from AlarmCommand). */
    public static class AlarmRepeatTask extends TimerTask {
        public final AntiTheftUtilities utilities;

        public AlarmRepeatTask(AntiTheftUtilities utilities) {
            this.utilities = utilities;
        }

        @Override
        public void run() {
            if (utilities.ringtone != null && !utilities.ringtone.isPlaying()) {
                utilities.ringtone.play();
            }
        }
    }

    /** Ends the password change that LockPCommand left pending, so a late OK changes nothing. */
    public static class PasswordResetTask extends TimerTask {
        public final AntiTheftUtilities utilities;

        public PasswordResetTask(AntiTheftUtilities utilities) {
            this.utilities = utilities;
        }

        @Override
        public void run() {
            Utilities.getEncryptedSharedPreferences(utilities.context).edit()
                    .putString(utilities.context.getString(R.string.sharedpreferences_key_for_anti_theft_change_pass), "-1")
                    .apply();
        }
    }

    /**
     * The settings read for a WIPE command: the device is wiped only when the wipe option of the
     * first settings row is on.
     */
    public static final class WipeSettingsObserver extends DisposableMaybeObserver<List<AntiTheftSettingEntity>> {
        public final AntiTheftUtilities utilities;
        public final Application application;
        public final String senderNum;

        public WipeSettingsObserver(AntiTheftUtilities utilities, Application application, String senderNum) {
            this.utilities = utilities;
            this.application = application;
            this.senderNum = senderNum;
        }

        @Override
        public void onSuccess(List<AntiTheftSettingEntity> list) {
            if (!list.isEmpty() && list.get(0).wipeStatus) {
                utilities.devicePolicyManager.wipeData(0);
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
