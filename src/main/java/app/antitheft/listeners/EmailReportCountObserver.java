/*
 * Updates the email-report option's title on the anti-theft main screen whenever the observed list
 * changes, putting the list's item count into a localized format string.
 */
package app.antitheft.listeners;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;

import java.util.List;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

/**
 * this class observe on email_report list
 * change and after each change configure title of this option with its count
 */
public final class EmailReportCountObserver implements Observer<List<?>> {

    private final APActivityAntiTheftMain activity;

    public EmailReportCountObserver(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    /**
     * Only the list size is read, so the element type does not matter and the list is declared as
     * List<?>.
     */
    @Override
    public void onChanged(List<?> mailReceiverDTOS) {
        // For "fa" the count goes through NumberFormatUtils.ConvertNumberEngToPer before
        // formatting. For example, a size of 12 is converted first, while any other language gets
        // the plain "12" in txt_email_report_in_antitheftmain.
        if (activity.lang.equals("fa"))
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvAddEmailReportInAntitheftmain.setText(String.format(activity.getResources()
                            .getString(R.string.txt_email_report_in_antitheftmain),
                    NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(mailReceiverDTOS.size()))));
        else
            activity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvAddEmailReportInAntitheftmain.setText(String.format(activity.getResources()
                    .getString(R.string.txt_email_report_in_antitheftmain), String.valueOf(mailReceiverDTOS.size())));
    }
}
