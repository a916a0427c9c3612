/*
 * Runs the anti-phishing screen: an on/off switch for the accessibility protection service, a
 * report date range picked in a calendar activity, transaction statistics for that range, and
 * counts of trusted and black user links. onCreate binds the views and wires the listeners. Each
 * resume calls checkAntiphishingServicesState, which either moves the switch to match the service
 * state or calls updateViews. updateViews reads the stored range from encrypted shared
 * preferences, re-attaches LiveData observers, and enables or greys out the controls by switch
 * position. onActivityResult handles request codes 200, 300 and 400; for the calendar it saves the
 * picked range before redrawing.
 */
package com.jalsafen.padvish.app.antiphishing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.antiphishing.listeners.BlackLinksCountObserver;
import app.antiphishing.listeners.BlackLinksPersianObserver;
import app.antiphishing.listeners.MainFinishClickListener;
import app.antiphishing.listeners.OnOffSwitchListener;
import app.antiphishing.listeners.StatisticsObserver;
import app.antiphishing.listeners.TrustedLinksCountObserver;
import app.antiphishing.listeners.TrustedLinksPersianObserver;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.decoviewlib.DecoView;
import com.jalsafen.padvish.app.dialogs.APActivityCalendar;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.customview.customcalendar.utils.PersianCalendar;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingTransactionsViewModel;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingUserLinksViewModel;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Switch position 0 means protection on and 1 means off; checkAntiphishingServicesState and
 * updateViews both branch on that convention.
 */
public class APActivityAntiPhishingMain extends AppCompatActivity implements View.OnClickListener {
    public ImageView ivStartDateReport, ivEndDateReport, ivMoreDetails;
    public TextView tvStartDateTitle, tvEndDateTitle, tvStartDateReportValue, tvEndDateReportValue, tvMoreDetail, tvCheckedLinks, tvBlockLinks,
            tvExplainAvailableStatistics, tvPercentageOfChart, tvVisitedGateways, tvBlockedGateways, tvChartTitle, tvTrustedLinks, tvTrustedLinksValue
            , tvBlackLinks, tvBlackLinksValue, tvReportPhishingLink;
    public SegmentedButtonGroup sbgOnOff;
    public View viewLine4;
    /**
     * Hold the report range in epoch milliseconds. updateViews recomputes them on every call, so
     * values written elsewhere last only until the next redraw.
     */
    public long timestampStartDate, timestampEndDate;
    /**
     * Copy of the "calendarIsSet" preference, which becomes true once a range has been picked. It
     * selects which branch formats the date labels when protection is on.
     */
    public boolean calendarIsSet;
    /**
     * Date texts sent back by the calendar activity; they are shown at once, before updateViews
     * redraws the labels.
     */
    public String strStartDate, strEndDate;
    /**
     * Day-and-month pattern in the chosen language, used for the date labels when a range is
     * stored or when no range has been picked.
     */
    public SimpleDateFormat dateFormat;
    public String lang;
    public DecoView dvStatisticChart;
    /**
     * Remembered so its observers can be removed before a new range query replaces it; otherwise
     * each redraw would leave another observer attached.
     */
    private LiveData liveTransactions;
    /**
     * Starts true, so the first state check after creation cannot move the switch to on. Every
     * check resets it to false. It is set true again after the service is told to stop, so the
     * next check does not switch back on while the service may still be reported as running.
     */
    public boolean forceDisableModule = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate and setContentView so that any theme it applies is in
        // effect when the layout is inflated; a theme set later would not reach views already
        // created.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);

        // The view lookups below must come after setContentView, or findViewById returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_activity_antiphishingmain);

