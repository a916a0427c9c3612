/*
 * Shows the scheduled-scan settings as a dialog hosted by an otherwise empty activity, which
 * builds the inner dialog in onCreate, shows it, and dismisses it in onDestroy. The dialog
 * constructor inflates the layout and starts the time picker at 12:30 in 24-hour mode. When a
 * stored flag says a schedule was saved before, it reloads hour, minute, day and daily/weekly mode
 * from shared preferences into the segmented control, day buttons, picker and summary text. It
 * then attaches the dismiss, day, time, done and timing listeners, each handed this dialog so they
 * can read and write its public fields. Last, it enables or greys out the day buttons and rewrites
 * the summary to match the segmented position; timeStyle and getType format time parts and tell
 * daily from weekly by the current label.
 */
package com.jalsafen.padvish.app.settings;

import app.settings.listeners.ScheduledScanDismissListener;
import app.settings.listeners.ScheduledScanDayCheckListener;
import app.settings.listeners.ScheduledScanDoneClickListener;
import app.settings.listeners.ScheduledScanTimeChangeListener;
import app.settings.listeners.ScheduledScanTimingChangeListener;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Calendar;

import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.utilities.UiHelper;

/**
 * The activity has no layout of its own; all visible content comes from the dialog created in
 * onCreate.
 */
public class APActivityDialogScheduledScan extends AppCompatActivity {
    /**
     * Held so onDestroy can dismiss it; it stays null until onCreate runs, which is why onDestroy
     * checks for null.
     */
    public CustomScheduledScanDialogFirstMode ScheduledScanDialog;

    @Override
    public void onBackPressed() {
        // finish() after the default back handling makes sure the host activity closes along with
        // the dialog instead of leaving an empty screen.
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The constructor does all setup, including restoring saved values and wiring listeners,
        // so the dialog is fully populated before showDialog displays it.
        ScheduledScanDialog = new CustomScheduledScanDialogFirstMode(this);
        ScheduledScanDialog.showDialog();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached to an activity that is
        // being destroyed.
        if (ScheduledScanDialog != null) {
            ScheduledScanDialog.dismissDialog();
        }
    }


    /**
     * Inner (non-static) class, so it can reach the outer activity's resources and preferences
     * through APActivityDialogScheduledScan.this.
     */
    public class CustomScheduledScanDialogFirstMode extends DialogCreatorFirstMode {
        /**
         * Explicit handle to the enclosing activity, reachable by the listener objects that
         * receive this dialog.
         */
        public final APActivityDialogScheduledScan activity = APActivityDialogScheduledScan.this;
        //In this Layout (layout_activity_dialog_scheduled_scan.xml) can find this:
        public TimePicker timePicker;
        /**
         * Summary line built from the txt_result_time_schedule format with two arguments: the day
         * or daily label first, then the HH:MM time.
         */
        public TextView textViewResult;
        public Button btnDone;

        /**
         * Radio group that makes the seven day buttons mutually exclusive, so at most one of them
         * is checked at a time.
         */
        public RadioGroup rgDays;
        public RadioButton chkSat, chkSun, chkMon, chkTue, chkWed, chkThu, chkFri;
        public SegmentedButtonGroup segmentedButtonGroup;

        /**
         * Not assigned inside this class; like the other public state, it is reachable by the
         * listeners that receive this dialog.
         */
        public int hour;
        public int minute;
        /**
         * Filled from preferences only when a schedule was saved before; otherwise it keeps the
         * int default of 0.
         */
        public int scheduledHour;
        public int scheduledMinutes;
        public int selectedDay;
        /**
         * Stored day code: 1 to 5 map to Monday to Friday, 6 to Saturday and 7 to Sunday; any
         * other value, such as the default 0, checks no button.
         */
        public int scheduledSelectedDay;
        /**
         * Only read from preferences (default true) when a schedule exists; otherwise it stays
         * false, though the segmented position, not this field, drives the constructor's later
         * branches.
         */
        public boolean isDaily;

        /**
         * One editor from the preferences, created up front for later writes through this dialog.
         */
        public SharedPreferences.Editor editor;
        /**
         * Language code read from preferences with "en" as default; "fa" switches the time digits
         * to Persian numerals in the summary text.
         */
        public String lang;

