/*
 * Hosts a settings dialog for scheduling automatic database updates. Its constructor reads the
 * saved schedule from encrypted shared preferences: daily or weekly mode, the Wi-Fi-only flag,
 * hour, minute and day index. It loads these into a segmented mode selector, a 24-hour time
 * picker, a checkbox and a day radio group, then writes a summary line through showSelectedTime.
 * Only after that does it attach listeners, each given the dialog instance and working with its
 * public fields. The activity creates and shows the dialog in onCreate, dismisses it in onDestroy,
 * and finishes on back press.
 */
package com.jalsafen.padvish.app.settings;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import app.settings.listeners.NoOpClickListener;
import app.settings.listeners.ScheduledUpdateDayChangeListener;
import app.settings.listeners.ScheduledUpdateTimeChangeListener;
import app.settings.listeners.EmptyCheckedListener;
import app.settings.listeners.CustomScheduledUpdateBundleDismissListener;
import app.settings.listeners.ScheduleModeSelectedListener;
import app.settings.listeners.SaveScheduleClick;

import com.jalsafen.padvish.utilities.UiHelper;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.Utilities;

/**
 * Activity whose only visible content is the inner dialog, built and shown when the activity is
 * created.
 */
public class APActivityDialogScheduledUpdateBundle extends AppCompatActivity {
    /**
     * Kept so onDestroy can dismiss the same dialog instance that onCreate showed.
     */
    public CustomScheduledUpdateBundleDialogFirstMode scheduledUpdateBundleDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduledUpdateBundleDialog = new CustomScheduledUpdateBundleDialogFirstMode(this);
        scheduledUpdateBundleDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is only assigned in onCreate, so the check covers a destroy that happens
        // without a dialog having been built.
        if (scheduledUpdateBundleDialog != null) {
            scheduledUpdateBundleDialog.dismissDialog();
        }
    }

    /**
     * Non-static inner class, so it can reach the enclosing activity's resources, strings and
     * preferences through the qualified this.
     */
    public class CustomScheduledUpdateBundleDialogFirstMode extends DialogCreatorFirstMode {
        /**
         * Captures the enclosing activity so it can be handed to SaveScheduleClick alongside the
         * dialog.
         */
        public final APActivityDialogScheduledUpdateBundle activity = APActivityDialogScheduledUpdateBundle.this;

        public SegmentedButtonGroup segmentedButtonGroup;
        public Button btnDone;
        public CheckBox checkBoxWiFi;
        public TimePicker timePicker;
        public TextView textViewResultUpdate;
        /**
         * Written by showSelectedTime; holds the localized weekday name last shown in weekly mode,
         * or an empty string for an unknown day number.
         */
        public String strDaysInWeek;
        /**
         * Written by showSelectedTime as the zero-padded "HH:mm" string last displayed.
         */
        public String time;
        public RadioGroup rbgAllDays;
        public int selectedDay;
        /**
         * Read once in the constructor with "en" as the default; showSelectedTime reads the
         * language again into a local variable instead of using this field.
         */
        public String lang;
        public TextView tvScheduleDownloadUpdateViaWiFi;

        public CustomScheduledUpdateBundleDialogFirstMode(Activity activity) {
            super(activity);
            setContentView(R.layout.layout_activity_dialog_scheduled_update_bundle);

            segmentedButtonGroup = findViewById(R.id.sbg_schedule_timing_in_layout_activity_dialog_scheduled_update_bundle);
            timePicker = findViewById(R.id.tp_select_time_in_layout_activity_dialog_scheduled_update_bundle);
            btnDone = findViewById(R.id.btn_set_time_in_layout_activity_dialog_scheduled_update_bundle);
            textViewResultUpdate = findViewById(R.id.tv_schedule_result_time_in_layout_activity_dialog_scheduled_update_bundle);
            checkBoxWiFi = findViewById(R.id.chk_schedule_wifi_mode_in_layout_activity_dialog_scheduled_update_bundle);
            rbgAllDays = findViewById(R.id.rg_select_day_in_layout_activity_dialog_scheduled_update_bundle);
            tvScheduleDownloadUpdateViaWiFi = findViewById(R.id.tv_schedule_download_update_via_wifi_in_layout_activity_dialog_scheduled_update_bundle);
            // The language key comes from a string resource, so the key name must match the one
            // the language settings use.
            SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledUpdateBundle.this);
            Resources res = APActivityDialogScheduledUpdateBundle.this.getResources();
            String key = res.getString(R.string.sharedpreferences_for_settings_language_show_choose_language);
            lang = sharedPreferences.getString(key, "en");

            // Limit the width and height of the dialog
            setDialogSize(0.9f, 0.9f, 0.12f);

            String title = APActivityDialogScheduledUpdateBundle.this.getString(R.string.txt_setting_auto_update_database);
            tvDialogTitleHeader.setText(title);
            // The dialog can be cancelled with back or an outside touch, and the dismiss listener
            // handles that path as well as the done button.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new CustomScheduledUpdateBundleDismissListener(this));

            // Set timePicker settings
            timePicker.setIs24HourView(true);
            // Stays 0 in daily mode; the mapped day number derived from it is then ignored,
            // because showSelectedTime only uses it in the weekly branch.
            int day = 0;

            // Init settings
            SharedPreferences prefs = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledUpdateBundle.this);
            // Defaults apply when nothing is saved yet: daily mode, no forced Wi-Fi, and 10:30.
            boolean mode = prefs.getBoolean("scheduled_update_daily", true);
            prefs = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledUpdateBundle.this);
            boolean forceUseWifiToUpdate = prefs.getBoolean("scheduled_update_force_wifi", false);
            prefs = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledUpdateBundle.this);
            int hour = prefs.getInt("scheduled_update_selected_hour", 10);
            prefs = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledUpdateBundle.this);
            int minute = prefs.getInt("scheduled_update_selected_minute", 30);
            // The picker is set before its time listener is attached below, so loading saved
            // values does not trigger the change handler.
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
            checkBoxWiFi.setChecked(forceUseWifiToUpdate);

            // Check mode of the schedule ( Daily, Weekly )
            if (mode) {  // Set daily settings
                // Position 0 means daily and 1 means weekly; showSelectedTime reads this position,
                // so it must be set before the summary is built.
                segmentedButtonGroup.setPosition(0, false);
                // In daily mode the day buttons stay disabled, and no day button is checked.
                setDaysEnable(false);
            } else {  // Set weekly settings

                // Check and Show chosen day
                segmentedButtonGroup.setPosition(1, false);
                prefs = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledUpdateBundle.this);
                // The stored value is a child index into the radio group, with 0 as the first day
                // button, and is used directly to pick the button to check.
                day = prefs.getInt("scheduled_update_selected_day", 0);
                setDaysEnable(true);
                RadioButton button = (RadioButton) rbgAllDays.getChildAt(day);
                button.setChecked(true);
            }

            // Map the radio button index (week starting on Saturday) to the day number used by showSelectedTime
            int dayNew = (day + 5) % 7 + 1;

            // Set result current of schedule timing
            showSelectedTime(dayNew, hour, minute);

            // OnChangeTime timePicker
            timePicker.setOnTimeChangedListener(new ScheduledUpdateTimeChangeListener(this));

            // OnChangeDays radio group
            rbgAllDays.setOnCheckedChangeListener(new ScheduledUpdateDayChangeListener(this));

            // Listeners are attached only after the initial state is applied, so the setPosition,
            // setChecked and time calls above do not fire them.
            segmentedButtonGroup.setOnPositionChangedListener(new ScheduleModeSelectedListener(this));

            checkBoxWiFi.setOnCheckedChangeListener(EmptyCheckedListener.INSTANCE);

            tvScheduleDownloadUpdateViaWiFi.setOnClickListener(NoOpClickListener.INSTANCE);

            // OnClickListener of the done button
            btnDone.setOnClickListener(new SaveScheduleClick(this, activity));
        }

        // Set days enable or disable
        public final void setDaysEnable(boolean mode) {
            // Walks every child of the group but only toggles RadioButton children, so other views
            // inside the group are left unchanged.
            for (int i = 0; i < rbgAllDays.getChildCount(); i++) {
                View v = rbgAllDays.getChildAt(i);
                if (v instanceof RadioButton) {
                    ((RadioButton) v).setEnabled(mode);
                }
            }
        }

        /**
         * Builds the summary text from a day number of 1 to 7 (Monday to Sunday) plus hour and
         * minute, and stores the pieces in time and strDaysInWeek. For example, saved index 0 maps
         * to (0+5)%7+1 = 6, which is Saturday, and index 2 maps to (2+5)%7+1 = 1, which is Monday.
         */
        public final void showSelectedTime(int dayNew, int hour, int minute) {
            //Show the selected time in textView selected time
            SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledUpdateBundle.this);
            Resources res = APActivityDialogScheduledUpdateBundle.this.getResources();
            String key = res.getString(R.string.sharedpreferences_for_settings_language_show_choose_language);
            String lang = sharedPreferences.getString(key, "en");

            // Pad numbers lower than ten with a leading 0
            time = timeStyle(hour) + ":" + timeStyle(minute);

            // Daily mode ignores dayNew and fills the format's day slot with the daily label.
            if (segmentedButtonGroup.getPosition() == 0) {
                // If Selected mode Daily
                if (lang != null) {
                    // In daily mode only "en" and "fa" update the text; any other language leaves
                    // the previous summary in place, while the weekly branch below has an else
                    // fallback.
                    if (lang.equals("en"))
                        textViewResultUpdate.setText(String.format(APActivityDialogScheduledUpdateBundle.this.getResources().getString(R.string.txt_result_time_schedule), APActivityDialogScheduledUpdateBundle.this.getString(R.string.setting_schedule_daily_set), time));
                    else if (lang.equals("fa"))
                        textViewResultUpdate.setText(String.format(APActivityDialogScheduledUpdateBundle.this.getResources().getString(R.string.txt_result_time_schedule), APActivityDialogScheduledUpdateBundle.this.getString(R.string.setting_schedule_daily_set), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(time))));
                }
            } else {
                // If Selected mode  Weekly
                switch (dayNew) {
                    case 1:
                        strDaysInWeek = APActivityDialogScheduledUpdateBundle.this.getString(R.string.setting_schedule_weekly_mon);
                        break;
                    case 2:
                        strDaysInWeek = APActivityDialogScheduledUpdateBundle.this.getString(R.string.setting_schedule_weekly_tue);
                        break;
                    case 3:
                        strDaysInWeek = APActivityDialogScheduledUpdateBundle.this.getString(R.string.setting_schedule_weekly_wed);
                        break;
                    case 4:
                        strDaysInWeek = APActivityDialogScheduledUpdateBundle.this.getString(R.string.setting_schedule_weekly_thu);
                        break;
                    case 5:
                        strDaysInWeek = APActivityDialogScheduledUpdateBundle.this.getString(R.string.setting_schedule_weekly_fri);
                        break;
                    case 6:
                        strDaysInWeek = APActivityDialogScheduledUpdateBundle.this.getString(R.string.setting_schedule_weekly_sat);
                        break;
                    case 7:
                        strDaysInWeek = APActivityDialogScheduledUpdateBundle.this.getString(R.string.setting_schedule_weekly_sun);
                        break;
                    // Any day number outside 1 to 7 yields an empty day name rather than an error.
                    default:
                        strDaysInWeek = "";
                        break;
                }
                // Show the selected Time
                if (lang.equals("fa")) {
                    // For Persian, the digits of the padded time string are converted by
                    // NumberFormatUtils before formatting; the day name is already localized by
                    // its resource.
                    textViewResultUpdate.setText(String.format(APActivityDialogScheduledUpdateBundle.this.getResources().getString(R.string.txt_result_time_schedule), strDaysInWeek, NumberFormatUtils.ConvertNumberEngToPer(time)));
                } else if (lang.equals("en"))
                    textViewResultUpdate.setText(String.format(APActivityDialogScheduledUpdateBundle.this.getResources().getString(R.string.txt_result_time_schedule), strDaysInWeek, time));
                else
                    textViewResultUpdate.setText(String.format(APActivityDialogScheduledUpdateBundle.this.getResources().getString(R.string.txt_result_time_schedule), strDaysInWeek, time));
            }
        }

        /**
         * Values of ten or more are returned as plain digits, and anything lower, including
         * negatives, goes to UiHelper.padStart with "0". Following the caller's comment, 7 becomes
         * "07", so 9:05 shows as "09:05".
         */
        public final String timeStyle(int value) {
            return value >= 10 ? String.valueOf(value) : UiHelper.padStart("0", value);
        }
    }
}
