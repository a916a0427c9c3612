/*
 * Updates the scheduled-scan dialog when the user checks a weekday radio button. The checked id
 * becomes the dialog's selected day. The day label is replaced with that weekday's string, and the
 * result text is rebuilt from the result template using the label and the time held in
 * txtDisplayScheduleTime. The seven day views are then recolored so only the chosen one is white,
 * and that view is set checked. The label written here is shared through the dialog with the
 * time-change listener, which rebuilds the same text when the time changes.
 */
package app.settings.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;

import com.jalsafen.padvish.utilities.UiHelper;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

/**
 * Keeps no state of its own; every read and write goes through the public fields of the dialog.
 */
public final class ScheduledScanDayCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Dialog whose lang, day label, time string, result view and seven day check views this
     * listener reads and rewrites.
     */
    public final APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode dialog;

    public ScheduledScanDayCheckListener(APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is read back from the group instead of taken from the checkedId argument; when no
        // button is checked the group reports -1, which matches no case below.
        int checkedId1 = group.getCheckedRadioButtonId();
        // selectedDay holds the raw view id, not a day number, so anything that reads it has to
        // compare it against these R.id values.
        dialog.selectedDay = checkedId1;

        // An id outside the seven cases leaves the label, text and colors untouched, although
        // selectedDay has already been overwritten above.
        switch (checkedId1) {
            // Saturday is the first of seven parallel cases, which differ only in the label
            // string, the view made white and the view checked.
            case R.id.rb_sat_in_layout_activity_dialog_scheduled_scan:

                // The label is stored on the dialog before formatting, so a later time change
                // shows this same weekday.
                dialog.txtTimeScheduleUpdate = dialog.activity.getString(R.string.setting_schedule_weekly_sat);

                // Only lang "fa" passes the time through ConvertNumberEngToPer; the "en" branch
                // and the fallback format it unchanged. For example, with time 08:30 the template
                // gets the Saturday label as its first argument and the time string as its second.
                if (dialog.lang.equals("fa"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
                else if (dialog.lang.equals("en"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
                else
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));

                // Together the seven calls recolor every day view: white for Saturday, black for
                // the others. A highlight left from an earlier choice is therefore cleared.
                UiHelper.setViewColor(dialog.activity, R.color.white, null, dialog.chkSat);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSun);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkMon);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkTue);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkWed);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkThu);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkFri);

                // The view is checked after recoloring, and it is set checked even if it already
                // was.
                dialog.chkSat.setChecked(true);
                break;
            // Sunday follows the Saturday steps, with the Sunday label.
            case R.id.rb_sun_in_layout_activity_dialog_scheduled_scan:
                dialog.txtTimeScheduleUpdate = dialog.activity.getString(R.string.setting_schedule_weekly_sun);
                // The same language rule applies: digits are converted only under "fa".
                if (dialog.lang.equals("fa"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
                else if (dialog.lang.equals("en"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
                else
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));

                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSat);
                // The views are recolored in the order Sat to Fri, so here the second call is the
                // white one and Saturday goes back to black.
                UiHelper.setViewColor(dialog.activity, R.color.white, null, dialog.chkSun);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkMon);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkTue);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkWed);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkThu);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkFri);

                // Only chkSun is checked here; the other six views get only the black color.
                dialog.chkSun.setChecked(true);
                break;
            // Monday uses the Monday label and highlights the third view.
            case R.id.rb_mon_in_layout_activity_dialog_scheduled_scan:
                dialog.txtTimeScheduleUpdate = dialog.activity.getString(R.string.setting_schedule_weekly_mon);
                // The result string has the Monday label first and the current time second.
                if (dialog.lang.equals("fa"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
                else if (dialog.lang.equals("en"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
                else
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));

                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSat);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSun);
                // Monday is third in the Sat to Fri recolor order, so the third call uses white.
                UiHelper.setViewColor(dialog.activity, R.color.white, null, dialog.chkMon);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkTue);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkWed);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkThu);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkFri);

                // chkMon is checked after the colors are set.
                dialog.chkMon.setChecked(true);
                break;
            // Tuesday uses the Tuesday label and highlights the fourth view.
            case R.id.rb_tue_in_layout_activity_dialog_scheduled_scan:
                dialog.txtTimeScheduleUpdate = dialog.activity.getString(R.string.setting_schedule_weekly_tue);
                // The template, arguments and "fa" digit conversion are the same as in the other
                // cases; only the label differs.
                if (dialog.lang.equals("fa"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
                else if (dialog.lang.equals("en"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
                else
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));

                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSat);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSun);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkMon);
                // The fourth of the seven calls is white, so chkTue stands out and the rest are
                // black.
                UiHelper.setViewColor(dialog.activity, R.color.white, null, dialog.chkTue);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkWed);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkThu);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkFri);

                // chkTue becomes the checked view.
                dialog.chkTue.setChecked(true);
                break;
            // Wednesday uses the Wednesday label and highlights the fifth view.
            case R.id.rb_wed_in_layout_activity_dialog_scheduled_scan:
                dialog.txtTimeScheduleUpdate = dialog.activity.getString(R.string.setting_schedule_weekly_wed);
                if (dialog.lang.equals("fa"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
                else if (dialog.lang.equals("en"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
                else
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));

                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSat);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSun);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkMon);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkTue);
                // The fifth call in the Sat to Fri order is the white one.
                UiHelper.setViewColor(dialog.activity, R.color.white, null, dialog.chkWed);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkThu);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkFri);

                // chkWed is checked; the other day views are not unchecked here.
                dialog.chkWed.setChecked(true);
                break;
            // Thursday uses the Thursday label and highlights the sixth view.
            case R.id.rb_thu_in_layout_activity_dialog_scheduled_scan:
                dialog.txtTimeScheduleUpdate = dialog.activity.getString(R.string.setting_schedule_weekly_thu);
                if (dialog.lang.equals("fa"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
                else if (dialog.lang.equals("en"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
                else
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));

                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSat);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSun);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkMon);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkTue);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkWed);
                // The sixth call is white, so only chkThu is highlighted.
                UiHelper.setViewColor(dialog.activity, R.color.white, null, dialog.chkThu);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkFri);

                // chkThu is checked after recoloring.
                dialog.chkThu.setChecked(true);
                break;
            // Friday is the last case, with the Friday label and the seventh view highlighted.
            case R.id.rb_fri_in_layout_activity_dialog_scheduled_scan:
                dialog.txtTimeScheduleUpdate = dialog.activity.getString(R.string.setting_schedule_weekly_fri);
                if (dialog.lang.equals("fa"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
                else if (dialog.lang.equals("en"))
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
                else
                    dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));

                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSat);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkSun);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkMon);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkTue);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkWed);
                UiHelper.setViewColor(dialog.activity, R.color.black, null, dialog.chkThu);
                // The seventh and final call is white, so chkFri is highlighted and the other six
                // are black.
                UiHelper.setViewColor(dialog.activity, R.color.white, null, dialog.chkFri);

                // chkFri is checked.
                dialog.chkFri.setChecked(true);
                // Nothing runs after the switch, so this listener never saves the day itself; it
                // only updates the dialog's fields and views.
                break;

        }
    }
}