        ivStartDateReport = findViewById(R.id.iv_start_date_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain);
        ivEndDateReport = findViewById(R.id.iv_end_date_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain);
        tvStartDateTitle = findViewById(R.id.tv_start_date_title_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain);
        tvEndDateTitle = findViewById(R.id.tv_end_date_title_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain);
        tvStartDateReportValue = findViewById(R.id.tv_start_date_value_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain);
        tvEndDateReportValue = findViewById(R.id.tv_end_date_value_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain);
        tvCheckedLinks = findViewById(R.id.tv_checked_links_value_in_hourglass_in_crvl_header_back_in_antiphishingmain);
        tvBlockLinks = findViewById(R.id.tv_blocked_links_value_in_hourglass_in_crvl_header_back_in_antiphishingmain);
        sbgOnOff = findViewById(R.id.sbg_on_off_antiphishing_in_antiphishingmain);
        tvExplainAvailableStatistics = findViewById(R.id.tv_txt_explain_available_statistics_in_antiphishingmain);
        dvStatisticChart = findViewById(R.id.dv_chart_of_statistics_in_antiphishingmain);
        tvPercentageOfChart = findViewById(R.id.tv_percentage_of_dv_in_antiphishingmain);
        tvChartTitle = findViewById(R.id.tv_txt_chart_date_title_in_antiphishingmain);
        tvVisitedGateways = findViewById(R.id.tv_txt_visited_gateway_in_antiphishingmain);
        tvBlockedGateways = findViewById(R.id.tv_txt_blocked_gateway_in_antiphishingmain);
        tvMoreDetail = findViewById(R.id.tv_txt_more_details_in_antiphishingmain);

        tvTrustedLinks = findViewById(R.id.tv_txt_title_trusted_links_in_antiphishingmain);
        tvTrustedLinksValue = findViewById(R.id.tv_txt_value_trusted_links_in_antiphishingmain);
        tvBlackLinks = findViewById(R.id.tv_txt_title_black_links_in_antiphishingmain);
        tvBlackLinksValue = findViewById(R.id.tv_txt_value_black_links_in_antiphishingmain);
        tvReportPhishingLink = findViewById(R.id.tv_txt_title_report_phishing_gateway_in_antiphishingmain);
        viewLine4 = findViewById(R.id.v_line_under_trusted_links_in_antiphishingmain);

        ivMoreDetails = findViewById(R.id.iv_txt_more_details_in_antiphishingmain);

