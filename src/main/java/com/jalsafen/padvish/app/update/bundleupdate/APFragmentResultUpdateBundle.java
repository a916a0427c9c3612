/*
 * Builds a result screen that shows five durations, one per threat category, read from the
 * "TIME_SERIES" long array in the fragment arguments. The first shown value is element 1 of the
 * array as it stands; each of the other four is the difference between one element and the element
 * before it, using elements 2 to 5. Every duration is cut to minutes and seconds within the hour,
 * formatted as "mm:ss", inserted into a string resource, and set on the matching TextView. If
 * there are no arguments or no array, the views keep the text from the layout.
 */
package com.jalsafen.padvish.app.update.bundleupdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalsafen.padvish.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class APFragmentResultUpdateBundle extends Fragment
{
    /**
     * These are assigned in onCreateView from the inflated layout, so they are null until the view
     * has been created.
     */
    public TextView tvAdwareTime, tvRansomwareTime, tvSpywareTime, tvTrojanTime, tvBackdoorTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_fragment_result_update_bundle_in_apactivityupdatebundle, container, false);

        tvAdwareTime = view.findViewById(R.id.tv_adware_value_in_fragment_update_bundle_result);
        tvRansomwareTime = view.findViewById(R.id.tv_ransomware_value_in_fragment_update_bundle_result);
        tvSpywareTime = view.findViewById(R.id.tv_spyware_value_in_fragment_update_bundle_result);
        tvTrojanTime = view.findViewById(R.id.tv_trojan_value_in_fragment_update_bundle_result);
        tvBackdoorTime = view.findViewById(R.id.tv_backdoor_value_in_fragment_update_bundle_result);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // The array needs at least six elements, because indices 1 to 5 are read and index 0
            // is never used here; a shorter array throws ArrayIndexOutOfBoundsException during
            // view creation.
            long[] times = bundle.getLongArray("TIME_SERIES");

            if (times != null) {
                String adwareDiagnosisTime;
                String ransomwareDiagnosisTime;
                String spywareDiagnosisTime;
                String trojanDiagnosisTime;
                String backdoorDiagnosisTime;

                Locale.getDefault().getLanguage();

                // Total minutes minus whole hours gives the minute field, and total seconds minus
                // whole minutes gives the second field, so hours are dropped. For example,
                // 3,725,000 ms gives 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as
                // "02:05".
                adwareDiagnosisTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(times[1]) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(times[1])), TimeUnit.MILLISECONDS.toSeconds(times[1]) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(times[1])));

                // Each value is taken relative to the previous time of the series
                long ransomwareInterval = times[2] - times[1];
                // If times[1] is 3,725,000 and times[2] is 3,790,000, the interval is 65,000 ms,
                // which is shown as "01:05"; a series that decreases would give negative fields.
                ransomwareDiagnosisTime = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(ransomwareInterval) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ransomwareInterval)),
                        TimeUnit.MILLISECONDS.toSeconds(ransomwareInterval) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ransomwareInterval)));

                long spywareInterval = times[3] - times[2];
                spywareDiagnosisTime = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(spywareInterval) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(spywareInterval)),
                        TimeUnit.MILLISECONDS.toSeconds(spywareInterval) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(spywareInterval)));

                long trojanInterval = times[4] - times[3];
                trojanDiagnosisTime = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(trojanInterval) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(trojanInterval)),
                        TimeUnit.MILLISECONDS.toSeconds(trojanInterval) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(trojanInterval)));

                long backdoorInterval = times[5] - times[4];
                backdoorDiagnosisTime = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(backdoorInterval) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(backdoorInterval)),
                        TimeUnit.MILLISECONDS.toSeconds(backdoorInterval) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(backdoorInterval)));

                // Each string resource is used as a format string with the "mm:ss" text as its
                // only argument, so any placeholder in a translation must accept a string.
                tvAdwareTime.setText(String.format(getResources().getString(R.string.tv_adware_value), adwareDiagnosisTime));
                tvRansomwareTime.setText(String.format(getResources().getString(R.string.tv_ransomware_value), ransomwareDiagnosisTime));
                tvSpywareTime.setText(String.format(getResources().getString(R.string.tv_spyware_value), spywareDiagnosisTime));
                tvTrojanTime.setText(String.format(getResources().getString(R.string.tv_trojan_value), trojanDiagnosisTime));
                tvBackdoorTime.setText(String.format(getResources().getString(R.string.tv_backdoor_value), backdoorDiagnosisTime));
            }
        }

        return view;
    }
}
