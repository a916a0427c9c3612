/*
 * Observes a list of trusted numbers and updates the main anti-theft screen from it. The
 * add-trusted-number label shows the list's size, and the status text, its color and a hint switch
 * between an enabled look and a disabled look. The observer also records on the activity, in
 * isTrustedNumberExist, whether any number exists. TrustedNumberRequiredListener reads that flag
 * before letting the screen close. Only the list's size is used, never its elements.
 */
package app.antitheft.listeners;

import com.jalsafen.padvish.utilities.NumberFormatUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;

import java.util.List;

public final class TrustedNumberObserver implements Observer<List<?>> {
    public final APActivityAntiTheftMain activity;

    public TrustedNumberObserver(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<?> trustedNumbers) {
        // Persian locale shows the count with Persian digits
        if (activity.lang.equals("fa")) {
            // Both branches put the count into the format string's placeholder as a string. For fa
            // the digits are converted first, so a size of 3 becomes the Persian digit for three
            // before formatting.
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvAddTrustedNumberInAntitheftmain.setText(String.format(activity.getResources().getString(R.string.txt_add_trusted_number_in_antitheftmain), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(trustedNumbers.size()))));
        } else {
            String quantity = String.valueOf(trustedNumbers.size());
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvAddTrustedNumberInAntitheftmain.setText(String.format(activity.getResources().getString(R.string.txt_add_trusted_number_in_antitheftmain), quantity));
        }
        // Any size above zero counts as enabled. The status text switches to the enable string,
        // the add-number hint is removed with GONE so it takes no space, and the flag is set to
        // true.
        if (trustedNumbers.size() > 0) {
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvStatusValueEnableInAntitheftmain.setText(activity.getResources().getString(R.string.txt_tv_status_value_enable_in_antitheftmain));
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvStatusValueEnableInAntitheftmain.setTextColor(activity.getResources().getColor(R.color.colorWhitePrimaryOpacity));
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvDescAddTrustedNumberInAntitheftmain.setVisibility(View.GONE);
            activity.isTrustedNumberExist = true;
        } else {
            // An empty list brings back the disabled text and color, shows the hint again and
            // clears the flag.
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvStatusValueEnableInAntitheftmain.setText(activity.getResources().getString(R.string.txt_tv_status_value_in_antitheftmain));
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvStatusValueEnableInAntitheftmain.setTextColor(activity.getResources().getColor(R.color.colorDisableAntiTheft));
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvDescAddTrustedNumberInAntitheftmain.setVisibility(View.VISIBLE);
            activity.isTrustedNumberExist = false;
        }
    }
}
