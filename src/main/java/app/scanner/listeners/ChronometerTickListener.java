/*
 * Formats the scan timer on each chronometer tick as elapsed HH:mm:ss. The text is shown in
 * Persian digits when the activity's language is "fa" and in Western digits otherwise.
 */
package app.scanner.listeners;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;
import com.jalsafen.padvish.utilities.Utilities;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ChronometerTickListener implements Chronometer.OnChronometerTickListener {
    public final APActivityScan activity;

    @Override
    public final void onChronometerTick(Chronometer cArg) {
        // Adding the elapsed milliseconds to this zero time lets a date formatter print a
        // duration. For example, 3,725,000 ms prints 01:02:05 when that zero time is midnight in
        // the formatter's time zone.
        long time = Utilities.getZeroTime().getTime();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.forLanguageTag(activity.lang));
        // elapsedRealtime() minus the chronometer base gives the running time in milliseconds.
        String t = simpleDateFormat1.format(time + SystemClock.elapsedRealtime() - cArg.getBase());
        if (activity.lang != null) {
            if (activity.lang.equals("fa")) {
                // For "fa" the formatted text goes through the English-to-Persian digit converter
                // before display.
                String strFa = NumberFormatUtils.ConvertNumberEngToPer(t);
                cArg.setText(strFa);
            } else {
                cArg.setText(t);
            }
        }
    }
    public ChronometerTickListener(APActivityScan activity) {
        this.activity = activity;
    }
}