        /**
         * Current day or daily label; getType compares it with setting_schedule_daily_set to
         * decide daily versus weekly.
         */
        public String txtTimeScheduleUpdate;
        public StringBuilder txtDisplayScheduleTime;
        /**
         * Fallback time "12:30", matching the picker's starting value.
         */
        public StringBuilder defaultTime;

        @SuppressLint("StringFormatInvalid")
        public CustomScheduledScanDialogFirstMode(Activity pActivity) {
            // The dialog base class is built around the calling activity before any views are
            // looked up, since findViewById below reads from the content view set next.
            super(pActivity);
            this.setContentView(R.layout.layout_activity_dialog_scheduled_scan);
            segmentedButtonGroup = findViewById(R.id.sbg_schedule_timing_in_layout_activity_dialog_scheduled_scan);
            timePicker = findViewById(R.id.tp_select_time_in_layout_activity_dialog_scheduled_scan);
            textViewResult = findViewById(R.id.tv_schedule_result_time_in_layout_activity_dialog_scheduled_scan);
            btnDone = findViewById(R.id.btn_set_time_in_layout_activity_dialog_scheduled_scan);
            rgDays = findViewById(R.id.rg_select_day_in_layout_activity_dialog_scheduled_scan);
            chkSat = findViewById(R.id.rb_sat_in_layout_activity_dialog_scheduled_scan);
            chkSun = findViewById(R.id.rb_sun_in_layout_activity_dialog_scheduled_scan);
            chkMon = findViewById(R.id.rb_mon_in_layout_activity_dialog_scheduled_scan);
            chkTue = findViewById(R.id.rb_tue_in_layout_activity_dialog_scheduled_scan);
            chkWed = findViewById(R.id.rb_wed_in_layout_activity_dialog_scheduled_scan);
            chkThu = findViewById(R.id.rb_thu_in_layout_activity_dialog_scheduled_scan);
            chkFri = findViewById(R.id.rb_fri_in_layout_activity_dialog_scheduled_scan);

            // The three sizes are fractions passed to the base dialog sizing helper; the exact
            // meaning of each is decided there.
            setDialogSize(0.9F, 0.9F, 0.12F);

            String title = getString(R.string.schedule_scan);
            tvDialogTitleHeader.setText(title);

            // Cancelable, so back or outside touches close the dialog and trigger the dismiss
            // listener set on the next line.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new ScheduledScanDismissListener(this));

            defaultTime = new StringBuilder();
            // Built from the ints 12 and 30, giving "12:30"; no zero padding is needed because
            // both parts already have two digits.
            defaultTime.append(12).append(":").append(30);

            // Both fields point at the same StringBuilder object, so appending to one would change
            // the other until the restore branch below replaces this reference with a new builder.
            txtDisplayScheduleTime = defaultTime;

            // Placeholder label; it is replaced at the position check below whenever the daily
            // position or a checked day applies.
            txtTimeScheduleUpdate = getString(R.string.setting_schedule_daily);

            timePicker.setIs24HourView(Boolean.TRUE);
            Calendar c = Calendar.getInstance();
            // The picker starts at 12:30 to match defaultTime; restored values overwrite this
            // below.
            timePicker.setHour(12);
            timePicker.setMinute(30);

            lang = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledScan.this).getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");
            editor = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledScan.this).edit();
            // The flag (default false) marks that a schedule was saved earlier; when it is false,
            // none of the stored hour, minute, day or mode values are read.
            boolean isScheduledScanFirstCreationTime = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledScan.this).getBoolean(getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_first_creation_time_schedule_scan), false);
            if (isScheduledScanFirstCreationTime) {
                scheduledHour = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledScan.this).getInt(getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_hour), 0);
                scheduledMinutes = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledScan.this).getInt(getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_minutes), 0);
                scheduledSelectedDay = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledScan.this).getInt(getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 0);
                // Missing mode is read as daily (true), so a stored schedule without this key
                // opens on the daily segment.
                isDaily = Utilities.getEncryptedSharedPreferences(APActivityDialogScheduledScan.this).getBoolean(getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_daily_weekly), true);
                if (isDaily) {
                    // Position 0 is daily and 1 is weekly; the false argument is passed through to
                    // the segmented group, and since the timing listener is attached only later,
                    // this restore does not fire it.
                    segmentedButtonGroup.setPosition(0, false);
                } else {
                    segmentedButtonGroup.setPosition(1, false);
                    // Marks the saved day: for example a stored 3 colours chkWed white and checks
                    // it. These calls run before rgDays gets its listener, so restoring the day
                    // does not fire the day listener.
                    switch (scheduledSelectedDay) {
                        case 1: {
                            UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkMon);
                            chkMon.setChecked(true);
                            break;
                        }
                        case 2: {
                            UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkTue);
                            chkTue.setChecked(true);
                            break;
                        }
                        case 3: {
                            UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkWed);
                            chkWed.setChecked(true);
                            break;
                        }
                        case 4: {
                            UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkThu);
                            chkThu.setChecked(true);
                            break;
                        }
                        case 5: {
                            UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkFri);
                            chkFri.setChecked(true);
                            break;
                        }
                        case 6: {
                            UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkSat);
                            chkSat.setChecked(true);
                            break;
                        }
                        case 7: {
                            UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkSun);
                            chkSun.setChecked(true);
                            break;
                        }
                    }
                }
                // Set before the time listener is attached, so restoring the picker does not fire
                // it.
                timePicker.setHour(scheduledHour);
                timePicker.setMinute(scheduledMinutes);
                // timeStyle pads each part to two digits; with 9 and 5 stored this builds "09:05",
                // given the padStart helper yields a leading zero.
                txtDisplayScheduleTime = new StringBuilder().append(timeStyle(scheduledHour)).append(":").append(timeStyle(scheduledMinutes));

                // At this point the label is still the placeholder from the constructor's start;
                // the position check below overwrites the text for the daily case and for any
                // checked day.
                if (lang.equals("fa")) {
                    textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(txtDisplayScheduleTime))));
                } else {
                    textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                }

            }

            // Listeners are attached only after every restoring call above, so none of them sees
            // the programmatic setup as a user change.
            rgDays.setOnCheckedChangeListener(new ScheduledScanDayCheckListener(CustomScheduledScanDialogFirstMode.this));
            timePicker.setOnTimeChangedListener(new ScheduledScanTimeChangeListener(CustomScheduledScanDialogFirstMode.this));
            btnDone.setOnClickListener(new ScheduledScanDoneClickListener(CustomScheduledScanDialogFirstMode.this, pActivity));
            segmentedButtonGroup.setOnPositionChangedListener(new ScheduledScanTimingChangeListener(CustomScheduledScanDialogFirstMode.this));

            // Reads the position left by the restore above, or the layout's initial position when
            // nothing was saved, and sets up the day buttons and summary to match.
            if (segmentedButtonGroup.getPosition() == 0) {
                // This exact string marks daily mode; getType returns true only while the label
                // equals it.
                txtTimeScheduleUpdate = getString(R.string.setting_schedule_daily_set);
                // In daily mode no weekday is chosen, so every day button is disabled and tinted
                // with the inactive colour below.
                chkSat.setEnabled(false);
                chkSun.setEnabled(false);
                chkMon.setEnabled(false);
                chkTue.setEnabled(false);
                chkWed.setEnabled(false);
                chkThu.setEnabled(false);
                chkFri.setEnabled(false);
                UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.colorIssueComment, null, chkSat);
                UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.colorIssueComment, null, chkSun);
                UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.colorIssueComment, null, chkMon);
                UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.colorIssueComment, null, chkTue);
                UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.colorIssueComment, null, chkWed);
                UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.colorIssueComment, null, chkThu);
                UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.colorIssueComment, null, chkFri);
                // The "en" branch and the final else produce the same text; only "fa" converts the
                // digits of the time string.
                if (lang.equals("fa")) {
                    textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(txtDisplayScheduleTime))));
                } else if (lang.equals("en")) {
                    textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                } else {
                    textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                }
            } else if (segmentedButtonGroup.getPosition() == 1) {
                chkSat.setEnabled(true);
                chkSun.setEnabled(true);
                chkMon.setEnabled(true);
                chkTue.setEnabled(true);
                chkWed.setEnabled(true);
                chkThu.setEnabled(true);
                chkFri.setEnabled(true);
                // Each day is tested in its own if; because the radio group lets only one button
                // be checked, at most one of these blocks runs. If none is checked, the label and
                // text from earlier remain.
                if (chkSat.isChecked()) {
                    // Replacing the placeholder with a weekday label also makes getType return
                    // false, since it no longer equals setting_schedule_daily_set.
                    txtTimeScheduleUpdate = getString(R.string.setting_schedule_weekly_sat);
                    if (lang.equals("fa")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(txtDisplayScheduleTime))));
                    } else if (lang.equals("en")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    } else {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    }
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkSat);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSun);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkMon);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkTue);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkWed);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkThu);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkFri);
                }
                // Same pattern as Saturday: label, summary text in the user's language, then white
                // for the checked day and black for the rest.
                if (chkSun.isChecked()) {
                    txtTimeScheduleUpdate = getString(R.string.setting_schedule_weekly_sun);
                    if (lang.equals("fa")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(txtDisplayScheduleTime))));
                    } else if (lang.equals("en")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    } else {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    }
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSat);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkSun);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkMon);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkTue);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkWed);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkThu);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkFri);
                }
                // Monday block, following the same label, text and colour steps as the blocks
                // above.
                if (chkMon.isChecked()) {
                    txtTimeScheduleUpdate = getString(R.string.setting_schedule_weekly_mon);
                    if (lang.equals("fa")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(txtDisplayScheduleTime))));
                    } else if (lang.equals("en")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    } else {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    }
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSat);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSun);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkMon);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkTue);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkWed);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkThu);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkFri);
                }
                // Tuesday block, following the same label, text and colour steps.
                if (chkTue.isChecked()) {
                    txtTimeScheduleUpdate = getString(R.string.setting_schedule_weekly_tue);
                    if (lang.equals("fa")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(txtDisplayScheduleTime))));
                    } else if (lang.equals("en")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    } else {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    }
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSat);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSun);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkMon);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkTue);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkWed);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkThu);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkFri);
                }
                // Wednesday block, following the same label, text and colour steps.
                if (chkWed.isChecked()) {
                    txtTimeScheduleUpdate = getString(R.string.setting_schedule_weekly_wed);
                    if (lang.equals("fa")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(txtDisplayScheduleTime))));
                    } else if (lang.equals("en")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    } else {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    }
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSat);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSun);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkMon);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkTue);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkWed);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkThu);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkFri);
                }
                // Thursday block, following the same label, text and colour steps.
                if (chkThu.isChecked()) {
                    txtTimeScheduleUpdate = getString(R.string.setting_schedule_weekly_thu);
                    if (lang.equals("fa")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(txtDisplayScheduleTime))));
                    } else if (lang.equals("en")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    } else {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    }
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSat);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSun);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkMon);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkTue);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkWed);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkThu);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkFri);
                }
                // Friday block, last of the checks; it follows the same label, text and colour
                // steps.
                if (chkFri.isChecked()) {
                    txtTimeScheduleUpdate = getString(R.string.setting_schedule_weekly_fri);
                    if (lang.equals("fa")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(txtDisplayScheduleTime))));
                    } else if (lang.equals("en")) {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    } else {
                        textViewResult.setText(String.format(getResources().getString(R.string.txt_result_time_schedule), txtTimeScheduleUpdate, txtDisplayScheduleTime));
                    }
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSat);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkSun);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkMon);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkTue);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkWed);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.black, null, chkThu);
                    UiHelper.setViewColor(APActivityDialogScheduledScan.this, R.color.white, null, chkFri);
                }
            }


        }


        /**
         * Formats one hour or minute part for display: values of 10 or more go through
         * String.valueOf unchanged, so 15 gives "15", while smaller values are handed to
         * UiHelper.padStart with "0" as the pad. The initial "00" is always replaced by one of the
         * two branches.
         */
        public final String timeStyle(int value) {
            String time = "00";
            if (value >= 10) {
                time = String.valueOf(value);
            } else {
                time = UiHelper.padStart("0", value);
            }
            return time;
        }

        /**
         * Returns true for daily and false for weekly by comparing the current label text, so it
         * depends on txtTimeScheduleUpdate being set to exactly the setting_schedule_daily_set
         * string in daily mode. The placeholder setting_schedule_daily from the constructor start
         * compares as weekly. The result follows the current language, because both sides come
         * from getString.
         */
        public final boolean getType() {
            boolean type = true;
            if (txtTimeScheduleUpdate.equals(getString(R.string.setting_schedule_daily_set))) {
                type = true;
            } else {
                type = false;

            }
            return type;
        }

    }
}
