/*
 * Runs a filter screen for activity logs, with one checkbox per log type, a date-range button and
 * a button that shows the list. onCreate binds every view, sets up the toolbar, hands each control
 * a listener object built with this activity, and ends with refreshView so the show button starts
 * disabled unless a box is already checked. The chosen range comes back through onActivityResult,
 * which stores the raw bounds in startDateCalendar and endDateCalendar and writes day and month
 * into the two date labels, using the Persian calendar when the saved language is "fa". The view
 * fields, range fields and refreshView are public, so any holder of this activity, such as those
 * listeners, can read or change them.
 */
package com.jalsafen.padvish.app.activitylogs;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalsafen.padvish.R;
import app.activitylogs.filterlisteners.ActivityLogApplyFilterListener;
import app.activitylogs.filterlisteners.ActivityLogFilterCheckedListener;
import app.activitylogs.filterlisteners.ActivityLogFilterCloseListener;
import app.activitylogs.filterlisteners.AntiPhishingCheckedListener;
import app.activitylogs.filterlisteners.AntiTheftCheckedListener;
import app.activitylogs.filterlisteners.CalendarOpenListener;
import app.activitylogs.filterlisteners.FirewallCheckedListener;
import app.activitylogs.filterlisteners.JunkCleanerCheckedListener;
import app.activitylogs.filterlisteners.ScanCheckedListener;
import app.activitylogs.filterlisteners.UpdateCheckedListener;
import com.jalsafen.padvish.customview.customcalendar.utils.PersianCalendar;
import com.jalsafen.padvish.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class APActivityActivityLogFilter extends AppCompatActivity {

    public Button btnShowList;
    public Button btnPickDateRange;
    public CheckBox cbUpdate, cbScan, cbJunkCleaner, cbFirewall, cbAntiPhishing, cbAntiTheft, cbOtherActivity;
    public ImageView ivJunkCleaner, ivUpdate, ivScan, ivFirewall, ivAntiPhishing, ivAntiTheft;
    public TextView tvJunkCleaner, tvUpdate, tvScan, tvFirewall, tvAntiPhishing, tvAntiTheft, tvExplainPickDate, tvStartDate, tvEndDate;
    public View vBetweenDates;
    /**
     * Raw millisecond bounds of the chosen range. Both stay -1 until onActivityResult accepts a
     * result, and they keep the values taken from the result bundle, not the 00:01 and 23:59 times
     * built for the labels.
     */
    public long startDateCalendar = -1;
    public long endDateCalendar = -1;
    /**
     * Active purple button background, loaded in onCreate and loaded again whenever refreshView
     * finds a checked box.
     */
    public Drawable drawable;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies to the activity is
        // in place before the layout is inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_app_bar_activity_activity_log_filter);

        //Find Xml viewes
        btnShowList = findViewById(R.id.btn_show_activities_in_layout_activity_apactivity_activity_log_filter);
        btnPickDateRange = findViewById(R.id.btn_pick_date_calendar_in_layout_activity_apactivity_activity_log_filter);
        cbUpdate = findViewById(R.id.cb_update_db_type_in_layout_activity_apactivity_activity_log_filter);
        cbScan = findViewById(R.id.cb_scan_type_in_layout_activity_apactivity_activity_log_filter);
        cbJunkCleaner = findViewById(R.id.cb_junk_cleaner_type_in_layout_activity_apactivity_activity_log_filter);
        cbFirewall = findViewById(R.id.cb_firewall_type_in_layout_activity_apactivity_activity_log_filter);
        cbAntiPhishing = findViewById(R.id.cb_antiphishing_type_in_layout_activity_apactivity_activity_log_filter);
        cbAntiTheft = findViewById(R.id.cb_antitheft_type_in_layout_activity_apactivity_activity_log_filter);
        cbOtherActivity = findViewById(R.id.cb_other_activities_type_in_layout_activity_apactivity_activity_log_filter);
        ivJunkCleaner = findViewById(R.id.iv_junk_cleaner_type_in_layout_activity_apactivity_activity_log_filter);
        ivUpdate = findViewById(R.id.iv_update_db_type_in_layout_activity_apactivity_activity_log_filter);
        ivScan = findViewById(R.id.iv_scan_type_in_layout_activity_apactivity_activity_log_filter);
        ivFirewall = findViewById(R.id.iv_firewall_type_in_layout_activity_apactivity_activity_log_filter);
        ivAntiPhishing = findViewById(R.id.iv_antiphishing_type_in_layout_activity_apactivity_activity_log_filter);
        ivAntiTheft = findViewById(R.id.iv_antitheft_type_in_layout_activity_apactivity_activity_log_filter);
        tvJunkCleaner = findViewById(R.id.tv_junk_cleaner_type_in_layout_activity_apactivity_activity_log_filter);
        tvUpdate = findViewById(R.id.tv_update_db_type_in_layout_activity_apactivity_activity_log_filter);
        tvScan = findViewById(R.id.tv_scan_type_in_layout_activity_apactivity_activity_log_filter);
        tvFirewall = findViewById(R.id.tv_firewall_type_in_layout_activity_apactivity_activity_log_filter);
        tvAntiPhishing = findViewById(R.id.tv_antiphishing_type_in_layout_activity_apactivity_activity_log_filter);
        tvAntiTheft = findViewById(R.id.tv_antitheft_type_in_layout_activity_apactivity_activity_log_filter);
        tvExplainPickDate = findViewById(R.id.tv_pick_range_date_title_in_layout_activity_apactivity_activity_log_filter);
        tvStartDate = findViewById(R.id.tv_start_date_calendar_in_layout_activity_apactivity_activity_log_filter);
        tvEndDate = findViewById(R.id.tv_end_date_calendar_in_layout_activity_apactivity_activity_log_filter);
        vBetweenDates = findViewById(R.id.v_background_line_between_calendar_dates_in_layout_activity_apactivity_activity_log_filter);

        //////////////////////////////////////////////////////////////////
        //Customize Toolbar

        Toolbar toolbar = findViewById(R.id.tb_main_toolbar_history_filter);
        setSupportActionBar(toolbar);
        // requireNonNull throws if the layout's toolbar did not produce an action bar; the next
        // two calls rely on that check and skip their own null test.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The resource boolean picks a back arrow that points the right way for right-to-left and
        // left-to-right layouts.
        if (getResources().getBoolean(R.bool.is_right_to_left))
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        else
            toolbar.setNavigationIcon(R.drawable.ic_back_button);

        toolbar.setNavigationOnClickListener(new ActivityLogFilterCloseListener(this));

        //////////////////////////////////////////////////////////////////

        //Load active button background
        drawable = getResources().getDrawable(R.drawable.shape_background_main_purple_button, null);

        //Checked Listeners
        cbUpdate.setOnCheckedChangeListener(new UpdateCheckedListener(this));
        cbScan.setOnCheckedChangeListener(new ScanCheckedListener(this));
        cbJunkCleaner.setOnCheckedChangeListener(new JunkCleanerCheckedListener(this));
        cbFirewall.setOnCheckedChangeListener(new FirewallCheckedListener(this));
        cbAntiPhishing.setOnCheckedChangeListener(new AntiPhishingCheckedListener(this));
        cbAntiTheft.setOnCheckedChangeListener(new AntiTheftCheckedListener(this));
        // The other-activities box gets the generic ActivityLogFilterCheckedListener rather than a
        // type-specific listener like the six boxes above.
        cbOtherActivity.setOnCheckedChangeListener(new ActivityLogFilterCheckedListener(this));

        //Calendar Open Listener
        btnPickDateRange.setOnClickListener(new CalendarOpenListener(this));

        //Apply Filter Button
        btnShowList.setOnClickListener(new ActivityLogApplyFilterListener(this));

        //Refresh Filter Layout
        refreshView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; a cancelled picker, a null intent or a
        // missing bundle leaves the stored range and the labels unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    try {
                        // When the bundle has no start date, the default is the app's first
                        // install time; asking for this app's own package normally succeeds, and
                        // the catch covers the checked exception.
                        startDateCalendar = bundle.getLong("calendar_date_range_picker_start_date", getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).firstInstallTime);
                    } catch (PackageManager.NameNotFoundException e) {
                        // Fallback default when the package lookup fails: the same moment one year
                        // before now.
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.YEAR, -1);
                        startDateCalendar = bundle.getLong("calendar_date_range_picker_start_date",
                                cal.getTimeInMillis());
                    }
                    // A missing end date defaults to the current moment.
                    endDateCalendar = bundle.getLong("calendar_date_range_picker_end_date",
                            System.currentTimeMillis());
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTimeInMillis(startDateCalendar);
                    // Label copies are moved to 00:01 on the start day and 23:59 on the end day,
                    // while seconds and milliseconds keep their values. Example: a start at 14:30
                    // on the 5th becomes 00:01 on the 5th, and an end at 09:10 on the 9th becomes
                    // 23:59 on the 9th.
                    startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    startCalendar.set(Calendar.MINUTE, 1);
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTimeInMillis(endDateCalendar);
                    endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                    endCalendar.set(Calendar.MINUTE, 59);
                    // Switches the screen from the prompt to the picked range: the button now
                    // reads as a change action, the explanation is hidden with INVISIBLE so it
                    // keeps its space, and both date labels and the line between them appear.
                    btnPickDateRange.setText(getString(R.string.change));
                    tvExplainPickDate.setVisibility(View.INVISIBLE);
                    tvStartDate.setVisibility(View.VISIBLE);
                    tvEndDate.setVisibility(View.VISIBLE);
                    vBetweenDates.setVisibility(View.VISIBLE);

                    // The display language is read from encrypted preferences under the settings
                    // language key, with "en" as the default when nothing is saved.
                    SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(this);
                    String language = sharedPreferences.
                            getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language),
                                    "en");
                    if (language != null) {
                        if (language.equals("fa")) {

                            PersianCalendar persianStartCalendar = new PersianCalendar();
                            PersianCalendar persianEndCalendar = new PersianCalendar();
                            // The default zone's offset at the current moment is added to each
                            // label time before it goes into PersianCalendar. Example: with an
                            // offset of +3:30, 12,600,000 ms is added to both the start and the
                            // end.
                            persianStartCalendar.setTimeInMillis(startCalendar.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                            persianEndCalendar.setTimeInMillis(endCalendar.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));

                            // Persian labels print the day number without zero padding, followed
                            // by the month name; a start on day 5 gives "5" and then the name.
                            String formattedStartDate = String.format(Locale.getDefault(), "%d %s", persianStartCalendar.persianDay, persianStartCalendar.getPersianMonthName());
                            String formattedEndDate = String.format(Locale.getDefault(), "%d %s", persianEndCalendar.persianDay, persianEndCalendar.getPersianMonthName());

                            tvStartDate.setText(formattedStartDate);
                            tvEndDate.setText(formattedEndDate);
                        } else {
                            // Other languages use the language tag as the locale with the "dd
                            // MMMM" pattern, so "en" and a start on March 5 give "05 March".
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.forLanguageTag(language));
                            String visibleEditTextStartDateValue = sdf.format(startCalendar.getTime());
                            String visibleEditTextEndDateValue = sdf.format(endCalendar.getTime());

                            tvStartDate.setText(visibleEditTextStartDateValue);
                            tvEndDate.setText(visibleEditTextEndDateValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables the show button when at least one type box is checked, otherwise disables it;
     * onCreate calls it once so the button matches the initial box states.
     */
    public void refreshView() {
        if (cbUpdate.isChecked() || cbScan.isChecked() || cbJunkCleaner.isChecked()
                || cbJunkCleaner.isChecked() || cbFirewall.isChecked()
                || cbAntiPhishing.isChecked() || cbAntiTheft.isChecked() || cbOtherActivity.isChecked()) {
            btnShowList.setEnabled(true);
            // The active background is only reloaded into the drawable field here; this branch
            // makes no setBackground call on the button.
            drawable = getResources().getDrawable(R.drawable.shape_background_main_purple_button, null);
        } else {
            // With no box checked, the button gets the disabled background before it is disabled,
            // so the list cannot be opened without at least one type.
            btnShowList.setBackground(getResources().getDrawable(R.drawable.shape_background_main_cancel_button_disable, null));
            btnShowList.setEnabled(false);
        }
    }

}
