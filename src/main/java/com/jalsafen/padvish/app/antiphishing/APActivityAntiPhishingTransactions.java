/*
 * Shows anti-phishing transactions for a user-chosen date range, with counts of checked and
 * blocked links. onCreate wires the views, builds the range with getRangeTime and passes it to
 * refreshViewModels. That method swaps the observed transaction LiveData and resets the list
 * shared with the adapter, whose observers then fill it and redraw the labels and counters.
 * Tapping any date view opens the calendar picker. The picked range is stored in preferences and
 * fed back through getRangeTime and refreshViewModels, and a confirmed clear deletes the
 * transactions of the current range.
 */
package com.jalsafen.padvish.app.antiphishing;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.antiphishing.listeners.ShowHistoryClickListener;
import app.antiphishing.listeners.TransactionItemClickListener;
import app.antiphishing.listeners.TransactionTypeObserver;
import app.antiphishing.listeners.TransactionsChangeObserver;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.adapter.AntiphishingTransactionsAdapter;
import com.jalsafen.padvish.app.dialogs.APActivityCalendar;
import com.jalsafen.padvish.customview.customcalendar.utils.PersianCalendar;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingTransactionsRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingTransactionsViewModel;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingUserLinksViewModel;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Implements View.OnClickListener so that all six date views share one handler, onClick.
 */
public class APActivityAntiPhishingTransactions extends AppCompatActivity implements View.OnClickListener {

    public TextView tvCheckedLinks, tvBlockedLinks;
    public FloatingActionButton fabClearAllTransactions;
    public RecyclerView rvTransactionsList;

    public LiveData<List<AntiPhishingUserLinkEntity>> liveUserLinks;
    /**
     * The switchMap result of the latest refreshViewModels call, kept only so the next call can
     * detach its observers; it is null before the first call.
     */
    private LiveData<List<AntiPhishingUserLinkEntity>> liveTransactionTypes;

    public String lang;

    /**
     * The same list object is handed to the adapter and counted by refreshViews, so code here
     * changes it only in place, with clear or addAll followed by notifyDataSetChanged.
     */
    public ArrayList<AntiPhishingTransactionEntity> transactionEntities = new ArrayList<>();
    public AntiphishingTransactionsAdapter transactionsListAdapter;

    public AntiPhishingTransactionsViewModel transactionsViewModel;
    public AntiPhishingUserLinksViewModel userLinksViewModel;
    public static final int DEFAULT_REQUEST_FLAG = 0;

    /**
     * These request codes are non-final instance fields, so they cannot be switch case labels, and
     * onActivityResult compares them with if/else.
     */
    public int CONFIRMATION_FOR_DELETING_TRANSACTIONS = 100;
    public int ANTIPHISHING_TRANSACTION_SELECTED_RANGE_DATE_CALENDAR = 300;

    public ImageView ivStartDateReport, ivEndDateReport;
    public TextView tvStartDateReportValue, tvEndDateReportValue;
    public TextView tvStartDateTitle, tvEndDateTitle;

    /**
     * Raw values, stored or default, last read by getRangeTime before day clamping.
     */
    public long timestampStartDate, timestampEndDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever it sets on the activity is
        // in place before the layout is inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_app_bar_in_antiphishing_in_apactivityantiphishingtransactions);
        ivStartDateReport = findViewById(R.id.iv_start_date_in_antiphishing_transactions);
        ivEndDateReport = findViewById(R.id.iv_end_date_in_antiphishing_transactions);
        tvStartDateTitle = findViewById(R.id.tv_start_date_title_in_antiphishing_transactions);
        tvEndDateTitle = findViewById(R.id.tv_end_date_title_in_antiphishing_transactions);
        tvStartDateReportValue = findViewById(R.id.tv_start_date_report_value_in_layout_apactivityantiphishingtransactions);
        tvEndDateReportValue = findViewById(R.id.tv_end_date_report_value_in_layout_apactivityantiphishingtransactions);

        tvCheckedLinks = findViewById(R.id.tv_checked_links_value_in_layout_apactivityantiphishingtransactions);
        tvBlockedLinks = findViewById(R.id.tv_blocked_links_value_in_layout_apactivityantiphishingtransactions);

