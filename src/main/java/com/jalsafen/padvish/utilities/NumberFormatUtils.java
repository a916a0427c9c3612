package com.jalsafen.padvish.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.receiver.ScheduledScanReceiver;
import com.jalsafen.padvish.receiver.ScheduledUpdateBundleReceiver;
import com.jalsafen.padvish.utilities.enums.PadvishStatus;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * App-wide static helpers: digits, sizes, dates, theme status, alarms, device id, hashes and pinned certificates.
 */
public final class NumberFormatUtils {
    private static final int SCHEDULED_SCAN_REQUEST_CODE = 1;
    private static final int SCHEDULED_UPDATE_BUNDLE_REQUEST_CODE = 2;

    private NumberFormatUtils() {
    }

    public static String ConvertNumberEngToPer(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray())
            result.append(c >= '0' && c <= '9' ? (char) (c - '0' + '\u06F0') : c);
        return result.toString();
    }

    public static String ConvertNumberPerToEng(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') c = (char) (c - '\u06F0' + '0');
            else if (c >= '\u0660' && c <= '\u0669') c = (char) (c - '\u0660' + '0');
            result.append(c);
        }
        return result.toString();
    }

    public static String readableFileSize(long size, Context context) {
        if (size <= 0) return "0 B";
        final String[] units = {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static void Exeption(String where, Exception exception, Context context) {
        APLogger.exception(where + " : " + exception, exception);
        exception.printStackTrace();
    }

    public static void applyThemeByCurrnetStatus(Activity activity) {
        Utilities.setTheme(activity, null, null);
    }

    /**
     * Stores the overall status and the theme that goes with it.
     */
    public static void savePadvishStatus(PadvishStatus status, Context context) {
        int theme = status == PadvishStatus.SAFE ? R.string.theme_name_safe
                : status == PadvishStatus.DANGER ? R.string.theme_name_danger : R.string.theme_name_not_scanned;
        Utilities.getEncryptedSharedPreferences(context).edit()
                .putString(context.getString(R.string.sharedpreference_key_for_padvish_status), status.name())
                .putString(context.getString(R.string.sharedpreference_key_for_padvish_theme), context.getString(theme))
                .apply();
    }

    /**
     * A repeating alarm to the receiver at hour:minute, weekly on dayOfWeek (Calendar.SUNDAY..SATURDAY) or daily when
     * dayOfWeek is -1.
     */
    public static void setAlarm(Context context, Class<?> receiver, int requestCode, int flags, int dayOfWeek, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (dayOfWeek != -1)
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        long interval = dayOfWeek == -1 ? AlarmManager.INTERVAL_DAY : AlarmManager.INTERVAL_DAY * 7;
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.setTimeInMillis(calendar.getTimeInMillis() + interval);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval,
                alarmIntent(context, receiver, requestCode, flags));
    }

    private static PendingIntent alarmIntent(Context context, Class<?> receiver, int requestCode, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, new Intent(context, receiver), flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * dayOfWeek is the schedule dialogs' day (1 = Monday .. 7 = Sunday); the stored daily mode gives a daily alarm.
     */
    public static void setAlarmForScheduledScan(Context context, int dayOfWeek, int hour, int minute) {
        boolean daily = Utilities.getEncryptedSharedPreferences(context).getBoolean(context.getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_daily_weekly), true);
        setAlarm(context, ScheduledScanReceiver.class, SCHEDULED_SCAN_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT, daily ? -1 : dayOfWeek % 7 + 1, hour, minute);
    }

    public static void setAlarmForScheduledUpdateBundle(Context context, int dayOfWeek, int hour, int minute) {
        boolean daily = Utilities.getEncryptedSharedPreferences(context).getBoolean("scheduled_update_daily", true);
        setAlarm(context, ScheduledUpdateBundleReceiver.class, SCHEDULED_UPDATE_BUNDLE_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT, daily ? -1 : dayOfWeek % 7 + 1, hour, minute);
    }

    public static void cancelAlarmForScheduledScan(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .cancel(alarmIntent(context, ScheduledScanReceiver.class, SCHEDULED_SCAN_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void cancelAlarmForScheduledUpdateBundle(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .cancel(alarmIntent(context, ScheduledUpdateBundleReceiver.class, SCHEDULED_UPDATE_BUNDLE_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * The device id where the system gives it, else the secure Android id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (id != null) return id;
        } catch (Exception ignored) {
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static byte[] hashGenerator(String text, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * An SSL context that trusts only the certificate in the given raw resource, or null when it cannot be built.
     */
    public static SSLContext trustCertificates(Context context, int rawCertificate) {
        try {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        try (InputStream certificate = context.getResources().openRawResource(rawCertificate)) {
            keyStore.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(certificate));
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{new LoggingTrustManager((X509TrustManager) factory.getTrustManagers()[0])}, null);
        return sslContext;
        } catch (Exception e) {
            APLogger.exception("NumberFormatUtils : trustCertificates", e);
            return null;
        }
    }

    public static String convertTimestampToDateFormat(int style, long timestamp, Context context) {
        return DateFormat.getDateTimeInstance(style, style).format(new Date(timestamp));
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", API " + Build.VERSION.SDK_INT + ")";
    }

    public static long inet2long(InetAddress address) {
        long result = 0;
        if (address != null)
            for (byte b : address.getAddress())
                result = result << 8 | (b & 0xFF);
        return result;
    }

    public static InetAddress long2inet(long address) {
        try {
            byte[] bytes = new byte[4];
            for (int i = 3; i >= 0; i--) {
                bytes[i] = (byte) (address & 0xFF);
                address >>= 8;
            }
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException ignore) {
            return null;
        }
    }

    /**
     * Base of the server URLs (ending in "/"): preference "server_base_url", else the string resource of that name.
     */
    public static String getServerBaseUrl(Context context) {
        return Utilities.getEncryptedSharedPreferences(context).getString("server_base_url", context.getString(R.string.server_base_url));
    }
}
