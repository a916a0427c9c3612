package com.jalsafen.padvish.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsafen.padvish.APLicenseManager.APLicenseManagerConnection;
import com.jalsafen.padvish.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Licence state of the pro build. The trial starts on the first run of the main screen and its
 * times are kept in the encrypted preferences. Paid licences are the server's activation replies,
 * stored as they came under files/licenses/*.txt and decoded through the licence library on each
 * read; a decoded reply reads "OK,SERIAL,startMillis,endMillis".
 */
public class LicenseUtilities {

    public static final int NUMBER_OF_TRIAL_DAYS = 10;
    public static final long ONE_DAY_MILLIS = 24 * 3600 * 1000L;

    /**
     * Stores the trial's start and end time once; later calls keep the first ones.
     */
    public static void initializeTrialLicenseTiming(Context context) {
        SharedPreferences sp = Utilities.getEncryptedSharedPreferences(context);
        if (sp.getLong(context.getString(R.string.sharedpreference_key_for_trial_license_start_time), 0) == 0) {
            long now = System.currentTimeMillis();
            sp.edit().putLong(context.getString(R.string.sharedpreference_key_for_trial_license_start_time), now)
                    .putLong(context.getString(R.string.sharedpreference_key_for_trial_license_end_time), now + NUMBER_OF_TRIAL_DAYS * ONE_DAY_MILLIS)
                    .apply();
        }
    }

    /**
     * {start, end} of the trial in milliseconds, {0, 0} before it was initialised.
     */
    public static long[] getTrialLicenseInfo(Context context) {
        SharedPreferences sp = Utilities.getEncryptedSharedPreferences(context);
        return new long[]{sp.getLong(context.getString(R.string.sharedpreference_key_for_trial_license_start_time), 0),
                sp.getLong(context.getString(R.string.sharedpreference_key_for_trial_license_end_time), 0)};
    }

    /**
     * Days left in the trial, counting a started day as a whole one; 0 or less once it has ended
     * or never started.
     */
    public static int isTrialLicenseActive(Context context) {
        long[] trial = getTrialLicenseInfo(context);
        long now = System.currentTimeMillis();
        if (trial[0] == 0 || now < trial[0] || now >= trial[1])
            return 0;
        return (int) Math.ceil((double) (trial[1] - now) / ONE_DAY_MILLIS);
    }

    /**
     * The stored licences decoded, each as "SERIAL,startMillis,endMillis"; null when none is
     * stored. Replies the library does not decode to "OK" are skipped.
     */
    public static String[] getLicensesFragments(Context context) {
        File[] files = new File(context.getFilesDir(), "licenses").listFiles();
        if (files == null || files.length == 0)
            return null;
        Arrays.sort(files);
        byte[] imeiHash = NumberFormatUtils.hashGenerator(NumberFormatUtils.getPhoneIMEI(context), "MD5");
        APLicenseManagerConnection connection = new APLicenseManagerConnection();
        List<String> fragments = new ArrayList<>();
        for (File file : files) {
            if (!file.getName().endsWith(".txt"))
                continue;
            try {
                byte[] reply = Files.readAllBytes(file.toPath());
                String decoded = connection.responseUnbundle(reply, imeiHash, "");
                if (decoded != null && decoded.startsWith("OK,"))
                    fragments.add(decoded.substring(3));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fragments.isEmpty() ? null : fragments.toArray(new String[0]);
    }

    /**
     * {startMillis, endMillis, serial} of the active licence, else of the latest stored one, else
     * {"0", "0", ""}.
     */
    public static String[] getLicenseInfo(Context context) {
        String[] info = new String[]{"0", "0", ""};
        String[] fragments = getLicensesFragments(context);
        if (fragments == null)
            return info;
        long now = System.currentTimeMillis();
        for (String fragment : fragments) {
            String[] fields = fragment.split(",");
            if (fields.length < 3)
                continue;
            try {
                long start = Long.parseLong(fields[1].trim()), end = Long.parseLong(fields[2].trim());
                info = new String[]{String.valueOf(start), String.valueOf(end), fields[0]};
                if (start <= now && now < end)
                    return info;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * True while a stored paid licence covers the current time.
     */
    public static boolean isLicenseActive(Context context) {
        String[] info = getLicenseInfo(context);
        long now = System.currentTimeMillis();
        return !info[2].isEmpty() && Long.parseLong(info[0]) <= now && now < Long.parseLong(info[1]);
    }

    /**
     * A paid licence or a running trial.
     */
    public static boolean hasAnyActiveLicense(Context context) {
        return isLicenseActive(context) || isTrialLicenseActive(context) > 0;
    }
}
