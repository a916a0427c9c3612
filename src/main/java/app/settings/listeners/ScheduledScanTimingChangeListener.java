/*
 * Switches the scheduled-scan dialog between daily (position 0) and weekly (position 1) when the
 * segmented control changes, and refreshes the summary text to match. Daily sets the daily label
 * and turns off the weekday buttons. Weekly turns the buttons back on. If the label still holds
 * the daily text, weekly checks Saturday, colours it white, switches the label to the Saturday
 * text and shows defaultTime. Otherwise it keeps the current label and shows
 * txtDisplayScheduleTime. Any other position changes nothing.
 */
package app.settings.listeners;


import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;

import java.util.Objects;

import com.jalsafen.padvish.utilities.UiHelper;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

public final class ScheduledScanTimingChangeListener implements SegmentedButtonGroup.OnPositionChangedListener {
    public final APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode dialog;

    public ScheduledScanTimingChangeListener(APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode customScheduledScanDialogFirstMode) {
        this.dialog = customScheduledScanDialogFirstMode;
    }

    @Override
    public final void onPositionChanged(int position) {
        Objects.requireNonNull(dialog);

        // Daily has no weekday, so all seven day buttons are disabled and each is passed to
        // UiHelper.setViewColor with colorIssueComment.
        if (position == 0) {
            // The label is set first so the summary text below formats the daily text in.
            dialog.txtTimeScheduleUpdate = dialog.activity.getString(R.string.setting_schedule_daily_set);
            dialog.getType();
            dialog.chkSat.setEnabled(false);
            dialog.chkSun.setEnabled(false);
            dialog.chkMon.setEnabled(false);
            dialog.chkTue.setEnabled(false);
            dialog.chkWed.setEnabled(false);
            dialog.chkThu.setEnabled(false);
            dialog.chkFri.setEnabled(false);
            UiHelper.setViewColor(dialog.activity, R.color.colorIssueComment, null, dialog.chkSat);
            UiHelper.setViewColor(dialog.activity, R.color.colorIssueComment, null, dialog.chkSun);
            UiHelper.setViewColor(dialog.activity, R.color.colorIssueComment, null, dialog.chkMon);
            UiHelper.setViewColor(dialog.activity, R.color.colorIssueComment, null, dialog.chkTue);
            UiHelper.setViewColor(dialog.activity, R.color.colorIssueComment, null, dialog.chkWed);
            UiHelper.setViewColor(dialog.activity, R.color.colorIssueComment, null, dialog.chkThu);
            UiHelper.setViewColor(dialog.activity, R.color.colorIssueComment, null, dialog.chkFri);
            // fa converts digits with ConvertNumberEngToPer, while en and every other language
            // format the same unconverted text.
            if (dialog.lang.equals("fa")) {
                dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
            } else if (dialog.lang.equals("en")) {
                dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
            } else {
                dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
            }
        } else if (position == 1) {
            // Unlike position 0, this branch does not change the label yet, so the check below can
            // tell whether the dialog was in daily mode.
            dialog.getType();
            dialog.chkSat.setEnabled(true);
            dialog.chkSun.setEnabled(true);
            dialog.chkMon.setEnabled(true);
            dialog.chkTue.setEnabled(true);
            dialog.chkWed.setEnabled(true);
            dialog.chkThu.setEnabled(true);
            dialog.chkFri.setEnabled(true);
            // Matching the daily string means the user just switched from daily, so Saturday
            // becomes the default weekday. For example, with the daily label showing, choosing
            // weekly checks chkSat, sets the Saturday label and shows defaultTime.
            if (dialog.txtTimeScheduleUpdate.equals(dialog.activity.getString(R.string.setting_schedule_daily_set))) {
                dialog.chkSat.setChecked(true);
                UiHelper.setViewColor(dialog.activity, R.color.white, null, dialog.chkSat);
                dialog.txtTimeScheduleUpdate = dialog.activity.getString(R.string.setting_schedule_weekly_sat);
                if (dialog.lang.equals("fa")) {
                    dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.defaultTime))));
                } else if (dialog.lang.equals("en")) {
                    dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.defaultTime));
                } else {
                    dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.defaultTime));
                }
            } else {
                // The dialog was already weekly, so the chosen day label stays, the current
                // display time is shown, and no day button is checked or recoloured.
                if (dialog.lang.equals("fa")) {
                    dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
                } else if (dialog.lang.equals("en")) {
                    dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
                } else {
                    dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
                }
            }
        }
    }
}
