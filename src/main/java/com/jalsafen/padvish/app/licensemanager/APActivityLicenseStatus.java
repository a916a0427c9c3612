/*
 * Shows the device's license state in a dialog, hosted by an activity that does nothing else. The
 * activity reads the saved display language, then builds the dialog, which reads that language to
 * pick the buy-link span and the date and digit format. When the permission list is empty, the
 * dialog picks a status from the full license, then the trial, then the stored serial. It then
 * fills the type, status, serial, start and end dates, and remaining-days views. Each use of
 * remaining days is recomputed from the current time.
 */
package com.jalsafen.padvish.app.licensemanager;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import app.license.listeners.LicenseStatusDialogDismissListener;
import app.license.listeners.LicenseStatusEnterSerialListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.customview.customcalendar.utils.PersianCalendar;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class APActivityLicenseStatus extends AppCompatActivity {

    public LicenseStatusDialog licenseStatusDialog;
    public Context context;
    public String lang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The language comes from encrypted preferences and falls back to "en" when unset. It must
        // be stored in lang before the dialog is built, because the dialog constructor calls
        // lang.equals and would throw on null.
        final String prefLang = Utilities.getEncryptedSharedPreferences(this).getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");
        lang = prefLang;
        licenseStatusDialog = new LicenseStatusDialog(this);
        licenseStatusDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        // onDestroy runs even if onCreate failed before the dialog was assigned, so the field is
        // null-checked first.
        super.onDestroy();
        if (licenseStatusDialog != null) {
            licenseStatusDialog.dismissDialog();
        }
    }

    @Override
    public void onResume() {
        // onCreate always runs before onResume, so the dialog exists here. A non-empty permission
        // list on return closes it, which matches the constructor skipping all status views in
        // that case.
        super.onResume();
        if (!PermissionUtil.getAllPermissions(this).isEmpty()) {
            licenseStatusDialog.dismissDialog();
        }
    }

    public enum LicenseStatus {
        TRIAL_ACTIVATED(0),
        TRIAL_INACTIVATED(1),
        ACTIVATED(2),
        ACTIVATED_EXPIRE_SOON(3),
        EXPIRED(4),
        UNKNOWN(5);

        LicenseStatus(int value) {}
    }

    /**
     * Inner class, so it shares the activity's context and lang. All view setup and status
     * calculation happen once, in the constructor.
     */
    public class LicenseStatusDialog extends DialogCreatorFirstMode {
        public final APActivityLicenseStatus licenseStatusActivity = APActivityLicenseStatus.this;
        public TextView tvLicenseType;
        public TextView tvLicenseStatus;
        public TextView tvLicenseSerialNumber, tvEmptyLicenseSerialNumber;
        public TextView tvLicenseStartDate;
        public TextView tvLicenseExpirationDate;
        public TextView tvLicenseRemainingDaysTitle;
        public TextView tvLicenseRemainingDays;
        public TextView tvLicenseRemainingDaysRecently;
        public ImageView ivLicenseManager;
        public View vSerialNumberLicenseLineExpired;

        public LicenseStatusDialog(final Activity activity) {
            super(activity);
            // The layout must be set before any findViewById call below, or every lookup returns
            // null.
            setContentView(R.layout.layout_dialog_license_status_in_apactivitylicensestatus);
            tvLicenseType = findViewById(R.id.tv_license_type_in_licensestatusdialog_in_apactivitylicenseStatus);
            tvLicenseStatus = findViewById(R.id.tv_lisence_status_in_licensestatusdialog_in_apactivitylicenseStatus);
            tvEmptyLicenseSerialNumber = findViewById(R.id.tv_empty_txt_for_trial_serial_number_in_licensestatusdialog_in_apactivitylicenseStatus);
            tvLicenseSerialNumber = findViewById(R.id.tv_license_serial_number_in_licensestatusdialog_in_apactivitylicenseStatus);
            tvLicenseStartDate = findViewById(R.id.tv_license_start_date_in_licensestatusdialog_in_apactivitylicenseStatus);
            tvLicenseExpirationDate = findViewById(R.id.tv_license_expiration_date_in_licensestatusdialog_in_apactivitylicenseStatus);
            tvLicenseRemainingDaysTitle = findViewById(R.id.tv_title_license_remaining_days_in_licensestatusdialog_in_apactivitylicenseStatus);
            tvLicenseRemainingDays = findViewById(R.id.tv_license_remaining_days_in_licensestatusdialog_in_apactivitylicenseStatus);
            tvLicenseRemainingDaysRecently = findViewById(R.id.tv_license_remaining_days_recently_in_licensestatusdialog_in_apactivitylicenseStatus);
            ivLicenseManager = findViewById(R.id.iv_header_in_licensestatusdialog_in_apactivitylicenseStatus);
            Button btnGoToEnterLicenseSerialNumberActivity = findViewById(R.id.btn_go_to_apactivitylicenseenterserialnumber_in_licensestatusdialog_in_apactivitylicenseStatus);
            TextView tvBuyLicense = findViewById(R.id.tv_buy_license_in_licensestatusdialog_in_apactivitylicenseStatus);
            vSerialNumberLicenseLineExpired = findViewById(R.id.v_midle_line_style_in_licensestatusdialog_in_apactivitylicenseStatus);

            setDialogSize(0.85f, 0.90f, 0.15f);
            btnDialogCancel.setVisibility(View.INVISIBLE);
            mDialog.setCancelable(true);

            String tvTxtDialogHeaderTitle = APActivityLicenseStatus.this.getString(R.string.tv_txt_dialog_header_title_in_licensestatusdialog);
            tvDialogTitleHeader.setText(tvTxtDialogHeaderTitle);

            // Without LinkMovementMethod, the ClickableSpan attached below would draw but never
            // get taps.
            tvBuyLicense.setMovementMethod(LinkMovementMethod.getInstance());
            tvBuyLicense.setHighlightColor(getResources().getColor(R.color.colorOnPressLinkInLicenseManager, null));

            String buyNowTxt = APActivityLicenseStatus.this.getResources().getString(R.string.txt_license_manager_buy_now);
            SpannableString ss = new SpannableString(buyNowTxt);
            // The link covers only the tail of the localized text: the last 8 characters in
            // English and the last 12 otherwise. These counts must match the resource's final
            // words, and text shorter than the count gives a negative start, which makes setSpan
            // throw IndexOutOfBoundsException.
            if (lang.equals("en")) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The purchase URL comes from a string resource and opens through a
                        // browsable ACTION_VIEW intent.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(getResources().getString(R.string.buy_license_link)));
                        startActivity(intent);
                    }
                };
                // The clickable span and the color span use the same range, so the colored part is
                // exactly the tappable part.
                ss.setSpan(clickableSpan, ss.length() - 8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getColor(R.color.colorPurpleNormalInLicenseManager)), ss.length() - 8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(getResources().getString(R.string.buy_license_link)));
                        startActivity(intent);
                    }
                };
                ss.setSpan(clickableSpan, ss.length() - 12, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getColor(R.color.colorPurpleNormalInLicenseManager)), ss.length() - 12, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvBuyLicense.setText(ss);

            // Every status view is filled only when the permission list is empty. Otherwise the
            // dialog keeps its layout defaults and gets only its listeners and header image.
            if (PermissionUtil.getAllPermissions(APActivityLicenseStatus.this).isEmpty()) {

                LicenseStatus licenseStatus;
                // The checks run in priority order: an active full license wins, then a trial with
                // a positive value from isTrialLicenseActive, then an empty serial means an unused
                // trial, and any other serial counts as expired.
                if (LicenseUtilities.isLicenseActive(APActivityLicenseStatus.this)) {
                    licenseStatus = LicenseStatus.ACTIVATED;
                } else {
                    if (LicenseUtilities.isTrialLicenseActive(APActivityLicenseStatus.this) > 0) {
                        licenseStatus = LicenseStatus.TRIAL_ACTIVATED;
                    } else {
                        if (getLicenseSerialNumber().isEmpty()) {
                            licenseStatus = LicenseStatus.TRIAL_INACTIVATED;
                        } else {
                            licenseStatus = LicenseStatus.EXPIRED;
                        }
                    }
                }

                // The status text is chosen from the remaining days: 1 to 12 shows the red
                // expire-soon text with the days inline, more than 12 shows the active text with a
                // separate days field, and 0 or less shows expired. For example, 5 days gives the
                // expire-soon text and 20 gives the active text.
                if (remainDaysToExpiration() > 0 && remainDaysToExpiration() <= 12) {
                    tvLicenseStatus.setText(getResources().getString(R.string.txt_license_manager_padvish_license_expire_soon));
                    tvLicenseStatus.setTextColor(context.getColor(R.color.colorRedWarningInLicenseManager));
                    tvLicenseRemainingDaysTitle.setVisibility(View.GONE);
                    tvLicenseRemainingDays.setVisibility(View.GONE);
                    tvLicenseRemainingDaysRecently.setText(String.format(getResources().getString(R.string.txt_license_manager_remaining_days_recently), remainDaysToExpiration()));
                    tvLicenseRemainingDaysRecently.setVisibility(View.VISIBLE);
                } else {
                    if (remainDaysToExpiration() > 12) {
                        tvLicenseStatus.setText(getResources().getString(R.string.txt_license_manager_padvish_active));
                        tvLicenseStatus.setTextColor(context.getColor(R.color.colorGrayEnterTXTInLicenseManager));
                        tvLicenseRemainingDaysTitle.setVisibility(View.VISIBLE);
                        // For Persian, the day count goes through NumberFormatUtils before
                        // formatting, so 20 shows in Persian digits. Other languages keep ASCII
                        // digits.
                        if (lang.equals("fa")) {
                            tvLicenseRemainingDays.setText(String.format(getResources().getString(R.string.txt_remain_day), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(remainDaysToExpiration()))));
                        } else {
                            tvLicenseRemainingDays.setText(String.format(getResources().getString(R.string.txt_remain_day), String.valueOf(remainDaysToExpiration())));
                        }
                        tvLicenseRemainingDays.setVisibility(View.VISIBLE);
                        tvLicenseRemainingDaysRecently.setVisibility(View.GONE);
                    } else {
                        tvLicenseStatus.setText(getResources().getString(R.string.txt_license_manager_padvish_license_expired));
                        tvLicenseStatus.setTextColor(context.getColor(R.color.colorRedWarningInLicenseManager));
                        tvLicenseRemainingDaysTitle.setVisibility(View.GONE);
                        tvLicenseRemainingDays.setVisibility(View.GONE);
                        tvLicenseRemainingDaysRecently.setVisibility(View.GONE);
                    }
                }
                // These are defaults for a full license: the serial is shown and the expired line
                // is hidden. The switch below changes them for the trial and expired cases.
                tvEmptyLicenseSerialNumber.setVisibility(View.GONE);
                tvLicenseSerialNumber.setText(getLicenseSerialNumber());
                tvLicenseSerialNumber.setVisibility(View.VISIBLE);
                vSerialNumberLicenseLineExpired.setVisibility(View.GONE);

                String startDate;
                // The source of the start time follows the same order as the status chain.
                // Full-license info holds strings and is parsed, while trial info is already
                // numeric. Index 0 is the start and index 1 the end.
                long startTime = LicenseUtilities.isLicenseActive(context) ? Long.parseLong(LicenseUtilities.getLicenseInfo(context)[0]) : LicenseUtilities.isTrialLicenseActive(context) > 0 ? LicenseUtilities.getTrialLicenseInfo(context)[0] : getLicenseSerialNumber().isEmpty() ? LicenseUtilities.getTrialLicenseInfo(context)[0] : Long.parseLong(LicenseUtilities.getLicenseInfo(context)[0]);
                Calendar startCal = Calendar.getInstance();
                startCal.setTimeInMillis(startTime);
                // The start is moved to 00:01 local time on its day, while seconds and
                // milliseconds keep their original values.
                startCal.set(Calendar.HOUR_OF_DAY, 0);
                startCal.set(Calendar.MINUTE, 1);
                if (lang.equals("fa")) {
                    PersianCalendar start = new PersianCalendar();
                    // Before the Persian conversion, the default zone's offset at the current
                    // moment is added. For an offset of +3:30, that adds 12,600,000 ms to the
                    // timestamp.
                    start.setTimeInMillis(startCal.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                    startDate = String.format(Locale.getDefault(), "%s %s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(start.persianDay)), start.getPersianMonthName());
                } else {
                    // With the pattern "dd MMMM", an English start of 5 March shows as "05 March".
                    SimpleDateFormat s = new SimpleDateFormat("dd MMMM", Locale.forLanguageTag(lang));
                    startDate = s.format(startCal.getTime());
                }

                tvLicenseStartDate.setText(startDate);


                String endDate;
                // Same source choice as the start time, but reading index 1, the end timestamp.
                long endTime = LicenseUtilities.isLicenseActive(context) ? Long.parseLong(LicenseUtilities.getLicenseInfo(context)[1]) : LicenseUtilities.isTrialLicenseActive(context) > 0 ? LicenseUtilities.getTrialLicenseInfo(context)[1] : getLicenseSerialNumber().isEmpty() ? LicenseUtilities.getTrialLicenseInfo(context)[1] : Long.parseLong(LicenseUtilities.getLicenseInfo(context)[1]);
                Calendar endCal = Calendar.getInstance();
                endCal.setTimeInMillis(endTime);
                // The end is moved to 23:59 on its day, so the shown date is the last day still
                // covered.
                endCal.set(Calendar.HOUR_OF_DAY, 23);
                endCal.set(Calendar.MINUTE, 59);
                if (lang.equals("fa")) {
                    PersianCalendar end = new PersianCalendar();
                    end.setTimeInMillis(endCal.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                    endDate = String.format(Locale.getDefault(), "%s %s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(end.persianDay)), end.getPersianMonthName());
                } else {
                    SimpleDateFormat e = new SimpleDateFormat("dd MMMM", Locale.forLanguageTag(lang));
                    endDate = e.format(endCal.getTime());
                }

                tvLicenseExpirationDate.setText(endDate);

                // Only the statuses assigned above reach this switch. Trial statuses swap the
                // serial for the empty-serial text, and EXPIRED also shows the line over the
                // serial.
                switch (licenseStatus) {
                    case TRIAL_ACTIVATED:
                    case TRIAL_INACTIVATED:
                        tvLicenseType.setText(getResources().getString(R.string.txt_license_manager_trial));
                        tvEmptyLicenseSerialNumber.setVisibility(View.VISIBLE);
                        tvLicenseSerialNumber.setVisibility(View.GONE);
                        break;
                    case ACTIVATED:
                    case ACTIVATED_EXPIRE_SOON:
                        tvLicenseType.setText(getResources().getString(R.string.txt_license_manager_pro));
                        tvEmptyLicenseSerialNumber.setVisibility(View.GONE);
                        break;
                    case EXPIRED:
                        tvLicenseType.setText(getResources().getString(R.string.txt_license_manager_pro));
                        tvEmptyLicenseSerialNumber.setVisibility(View.GONE);
                        vSerialNumberLicenseLineExpired.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // The listeners are attached even when the status views were skipped, so the dialog
            // can still be dismissed and the enter-serial button still works.
            OnDismissListener licenseStatusDialogDismissListener = new LicenseStatusDialogDismissListener(this);
            mDialog.setOnDismissListener(licenseStatusDialogDismissListener);

            OnClickListener lister_go_to_enter_serial_number = new LicenseStatusEnterSerialListener(this, activity);
            btnGoToEnterLicenseSerialNumberActivity.setOnClickListener(lister_go_to_enter_serial_number);

            // AppCompatResources loads the header drawable with the application context, not the
            // dialog's.
            Drawable dr = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_license_manager_header);
            ivLicenseManager.setImageDrawable(dr);
        }

        /**
         * With an active full license, this returns the ceiling of the days from now to the stored
         * end: an end 1.5 days away is 129,600,000 ms, which divided by 86,400,000 gives 1.5 and
         * rounds up to 2. Otherwise it returns the trial value floored at 0, so -3 becomes 0. It
         * reads storage and the clock on every call.
         */
        public final int remainDaysToExpiration() {
            return LicenseUtilities.isLicenseActive(context) ? (int) Math.ceil(((double) (Long.parseLong(LicenseUtilities.getLicenseInfo(context)[1]) - System.currentTimeMillis()) / (1000.0 * 60 * 60 * 24))) : Math.max(LicenseUtilities.isTrialLicenseActive(context), 0);
        }

        /**
         * Index 2 of the license info array holds the serial. The status chain treats an empty
         * value here as meaning no serial was ever entered.
         */
        public final String getLicenseSerialNumber() {
            return LicenseUtilities.getLicenseInfo(context)[2];
        }

    }
}