        //toolbar
        Toolbar toolbar = findViewById(R.id.tb_in_antiphishing_main);
        // setSupportActionBar installs the toolbar, so the action bar used below exists.
        // requireNonNull would throw at once if it did not.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The boolean resource selects right-to-left layouts. Those use the mirrored back icon on
        // both the toolbar and the details arrow, and rotate the divider 180 degrees around Y to
        // mirror it.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
            ivMoreDetails.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_persian_button, null));
            viewLine4.setRotationY(180);

        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);

        }
        // The toolbar's back arrow is handled by MainFinishClickListener, which receives this
        // activity.
        toolbar.setNavigationOnClickListener(new MainFinishClickListener(this));

        //language used for dates and numbers
        lang = Utilities.getEncryptedSharedPreferences(this)
                .getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

        // lang falls back to "en" when the preference is missing. Its tag sets the month names for
        // this day-month format, and updateViews compares it with "fa" and "en".
        dateFormat = new SimpleDateFormat("dd MMMM", Locale.forLanguageTag(lang));

        // Switch position changes go to OnOffSwitchListener rather than onClick.
        sbgOnOff.setOnPositionChangedListener(new OnOffSwitchListener(this));

        // The three date views for each end of the range, the two details views, the two link
        // titles and the report title all share onClick, which branches on view id.
        ivStartDateReport.setOnClickListener(this);
        ivEndDateReport.setOnClickListener(this);
        tvStartDateTitle.setOnClickListener(this);
        tvEndDateTitle.setOnClickListener(this);
        tvStartDateReportValue.setOnClickListener(this);
        tvEndDateReportValue.setOnClickListener(this);
        tvMoreDetail.setOnClickListener(this);
        ivMoreDetails.setOnClickListener(this);
        tvTrustedLinks.setOnClickListener(this);
        tvBlackLinks.setOnClickListener(this);
        tvReportPhishingLink.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reconciles the switch with the real service state, including after returning
        // from any screen this one opened.
        checkAntiphishingServicesState();
    }

    /**
     * The first branch moves the switch to off when accessibility is disabled or the service is
     * not running. The second moves it to on only when both are active and forceDisableModule is
     * false. In every other case the views are redrawn. For example, on the first resume with
     * accessibility on, the service running and the switch at 1, forceDisableModule is still true,
     * so updateViews draws the off state; the flag then becomes false, and the next resume moves
     * the switch to 0.
     */
    public final void checkAntiphishingServicesState() {
        boolean isAccessbilitySettingsOn = PermissionUtil.isAccessibilitySettingsOn(getApplicationContext());
        boolean isServiceRunning = Utilities.isServiceRunning(APServiceAccessibilityAntiPhishing.class, getApplicationContext());

        // service is not active while the switch shows it on: switch it off
        if ((!isAccessbilitySettingsOn
                || !isServiceRunning)
                && sbgOnOff.getPosition() == 0
        ) {
            sbgOnOff.setPosition(1, false);
        } else
            // service is active while the switch shows it off: switch it on
            if (isAccessbilitySettingsOn
                    && isServiceRunning
                    && !forceDisableModule
                    && sbgOnOff.getPosition() == 1

            ) {
                sbgOnOff.setPosition(0, false);
            } else {
                updateViews();
            }
        // Cleared after every check, so the override applies to one check only.
        forceDisableModule = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 400 is the calendar request started in onClick. Codes 200 and 300 are handled only
        // by the cases below; unknown codes are ignored.
        switch (requestCode) {
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // The service is stopped by sending it an intent with the stop action string
                    // through startService; no separate stop API is used.
                    Intent toStopService = new Intent(getApplicationContext(),
                            APServiceAccessibilityAntiPhishing.class);
                    toStopService.setAction("ACTION_STOP_FORGROUND_SERVICE");

                    startService(toStopService);
                    // Blocks the next state check from moving the switch back to on while the stop
                    // is still in progress.
                    forceDisableModule = true;
                    // Records the disable in the activity log under the anti-phishing type,
                    // stamped with the current time.
                    ActivityLogHistoriesRepository activityLogHistoriesRepository = new ActivityLogHistoriesRepository(getApplication());
                    activityLogHistoriesRepository.insert(
                            new ActivityLogHistoryEntity(ActivityLogType.ANTI_PHISHING,
                                    getString(R.string.txt_anti_phishing_category_log_desc_disabled_anti_phishing_in_activity_log)
                                    , new Date(System.currentTimeMillis()))
                    );
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled request leaves protection running, so the switch returns to
                    // position 0 (on).
                    sbgOnOff.setPosition(0, false);
                }
                break;
            case 300:
                // Re-runs the same reconciliation that onResume performs.
                checkAntiphishingServicesState();
                break;
            case 400:
                if (resultCode == Activity.RESULT_OK) {
                    // The extras carry the range in milliseconds and the display texts. The flag
                    // and both bounds are saved before updateViews runs, because updateViews reads
                    // the range back from the preferences, not from these locals.
                    Bundle bundle = data.getExtras();

                    long start = bundle.getLong("calendar_date_range_picker_start_date");
                    long end = bundle.getLong("calendar_date_range_picker_end_date");
                    strStartDate = bundle.getString("start date");
                    strEndDate = bundle.getString("end date");

                    Utilities.getEncryptedSharedPreferences(APActivityAntiPhishingMain.this).edit().putBoolean(
                            "calendarIsSet"
                            , true
                    ).apply();

                    tvStartDateReportValue.setText(strStartDate);
                    tvEndDateReportValue.setText(strEndDate);

                    Utilities.getEncryptedSharedPreferences(APActivityAntiPhishingMain.this).edit().putLong(
                            getString(R.string.sharedpreference_key_for_calendar_start_date_in_antiphishing)
                            , start
                    ).apply();

                    Utilities.getEncryptedSharedPreferences(APActivityAntiPhishingMain.this).edit().putLong(
                            getString(R.string.sharedpreference_key_for_calendar_end_date_in_antiphishing)
                            , end
                    ).apply();

                    updateViews();

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling the calendar keeps the previous range and only shows a hint
                    // toast.
                    Toast.makeText(this,
                            getString(R.string.txt_select_range_for_calendar_in_anti_phishing),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch starts another screen. Only the calendar is started for a result, which
        // comes back through onActivityResult as code 400.
        switch (view.getId()) {
            //calendar
            case R.id.iv_start_date_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain:
            case R.id.tv_start_date_title_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain:
            case R.id.tv_start_date_value_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain:
            case R.id.iv_end_date_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain:
            case R.id.tv_end_date_title_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain:
            case R.id.tv_end_date_value_in_cnsl_inner_in_crvl_header_front_in_antiphishingmain:
                // All six start and end date views open the same range picker, so choosing either
                // end edits the whole range.
                startActivityForResult(new Intent(APActivityAntiPhishingMain.this, APActivityCalendar.class), 400);
                break;
            //Button more details
            case R.id.tv_txt_more_details_in_antiphishingmain:
            case R.id.iv_txt_more_details_in_antiphishingmain:
                startActivity(new Intent(APActivityAntiPhishingMain.this, APActivityAntiPhishingTransactions.class));
                break;
            //trusted links
            case R.id.tv_txt_title_trusted_links_in_antiphishingmain:
                Intent toLinks = new Intent(APActivityAntiPhishingMain.this, APActivityAntiPhishingUserLinks.class);
                // The same link-list activity serves both lists; the boolean extra is true for
                // trusted links and false for black links below.
                toLinks.putExtra("APActivityAntiPhishingUserLinksType", true);
                startActivity(toLinks);
                break;
            //black links
            case R.id.tv_txt_title_black_links_in_antiphishingmain:
                Intent toLinksBack = new Intent(APActivityAntiPhishingMain.this, APActivityAntiPhishingUserLinks.class);
                toLinksBack.putExtra("APActivityAntiPhishingUserLinksType", false);
                startActivity(toLinksBack);
                break;
            //report gateway
            case R.id.tv_txt_title_report_phishing_gateway_in_antiphishingmain:
                // Opens the report screen for a phishing gateway; no result is expected.
                startActivity(new Intent(APActivityAntiPhishingMain.this, APActivityAntiPhishingReportLink.class));
                break;
        }
    }

    /**
     * Computes the range, fills the date labels and chart title, points the transaction observer
     * at the new range, and then branches on the switch. Position 1 greys out and zeroes the
     * controls. Otherwise the controls are enabled, the link observers are attached, and the date
     * labels are rewritten from the stored range. Because later steps overwrite earlier label
     * texts, the order of these steps decides what the user sees.
     */
    public final void updateViews() {
        try {
            // When no start has been stored, the default start is the app's first install time;
            // only firstInstallTime is read from the package info.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            timestampStartDate = Utilities.getEncryptedSharedPreferences(this)
                    .getLong(getResources().getString(R.string.sharedpreference_key_for_calendar_start_date_in_antiphishing),
                            packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the default start becomes one year before now.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            timestampStartDate = Utilities.getEncryptedSharedPreferences(this)
                    .getLong(getResources().getString(R.string.sharedpreference_key_for_calendar_start_date_in_antiphishing),
                            calendar.getTimeInMillis());
        }

        // When no end has been stored, the default end is the current time.
        timestampEndDate = Utilities.getEncryptedSharedPreferences(this)
                .getLong(getResources().getString(R.string.sharedpreference_key_for_calendar_end_date_in_antiphishing),
                        System.currentTimeMillis());

        // Widens the range to whole days, from 00:00:00.000 on the start day to 23:59:59.999 on
        // the end day. For example, a start of 14:37:12.500 becomes 00:00:00.000, and an end of
        // 09:05:30 becomes 23:59:59.999.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(timestampStartDate);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(timestampEndDate);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);

        // Carries the year, unlike the dateFormat field; it is used only for the non-Persian
        // labels here.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMMM yyyy", Locale.forLanguageTag(lang));

        // With lang "fa" the dates are shown as Persian day and month names, with digits converted
        // by ConvertNumberEngToPer.
        if (lang.equals("fa")) {
            PersianCalendar startPersian = new PersianCalendar();
            PersianCalendar endPersian = new PersianCalendar();
            // The default zone's offset at the current instant is added to the time before it is
            // handed to PersianCalendar. For example, a zone at UTC+03:30 adds 12,600,000 ms.
            startPersian
                    .setTimeInMillis(start.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            endPersian.setTimeInMillis(end.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            String persianStartDate, persianEndDate;
            persianStartDate = String.format(Locale.getDefault(), "%d %s", startPersian.persianDay,
                    startPersian.getPersianMonthName());
            persianEndDate = String.format(Locale.getDefault(), "%d %s", endPersian.persianDay,
                    endPersian.getPersianMonthName());
            tvChartTitle.setText(String.format(getResources().getString(R.string.txt_chart_title_anti_phishing),
                    NumberFormatUtils.ConvertNumberEngToPer(persianStartDate), NumberFormatUtils.ConvertNumberEngToPer(persianEndDate)));
            tvStartDateReportValue.setText(NumberFormatUtils.ConvertNumberEngToPer(persianStartDate));
            tvEndDateReportValue.setText(NumberFormatUtils.ConvertNumberEngToPer(persianEndDate));
        } else {
            // Report labels get day, month and year, while the chart title below uses only day and
            // month.
            String stringStartDate = dateFormat1.format(start.getTime());
            String stringEndDate = dateFormat1.format(end.getTime());
            tvStartDateReportValue.setText(stringStartDate);
            tvEndDateReportValue.setText(stringEndDate);

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMMM", Locale.forLanguageTag(lang));
            stringStartDate = dateFormat2.format(start.getTime());
            stringEndDate = dateFormat2.format(end.getTime());
            tvChartTitle.setText(
                    String.format(
                            getResources().getString(R.string.txt_chart_title_anti_phishing),
                            stringStartDate, stringEndDate
                    )
            );
        }
        start.getTime().toString();
        end.getTime().toString();
        // ViewModelProvider returns the same view model instance for this activity on each call,
        // so repeated redraws reuse one repository view.
        final AntiPhishingTransactionsViewModel antiPhishingTransactionsViewModel = new ViewModelProvider(this).get(AntiPhishingTransactionsViewModel.class);
        // Detaches the previous range's observer so that only the latest range feeds the
        // statistics.
        if (liveTransactions != null) {
            liveTransactions.removeObservers(this);
        }
        // The query uses the whole-day bounds computed above. The observer is attached whatever
        // the switch position.
        liveTransactions = antiPhishingTransactionsViewModel.getAllLiveTransactions(start.getTime(), end.getTime());
        liveTransactions.observe(this, new StatisticsObserver(this));

        // Position 1 is the off state. Here the calendar and link controls are disabled and all
        // counts are forced to zero.
        if (sbgOnOff.getPosition() == 1) {
            AntiPhishingUserLinksViewModel userLinksViewModel = new ViewModelProvider(this).get(AntiPhishingUserLinksViewModel.class);
            // Detaching the link observers stops them from overwriting the zero counts set below.
            userLinksViewModel.allLiveBlackUserLinks.removeObservers(this);
            userLinksViewModel.allLiveTrustedUserLinks.removeObservers(this);
            // disable calendar
            ivStartDateReport.setEnabled(false);
            ivStartDateReport.setClickable(false);
            tvStartDateTitle.setEnabled(false);
            tvStartDateTitle.setClickable(false);
            tvStartDateReportValue.setEnabled(false);
            tvStartDateReportValue.setClickable(false);
            ivEndDateReport.setEnabled(false);
            ivEndDateReport.setClickable(false);
            tvEndDateTitle.setEnabled(false);
            tvEndDateTitle.setClickable(false);
            tvEndDateReportValue.setEnabled(false);
            tvEndDateReportValue.setClickable(false);
            // Replaces the dates written earlier in this method with the not-set text.
            tvStartDateReportValue.setText(getResources().getString(R.string.txt_not_set_anti_phishing));
            tvEndDateReportValue.setText(getResources().getString(R.string.txt_not_set_anti_phishing));

            tvTrustedLinks.setEnabled(false);
            tvTrustedLinks.setClickable(false);
            tvTrustedLinks.setTextColor(getResources().getColor(R.color.colorGray, null));
            tvTrustedLinksValue.setTextColor(getResources().getColor(R.color.colorGray, null));

            tvBlackLinks.setEnabled(false);
            tvBlackLinks.setClickable(false);
            tvBlackLinks.setTextColor(getResources().getColor(R.color.colorGray, null));
            tvBlackLinksValue.setTextColor(getResources().getColor(R.color.colorGray, null));

            // Persian shows "0" through ConvertNumberEngToPer; every other language uses a plain
            // "0" in the same format string.
            if (lang.equals("fa")) {

                tvTrustedLinksValue.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.txt_anti_phishing_values), NumberFormatUtils.ConvertNumberEngToPer("0")));
                tvBlackLinksValue.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.txt_anti_phishing_values), NumberFormatUtils.ConvertNumberEngToPer("0")));
                tvCheckedLinks.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.txt_anti_phishing_values), NumberFormatUtils.ConvertNumberEngToPer("0")));
                tvBlockLinks.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.txt_anti_phishing_values), NumberFormatUtils.ConvertNumberEngToPer("0")));

            } else {

                tvTrustedLinksValue.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.txt_anti_phishing_values), "0"));
                tvBlackLinksValue.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.txt_anti_phishing_values), "0"));
                tvCheckedLinks.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.txt_anti_phishing_values), "0"));
                tvBlockLinks.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.txt_anti_phishing_values), "0"));

            }

            // Off-state wording for the explanation and gateway captions, with the chart title
            // hidden.
            tvExplainAvailableStatistics.setText(
                    getResources().getString(R.string.txt_disable_statistics_anti_phishing)
            );
            tvChartTitle.setVisibility(View.INVISIBLE);
            tvVisitedGateways.setText(
                    getResources().getString(R.string.txt_visited_gateways_disable_antiphishing)
            );
            tvBlockedGateways.setText(
                    getResources().getString(R.string.txt_blocked_gateways_disable_antiphishing)
            );
            // Hiding and disabling these views removes the details and report entry points while
            // protection is off.
            tvMoreDetail.setVisibility(View.INVISIBLE);
            ivMoreDetails.setVisibility(View.INVISIBLE);
            tvReportPhishingLink.setVisibility(View.INVISIBLE);
            tvReportPhishingLink.setEnabled(false);

        } else {
            // Both observers are removed before being added again, so repeated redraws never stack
            // duplicate observers on the same LiveData.
            AntiPhishingUserLinksViewModel antiPhishingUserLinksViewModel = new ViewModelProvider(this).get(AntiPhishingUserLinksViewModel.class);
            antiPhishingUserLinksViewModel.allLiveBlackUserLinks.removeObservers(this);
            antiPhishingUserLinksViewModel.allLiveTrustedUserLinks.removeObservers(this);

            // Persian selects the Persian observers, and every other language uses the count
            // observers. Each observer is constructed with this activity.
            if (lang.equals("fa")) {
                antiPhishingUserLinksViewModel.allLiveBlackUserLinks.observe(this, new BlackLinksPersianObserver(this));
                antiPhishingUserLinksViewModel.allLiveTrustedUserLinks.observe(this, new TrustedLinksPersianObserver(this));
            } else {
                antiPhishingUserLinksViewModel.allLiveBlackUserLinks.observe(this, new BlackLinksCountObserver(this));
                antiPhishingUserLinksViewModel.allLiveTrustedUserLinks.observe(this, new TrustedLinksCountObserver(this));
            }

            // enable calendar
            ivStartDateReport.setEnabled(true);
            ivStartDateReport.setClickable(true);
            tvStartDateTitle.setEnabled(true);
            tvStartDateTitle.setClickable(true);
            tvStartDateReportValue.setEnabled(true);
            tvStartDateReportValue.setClickable(true);
            ivEndDateReport.setEnabled(true);
            ivEndDateReport.setClickable(true);
            tvEndDateTitle.setEnabled(true);
            tvEndDateTitle.setClickable(true);
            tvEndDateReportValue.setEnabled(true);
            tvEndDateReportValue.setClickable(true);

            tvTrustedLinks.setEnabled(true);
            tvTrustedLinks.setClickable(true);
            tvTrustedLinks.setTextColor(getResources().getColor(R.color.colorAntiPhishingLinks, null));
            tvTrustedLinksValue.setTextColor(getResources().getColor(R.color.colorAntiPhishingLinks, null));

            tvBlackLinks.setEnabled(true);
            tvBlackLinks.setClickable(true);
            tvBlackLinks.setTextColor(getResources().getColor(R.color.colorAntiPhishingLinks, null));
            tvBlackLinksValue.setTextColor(getResources().getColor(R.color.colorAntiPhishingLinks, null));

            tvExplainAvailableStatistics.setText(
                    getResources().getString(R.string.txt_available_statistics_anti_phishing)
            );
            tvChartTitle.setVisibility(View.VISIBLE);
            tvMoreDetail.setVisibility(View.VISIBLE);
            ivMoreDetails.setVisibility(View.VISIBLE);
            tvReportPhishingLink.setVisibility(View.VISIBLE);
            tvReportPhishingLink.setEnabled(true);

            // Rereads the preference each time, so a range saved in onActivityResult takes effect
            // on this redraw.
            calendarIsSet = Utilities.getEncryptedSharedPreferences(
                    APActivityAntiPhishingMain.this
            ).getBoolean("calendarIsSet", false);

            if (calendarIsSet) {
                // Reloads the stored bounds with -1 as the default. The labels below use these raw
                // values, without the whole-day widening, and overwrite the texts set earlier.
                timestampStartDate = Utilities.getEncryptedSharedPreferences(this)
                        .getLong(getResources().getString(R.string.sharedpreference_key_for_calendar_start_date_in_antiphishing), -1);
                timestampEndDate = Utilities.getEncryptedSharedPreferences(this)
                        .getLong(getResources().getString(R.string.sharedpreference_key_for_calendar_end_date_in_antiphishing), -1);

                // Three cases: "fa" uses PersianCalendar day and month names, "en" uses dateFormat
                // as is, and any other language uses dateFormat and then runs
                // ConvertNumberEngToPer on the result.
                if (lang.equals("fa")) {

                    PersianCalendar startPersian = new PersianCalendar();
                    PersianCalendar endPersian = new PersianCalendar();
                    startPersian
                            .setTimeInMillis(timestampStartDate);
                    endPersian.setTimeInMillis(timestampEndDate);
                    String persianStartDate, persianEndDate;
                    persianStartDate = String.format(Locale.getDefault(), "%d %s", startPersian.persianDay,
                            startPersian.getPersianMonthName());
                    persianEndDate = String.format(Locale.getDefault(), "%d %s", endPersian.persianDay,
                            endPersian.getPersianMonthName());
                    tvStartDateReportValue.setText(persianStartDate);
                    tvEndDateReportValue.setText(persianEndDate);

                } else if (lang.equals("en")) {
                    Calendar startCalendar = Calendar.getInstance();
                    Calendar endCalendar = Calendar.getInstance();
                    startCalendar.setTimeInMillis(timestampStartDate);
                    endCalendar.setTimeInMillis(timestampEndDate);
                    String startText = dateFormat.format(startCalendar.getTime());
                    String endText = dateFormat.format(endCalendar.getTime());
                    tvStartDateReportValue.setText(startText);
                    tvEndDateReportValue.setText(endText);
                } else {
                    Calendar startCalendar = Calendar.getInstance();
                    Calendar endCalendar = Calendar.getInstance();
                    startCalendar.setTimeInMillis(timestampStartDate);
                    endCalendar.setTimeInMillis(timestampEndDate);
                    String startText = dateFormat.format(startCalendar.getTime());
                    String endText = dateFormat.format(endCalendar.getTime());
                    tvStartDateReportValue.setText(NumberFormatUtils.ConvertNumberEngToPer(startText));
                    tvEndDateReportValue.setText(NumberFormatUtils.ConvertNumberEngToPer(endText));
                }
            } else {
                // No range has been picked, so the labels show the default bounds computed at the
                // top of this method.
                PersianCalendar startDate = new PersianCalendar();
                PersianCalendar endDate = new PersianCalendar();
                Calendar beforeYear = Calendar.getInstance();
                Calendar currentDate = Calendar.getInstance();

                // The calendars take the range bounds when either bound is nonzero. If both are
                // zero, they keep the time they were constructed with.
                if (timestampStartDate != 0 || timestampEndDate != 0) {
                    startDate.setTimeInMillis(timestampStartDate);
                    endDate.setTimeInMillis(timestampEndDate);
                    beforeYear.setTimeInMillis(timestampStartDate);
                    currentDate.setTimeInMillis(timestampEndDate);
                }
                if (lang.equals("fa")) {
                    String persianStartDate, persianEndDate;
                    persianStartDate = String.format(Locale.getDefault(), "%d %s", startDate.persianDay,
                            startDate.getPersianMonthName());
                    persianEndDate = String.format(Locale.getDefault(), "%d %s", endDate.persianDay,
                            endDate.getPersianMonthName());
                    tvStartDateReportValue.setText(NumberFormatUtils.ConvertNumberEngToPer(persianStartDate));
                    tvEndDateReportValue.setText(NumberFormatUtils.ConvertNumberEngToPer(persianEndDate));
                } else {
                    // Non-Persian labels use the day-month dateFormat field, so the year is
                    // dropped here.
                    String startText = dateFormat.format(beforeYear.getTime());
                    String endText = dateFormat.format(currentDate.getTime());
                    tvStartDateReportValue.setText(startText);
                    tvEndDateReportValue.setText(endText);
                }
            }
        }
    }
}
