/*
 * An activity whose only job is to host a dialog for picking a date range for the activity-log
 * filter. The dialog's constructor reads the saved language and sets up one of two calendar views:
 * the Persian view for "fa" and the other view for any other value. It also fills the activity's
 * public view fields. Picking a range rebuilds rangeResultIntent with the start and end times in
 * epoch milliseconds and enables the confirm button. The confirm, cancel, navigation and dismiss
 * listeners all receive the dialog. onResume relies on onCreate having built the dialog first, and
 * it clears any selection each time the screen returns.
 */
package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialogs.listeners.CalendarBkNavItemClickListener;
import app.dialogs.listeners.CalendarBkNavItemClickListenerAlt;
import app.dialogs.listeners.CalendarConfirmClickListener;
import app.dialogs.listeners.CalendarDismissListener;
import app.dialogs.listeners.CalendarNavClickListener;
import app.dialogs.listeners.CalendarResetClickListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;
import com.jalsafen.padvish.customview.customcalendar.customviews.DateRangeCalendarView;
import com.jalsafen.padvish.customview.customcalendar.customviews.DateRangeCalendarView_BK;
import com.jalsafen.padvish.customview.customcalendar.utils.PersianCalendar;
import com.jalsafen.padvish.modules.dialog.DialogCreatorThirdMode;
import com.jalsafen.padvish.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * An activity for showing calendar on screen to set start and end date value for log activities filter
 */
public class APActivityCalendar extends AppCompatActivity {
    /**
     * Calendar dialog
     */
    public CalendarDialog calendarDialog;
    /**
     * Persian calendar view
     */
    public DateRangeCalendarView calendarView;
    /**
     * Calendar view used for languages other than Persian
     */
    public DateRangeCalendarView_BK calendarViewBk;

    /* ************************************* Button Cancel ******************************************** */
    /**
     * Cancel button
     */
    public Button btnCancel;
    /* ********************************* End Button Cancel ******************************************** */

    /* ************************************* Button Confirm ******************************************** */
    /**
     * Confirm button
     */
    public Button btnConfirm;
    /* ********************************* End Button Confirm ******************************************** */

    /**
     * Intent of activity log filter
     */
    public Intent rangeResultIntent;

    /**
     * Provides a portable calendar that supports Persian(Hejri-Shamsi) date
     */
    public PersianCalendar persianCalendar = null;

    /**
     * Store information about an application
     */
    public PackageInfo packageInfo = null;

    /**
     * The language of the application
     */
    public String lang;

    /**
     * Calendar set to the install date of the application
     */
    public Calendar calendar;

    /**
     * To create context instances
     */
    public Context context;