        fabClearAllTransactions = findViewById(R.id.fab_clear_all_transactions_in_layout_apactivityantiphishingtransactions);
        rvTransactionsList = findViewById(R.id.rv_transactions_list_in_layout_apactivityantiphishingtransactions);

        Toolbar toolbar = findViewById(R.id.tb_in_layout_app_bar_in_apactivityantiphishingtransactions);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if setSupportActionBar left no action bar; the two calls after
        // it reuse the bar unchecked.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        boolean isRTL = getResources().getBoolean(R.bool.is_right_to_left);

        // The language code, "en" by default, decides in refreshViews between the Persian calendar
        // path ("fa") and SimpleDateFormat, and also gives that formatter its locale.
        lang = Utilities.getEncryptedSharedPreferences(this).getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language),
                "en");

        if (isRTL) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        // ViewModelProvider scoped to this activity returns the same view model instances across
        // configuration changes.
        transactionsViewModel = new ViewModelProvider(this).get(AntiPhishingTransactionsViewModel.class);
        userLinksViewModel = new ViewModelProvider(this).get(AntiPhishingUserLinksViewModel.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        rvTransactionsList.setLayoutManager(linearLayoutManager);
        transactionsListAdapter = new AntiphishingTransactionsAdapter(this, transactionEntities);
        rvTransactionsList.setAdapter(transactionsListAdapter);

        // The start is clamped to the first and the end to the last millisecond of their days; see getRangeTime.
        Calendar[] calendarStartEnd = getRangeTime();
        AntiPhishingTransactionsRepository transactionsRepository = transactionsViewModel.transactionsRepository;
        // Stores the DAO's LiveData for the range in the repository and reads its value at once. A
        // LiveData that has not been given a value yet returns null here, so the list may start
        // empty and is filled later by the observer.
        List<AntiPhishingTransactionEntity> simpleEntityList = (transactionsRepository.allLiveTransactions =
                transactionsRepository.transactionsDAO.getAllTransactions(calendarStartEnd[0].getTime(),
                        calendarStartEnd[1].getTime())).getValue();
        if (simpleEntityList != null) {
            simpleEntityList.size();
            transactionEntities.addAll(simpleEntityList);
            transactionsListAdapter.notifyDataSetChanged();
        }
        // Draws the range labels and counters right away from whatever the list holds now, showing
        // 0 and 0 if it is empty.
        refreshViews(calendarStartEnd[0], calendarStartEnd[1]);
        calendarStartEnd[0].toString();
        calendarStartEnd[1].toString();

        liveUserLinks = userLinksViewModel.allLiveUserLinks;
        // Does the real subscription; its first step detaches observers from the repository list
        // set just above, which has none from this activity yet.
        refreshViewModels(calendarStartEnd[0], calendarStartEnd[1], liveUserLinks);

        // The clear-history screen confirms; the deletion itself runs in onActivityResult under
        // CONFIRMATION_FOR_DELETING_TRANSACTIONS.
        fabClearAllTransactions.setOnClickListener(new ShowHistoryClickListener(this));

        // All six date views go to onClick, which opens the range picker.
        ivStartDateReport.setOnClickListener(this);
        ivEndDateReport.setOnClickListener(this);
        tvStartDateTitle.setOnClickListener(this);
        tvEndDateTitle.setOnClickListener(this);
        tvStartDateReportValue.setOnClickListener(this);
        tvEndDateReportValue.setOnClickListener(this);
    }

    /**
     * Each call registers new observers tied to this activity's lifecycle. The list of the
     * previous range loses its observers and the shown list is emptied, so the new range's list
     * fills it again.
     */
    public final void refreshViewModels(Calendar startDate, Calendar endDate, LiveData<List<AntiPhishingUserLinkEntity>> liveUserLinks) {

        // A fresh query for the new range; the older LiveData objects are dropped once their
        // observers are removed below.
        LiveData<List<AntiPhishingTransactionEntity>> liveTransactionEntity =
                transactionsViewModel.getAllLiveTransactions(startDate.getTime(), endDate.getTime());
        // updateTransactionsType reads the repository's list, so it is pointed at the observed one.
        if (liveTransactionTypes != null) {
            liveTransactionTypes.removeObservers(this);
        }
        // The field still holds the list observed by the previous call, or the one set in
        // onCreate. Its observers are removed before it is replaced; otherwise both ranges would
        // keep syncing into transactionEntities.
        transactionsViewModel.transactionsRepository.allLiveTransactions.removeObservers(this);
        transactionsViewModel.transactionsRepository.allLiveTransactions = liveTransactionEntity;
        // Emptied and redrawn at once, so rows from the old range are not shown while the new
        // query loads.
        transactionEntities.clear();
        transactionsListAdapter.notifyDataSetChanged();

        // TransactionsChangeObserver syncs transactionEntities with the emitted list, then redraws
        // labels and counters.
        liveTransactionEntity.observe(this, new TransactionsChangeObserver(this, startDate, endDate));

        // Re-emit the user links whenever the transactions change
        LiveData<List<AntiPhishingUserLinkEntity>> result =
                Transformations.switchMap(liveTransactionEntity, transactions -> Transformations.map(liveUserLinks, links -> links));
        liveTransactionTypes = result;
        // Re-marks the transactions against the user links, which only starts after the
        // transactions have emitted at least once.
        result.observe(this, new TransactionTypeObserver(this));

        // The adapter deletes a row or adds its domain to the user links itself.
        transactionsListAdapter.clickListener = new TransactionItemClickListener(this);
    }

    /**
     * Returns {start, end}. The start defaults to the app's first install time, or to one year ago
     * if the package lookup fails. The end defaults to now. The start is set to 00:00:00.000 and
     * the end to 23:59:59.999 of their days. For example, a stored start of 14:35:20.500 becomes
     * 00:00:00.000 on the same day.
     */
    public final Calendar[] getRangeTime() {
        // A stored preference value wins over both defaults; the defaults apply only when nothing
        // has been stored yet.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            timestampStartDate = Utilities.getEncryptedSharedPreferences(this).getLong(getResources().getString(R.string.sharedpreference_key_for_calendar_start_date_in_antiphishing), packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            timestampStartDate = Utilities.getEncryptedSharedPreferences(this).getLong(
                    getResources().getString(R.string.sharedpreference_key_for_calendar_start_date_in_antiphishing), calendar.getTimeInMillis());
        }
        // With nothing stored, the end is the current time of each call, which the clamping below
        // extends to the end of today.
        timestampEndDate = Utilities.getEncryptedSharedPreferences(this).getLong(
                getResources().getString(R.string.sharedpreference_key_for_calendar_end_date_in_antiphishing), System.currentTimeMillis());

        // Calendar.getInstance uses the default time zone, so the clamping is to local midnight.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(timestampStartDate);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);

        // For example, a stored end of 09:10:00.000 becomes 23:59:59.999 on the same day, so the
        // whole last day is inside the range.
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(timestampEndDate);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MILLISECOND, 999);
        return new Calendar[]{calendarStart, calendarEnd};
    }

    /**
     * Recounts blocked items from transactionEntities on each call and writes the two range labels
     * and the two counters; the Calendar arguments are only read, not changed.
     */
    public final void refreshViews(Calendar startDate, Calendar endDate) {

        int blackTrxCounter = 0;
        for (AntiPhishingTransactionEntity transactionEntity : transactionEntities) {
            // Blocked means any of the three FRAUD types, and every other type counts only toward
            // the checked total. For example, 5 rows of which 2 are FRAUD_BLACK show 5 checked and
            // 2 blocked.
            if (transactionEntity.transactionType.equals(AntiPhishingTransactionType.FRAUD) ||
                    transactionEntity.transactionType.equals(AntiPhishingTransactionType.FRAUD_BLACK) ||
                    transactionEntity.transactionType.equals(AntiPhishingTransactionType.FRAUD_TRUSTED))
                blackTrxCounter++;
        }
        startDate.getTime().toString();
        endDate.getTime().toString();

        // The pattern gives a two-digit day, the full month name in the language's locale and a
        // four-digit year; only the non-Persian branch uses it.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.forLanguageTag(lang));

        if (lang.equals("fa")) {
            PersianCalendar prsStartDate = new PersianCalendar();
            PersianCalendar prsEndDate = new PersianCalendar();

            // Both instants are shifted by the default zone's UTC offset at the current moment
            // before PersianCalendar reads them; in a zone at UTC+03:30 this adds 12,600,000 ms.
            prsStartDate.setTimeInMillis(startDate.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            prsEndDate.setTimeInMillis(endDate.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));

            // Persian labels show only the day and the month name, with no year.
            String persianStartDateTemplate = String.format(Locale.getDefault(), "%d %s",
                    prsStartDate.persianDay,
                    prsStartDate.getPersianMonthName());

            String persianEndDateTemplate = String.format(Locale.getDefault(), "%d %s",
                    prsEndDate.persianDay,
                    prsEndDate.getPersianMonthName());

            // Digits go through ConvertNumberEngToPer here and in both counters below.
            tvStartDateReportValue.setText(NumberFormatUtils.ConvertNumberEngToPer(persianStartDateTemplate));
            tvEndDateReportValue.setText(NumberFormatUtils.ConvertNumberEngToPer(persianEndDateTemplate));

            tvCheckedLinks.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(transactionEntities.size()))));
            tvBlockedLinks.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(blackTrxCounter))));

        } else {
            String formatStart = sdf.format(startDate.getTime());
            String formatEnd = sdf.format(endDate.getTime());

            tvStartDateReportValue.setText(formatStart);
            tvEndDateReportValue.setText(formatEnd);

            // Checked is every transaction in the shown list, and blocked is the FRAUD count from
            // the loop above.
            tvCheckedLinks.setText(String.format(Locale.getDefault(), "%s", transactionEntities.size()));
            tvBlockedLinks.setText(String.format(Locale.getDefault(), "%s", blackTrxCounter));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        if (requestCode == CONFIRMATION_FOR_DELETING_TRANSACTIONS) {
            // Any other result code, such as a cancel, leaves the transactions untouched.
            if (resultCode == RESULT_OK) {

                // Clears exactly the range shown, re-read from preferences with the same whole-day
                // clamping.
                Calendar[] calendarStartEnd = getRangeTime();

                transactionsViewModel.clearTransactions(calendarStartEnd[0].getTime(),
                        calendarStartEnd[1].getTime());
            }
        } else if (requestCode == ANTIPHISHING_TRANSACTION_SELECTED_RANGE_DATE_CALENDAR) {

            if (resultCode == RESULT_OK) {

                // Bundle.getLong returns 0 for a missing key, so a result without both extras
                // stores 0 as that bound.
                Bundle bundle = returnedIntent.getExtras();
                long startTime = bundle.getLong("calendar_date_range_picker_start_date");
                long endTime = bundle.getLong("calendar_date_range_picker_end_date");

                // apply updates the in-memory preference values at once and writes them out later,
                // so getRangeTime below already sees both new bounds.
                Utilities.getEncryptedSharedPreferences(this)
                        .edit()
                        .putLong(getString(R.string.sharedpreference_key_for_calendar_start_date_in_antiphishing), startTime)
                        .apply();
                Utilities.getEncryptedSharedPreferences(this)
                        .edit()
                        .putLong(getString(R.string.sharedpreference_key_for_calendar_end_date_in_antiphishing), endTime)
                        .apply();

                Calendar[] calendarTimes = getRangeTime();
                // Re-subscribes for the new range with the same user-links LiveData taken in
                // onCreate.
                refreshViewModels(calendarTimes[0], calendarTimes[1], liveUserLinks);

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, getString(R.string.txt_select_range_for_calendar_in_anti_phishing), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every listed id opens the range picker under the calendar request code, whose result
        // onActivityResult handles.
        switch (v.getId()) {
            case R.id.iv_start_date_in_antiphishing_transactions:
            case R.id.iv_end_date_in_antiphishing_transactions:
            case R.id.tv_start_date_title_in_antiphishing_transactions:
            case R.id.tv_end_date_title_in_antiphishing_transactions:
            case R.id.tv_start_date_report_value_in_layout_apactivityantiphishingtransactions:
            case R.id.tv_end_date_report_value_in_layout_apactivityantiphishingtransactions:
                Intent intent = new Intent(this, APActivityCalendar.class);
                startActivityForResult(intent, ANTIPHISHING_TRANSACTION_SELECTED_RANGE_DATE_CALENDAR);
                break;
        }
    }
}