    /**
     * This class is created for representing a dialog with calendar views
     */
    public class CalendarDialog extends DialogCreatorThirdMode {
        /**
         * Listeners are built with this dialog, and this field is how they reach the outer
         * activity's public fields, such as rangeResultIntent and the calendar views.
         */
        public final APActivityCalendar activity = APActivityCalendar.this;
        /**
         * Constructor of Calendar dialog
         *
         * @param ctx : Activity
         */
        public CalendarDialog(Activity ctx) {
            super(ctx);

            //--- Init & Set View ---
            setContentView(R.layout.layout_dialog_calendar_in_apactivitycalendar);
            setDialogSize(0.9f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);

            //--- Find by ID ---
            calendarView = findViewById(R.id.calendar_fa);
            // Both calendar views are looked up whatever the language, because both get a calendar
            // listener below and both are reset in onResume. The layout must contain both, or
            // those calls fail with a null reference.
            calendarViewBk = findViewById(R.id.calendar_en);
            btnConfirm = findViewById(R.id.btn_confirm_in_dialog_calendar);
            btnCancel = findViewById(R.id.btn_cancel_in_dialog_calendar);
            //----


            //---- Initial first load activity Calendar ------
            SharedPreferences preferences = Utilities.getEncryptedSharedPreferences(APActivityCalendar.this);
            // Falls back to "en" when no language has been saved. The value is copied into the
            // activity's lang field on the next line, since this local shadows it.
            String lang = preferences.getString(APActivityCalendar.this.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");
            APActivityCalendar.this.lang = lang;
            if (lang != null) {
                // Only the exact value "fa" selects the Persian view. "en" and every other
                // language go to the second view.
                if (lang.equals("fa")) {
                    calendarView.setVisibility(View.VISIBLE);

                    String title = calendarView.getTitle();

                    // The dialog header shows the visible calendar's own title, not a fixed
                    // string.
                    tvDialogFirstTitleHeader.setText(title);
                    calendarView.setSelectionMode(2);
                    calendarView.setDisableDaysAgo(false);


                    try {
                        // The install time is read only to fill persianCalendar. The minimum date
                        // below is counted from now, not from the install date.
                        packageInfo = APActivityCalendar.this.getPackageManager().getPackageInfo(APActivityCalendar.this.getPackageName(), PackageManager.GET_PERMISSIONS);
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package lookup fails, packageInfo stays null and the install-date
                        // calendar is left unset.
                        e.printStackTrace();
                    }
                    if (packageInfo != null) {
                        Date installDate = new Date(packageInfo.firstInstallTime);
                        persianCalendar = new PersianCalendar();
                        persianCalendar.setTime(installDate);
                    }

                    // The earliest selectable day is one month before today.
                    PersianCalendar minDate = new PersianCalendar();
                    minDate.add(Calendar.MONTH, -1);
                    calendarView.setMinDate(minDate);

                    // The range is capped at the view's current date.
                    calendarView.setMaxDate(calendarView.getCurrentDate());
                    calendarView.setCurrentDate(calendarView.getCurrentDate());
                    calendarView.setShowGregorianDate(false);
                } else {
                    // The same setup as the Persian branch, but it uses java.util.Calendar.
                    calendarViewBk.setVisibility(View.VISIBLE);


                    String title = calendarViewBk.getTitle();
                    tvDialogFirstTitleHeader.setText(title);
                    calendarViewBk.setSelectionMode(2);


                    try {
                        packageInfo = APActivityCalendar.this.getPackageManager().getPackageInfo(APActivityCalendar.this.getPackageName(), PackageManager.GET_PERMISSIONS);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (packageInfo != null) {
                        Date installDate = new Date(packageInfo.firstInstallTime);
                        calendar = Calendar.getInstance();
                        calendar.setTime(installDate);
                    }

                    // Calendar.add clamps the day to the month's length. For example, March 31
                    // minus one month gives February 28, or 29 in a leap year.
                    Calendar minDate = Calendar.getInstance();
                    minDate.add(Calendar.MONTH, -1);
                    calendarViewBk.setMinDate(minDate);

                    calendarViewBk.setMaxDate(calendarViewBk.getCurrentDate());
                    calendarViewBk.setCurrentDate(calendarViewBk.getCurrentDate());
                    calendarViewBk.setDisableDaysAgo(false);
                    calendarViewBk.setShowGregorianDate(false);
                }
            }
            //--------------------------------------------------

            //---- Close by Dismiss -----
            mDialog.setOnDismissListener(new CalendarDismissListener(this));
            //-------

            //---- Calendar Navigate Click listener -------
            if (lang.equals("fa")) {
                // Navigation handling has three cases: "fa" gets this listener, exactly "en" gets
                // the Alt variant, and any other language gets the plain one.
                clickListener = new CalendarNavClickListener(this);
            } else if (lang.equals("en")) {
                clickListener = new CalendarBkNavItemClickListenerAlt(this);
            } else {
                clickListener = new CalendarBkNavItemClickListener(this);
            }
            //-------

            SimpleDateFormat format = new SimpleDateFormat("dd MMMM", Locale.getDefault());

            // The range listener is registered on both views, so whichever view is visible reports
            // through the same fields.
            calendarView.setCalendarListener(new DateRangeCalendarView.CalendarListener() {
                @Override
                public void onDateRangeSelected(PersianCalendar startDate, PersianCalendar endDate) {
                    // Restyling the button and making it clickable together turn the confirm
                    // button on. onResume turns it off again.
                    btnConfirm.setBackground(APActivityCalendar.this.getDrawable(R.drawable.shape_default_background_button_purple));
                    btnConfirm.setClickable(true);

                    // The intent is rebuilt on every selection, so it always holds the latest
                    // range. rangeResultIntent stays null until a range is first picked.
                    rangeResultIntent = new Intent(APActivityCalendar.this, APActivityActivityLogFilter.class);

                    // The two extra keys are the contract with whatever reads this intent. Both
                    // values are epoch milliseconds from getTimeInMillis.
                    rangeResultIntent.putExtra("calendar_date_range_picker_start_date", startDate.getTimeInMillis());
                    rangeResultIntent.putExtra("calendar_date_range_picker_end_date", endDate.getTimeInMillis());

                    btnConfirm.setClickable(true);
                    btnConfirm.setEnabled(true);
                    // Once a range has been picked, the view moves from selection mode 2 to mode
                    // 3.
                    calendarView.setSelectionMode(3);

                }
            });

            // This mirrors the Persian listener. It uses the same extra keys, so the reader does
            // not need to know which calendar produced the range.
            calendarViewBk.setCalendarListener(new DateRangeCalendarView_BK.CalendarListener() {
                @Override
                public void onDateRangeSelected(Calendar firstDate, Calendar nextDate) {
                    btnConfirm.setBackground(APActivityCalendar.this.getDrawable(R.drawable.shape_default_background_button_purple));

                    // A fresh intent is built on every selection, so a later pick replaces the
                    // earlier range completely.
                    rangeResultIntent = new Intent(APActivityCalendar.this, APActivityActivityLogFilter.class);


                    rangeResultIntent.putExtra("calendar_date_range_picker_start_date", firstDate.getTimeInMillis());
                    rangeResultIntent.putExtra("calendar_date_range_picker_end_date", nextDate.getTimeInMillis());


                    btnConfirm.setClickable(true);
                    btnConfirm.setEnabled(true);
                    // This matches the switch to mode 3 made on the Persian view.
                    calendarViewBk.setSelectionMode(3);

                }
            });


            //---- Confirm & Cancel Click listener -----
            View.OnClickListener positiveClickListener = new CalendarConfirmClickListener(this);
            // Cancel is wired to a reset listener rather than a plain close, and it receives the
            // dialog so it can reach the activity's fields.
            View.OnClickListener negativeClickListener = new CalendarResetClickListener(this);
            //-----

            //---- Set Click listener to Buttons -----
            btnConfirm.setOnClickListener(positiveClickListener);
            btnCancel.setOnClickListener(negativeClickListener);
            //-----
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Building the dialog here fills calendarView, calendarViewBk and btnConfirm. onResume
        // runs after onCreate and uses all three.
        calendarDialog = new APActivityCalendar.CalendarDialog(APActivityCalendar.this);
        calendarDialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed and the activity finished explicitly, after the default back
        // handling.
        super.onBackPressed();

        // The null check covers the case where onCreate did not get as far as assigning the
        // dialog.
        if (calendarDialog != null) {
            calendarDialog.dismissDialog();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity that owns its window.
        if (calendarDialog != null) {
            calendarDialog.dismissDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both views are cleared on every resume, including the first one, so each visit starts
        // with no range selected.
        calendarView.resetAllSelectedViews();
        calendarViewBk.resetAllSelectedViews();
        // Confirm stays disabled until a new range is picked. rangeResultIntent is not cleared, so
        // it still holds the last range until the next selection replaces it.
        btnConfirm.setClickable(false);
        btnConfirm.setEnabled(false);
    }
}
