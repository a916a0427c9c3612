/*
 * Shows the activity log history screen. It reads a date range and a list of log types from the
 * launching intent and widens the range to whole days. It shows the range as Persian or Gregorian
 * dates, depending on the stored language setting. It then queries the log DAO on an IO thread and
 * fills `logs`, placing day header entries between the log entries. `logs` is the same list object
 * the adapter reads, so every change to it is followed by a notify call, and `initView` switches
 * the empty-state views from its size. The query's disposable is kept so `onDestroy` can cancel a
 * pending result.
 */
package com.jalsafen.padvish.app.activitylogs;

import androidx.appcompat.app.AppCompatActivity;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableMaybeObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.activitylogs.adapter.APAdapterActivityLog;
import com.jalsafen.padvish.customview.customcalendar.utils.PersianCalendar;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.viewmodels.ActivityLogHistoriesViewModel;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class APActivityActivityLogHistory extends AppCompatActivity {

    /**
     * Built in onCreate over `logs` itself, so it sees every change to that list once it is told
     * through a notify call.
     */
    public APAdapterActivityLog mAdapter;

    public ImageView ivEmptyLog;

    public TextView tvStartDateValue;
    public TextView tvEndDateValue;
    public TextView tvEmptyLog;

    /**
     * Shared by reference with the adapter: change it in place and notify the adapter, and never
     * assign a new list, or the adapter would keep showing the old one.
     */
    public ArrayList<ActivityLogHistoryEntity> logs = new ArrayList<>();

    /**
     * Assigned once at the end of onCreate. Disposing it in onDestroy stops a late result from
     * reaching onSuccess and touching this activity's views.
     */
    private Disposable queryDisposable;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_app_bar_activity_activity_log);

        tvStartDateValue = findViewById(R.id.tv_start_date_value_in_cnsl_inner_in_crvl_header_front_in_layout_activity_apactivity_activity_log);
        tvEndDateValue = findViewById(R.id.tv_end_date_value_in_cnsl_inner_in_crvl_header_front_in_layout_activity_apactivity_activity_log);
        tvEmptyLog = findViewById(R.id.tv_empty_log_in_layout_activity_apactivity_activity_log);
        ivEmptyLog = findViewById(R.id.iv_icon_empty_log_in_layout_activity_apactivity_activity_log);

        RecyclerView rvLog = findViewById(R.id.rv_activity_logs_in_layout_activity_apactivity_activity_log);
        Toolbar tbMain = findViewById(R.id.tb_main_in_layout_app_bar_activity_activity_log);
        setSupportActionBar(tbMain);
        // setSupportActionBar was just called, so the action bar exists here; requireNonNull would
        // throw if it did not.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Right-to-left layouts get the mirrored back arrow.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            tbMain.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else
            tbMain.setNavigationIcon(R.drawable.ic_back_button);

        tbMain.setNavigationOnClickListener(view -> onBackPressed());

        ActivityLogHistoriesViewModel model = new ViewModelProvider(this).get(ActivityLogHistoriesViewModel.class);

        mAdapter = new APAdapterActivityLog(this, logs);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvLog.setLayoutManager(mLayoutManager);
        rvLog.setAdapter(mAdapter);
        rvLog.setHasFixedSize(true);

        // Start time precedence is: the intent extra if present, else the app's first install
        // time, else one year before now if the package lookup fails.
        long packageInstalledTime = 0;
        Intent intent = getIntent();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            packageInstalledTime = packageInfo.firstInstallTime;
            packageInstalledTime = intent.getLongExtra("Intent_Put_Extra_Key_For_Calendar_Start_Date_In_APActivityActivityLogFilter", packageInstalledTime);
        } catch (PackageManager.NameNotFoundException e) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            packageInstalledTime = intent.getLongExtra("Intent_Put_Extra_Key_For_Calendar_Start_Date_In_APActivityActivityLogFilter", calendar.getTimeInMillis());
        }
        // The end time is the intent extra if present, else now.
        long currentTime = System.currentTimeMillis();
        currentTime = intent.getLongExtra("Intent_Put_Extra_Key_For_Calendar_End_Date_In_APActivityActivityLogFilter", currentTime);
        Calendar[] intervalDateTime = new Calendar[2];
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(packageInstalledTime);
        // Start becomes 00:00:00.000 on the start day, and end becomes 23:59:59.999 on the end day.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(currentTime);
        // Example: an end extra of 14:30 on some day becomes 23:59:59.999 that day, so logs
        // written later that day still fall inside the range.
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        intervalDateTime[0] = start;
        intervalDateTime[1] = end;
        ArrayList<ActivityLogType> logTypes = new ArrayList<>();
        // A missing extra leaves logTypes empty; it is passed to the query as is.
        ArrayList<Integer> types = getIntent().getIntegerArrayListExtra("Intent_Put_Extra_Key_For_LOG_TYPES_In_APActivityActivityLogFilter");
        if (types != null) {
            for (Integer integer : types) {
                ActivityLogType type = ActivityLogType.fromValue(integer);
                logTypes.add(type);
            }
        }

        Calendar startDate = intervalDateTime[0];
        Calendar endDate = intervalDateTime[1];
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // "en" is the fallback when no language has been stored, so the Gregorian branch below is
        // used.
        String _lang = "en";

        SharedPreferences settingsSharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityActivityLogHistory.this);
        String language = getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language);
        _lang = settingsSharedPreferences.getString(language, _lang);

        if (_lang != null) {
            if (_lang.equals("fa")) {
                PersianCalendar startPersianCalendar = new PersianCalendar();
                PersianCalendar endPersianCalendar = new PersianCalendar();

                // The default zone's offset, taken at the present moment, is added to the millis
                // before the Persian date is computed.
                startPersianCalendar.setTimeInMillis(startDate.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                endPersianCalendar.setTimeInMillis(endDate.getTimeInMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));

                String startDateStr = startPersianCalendar.getPersianShortDate();
                String endDateStr = endPersianCalendar.getPersianShortDate();

                startDateStr = NumberFormatUtils.ConvertNumberEngToPer(startDateStr);
                endDateStr = NumberFormatUtils.ConvertNumberEngToPer(endDateStr);

                tvStartDateValue.setText(NumberFormatUtils.ConvertNumberEngToPer(startDateStr));
                tvEndDateValue.setText(NumberFormatUtils.ConvertNumberEngToPer(endDateStr));
            } else {
                // Gregorian dates use the yyyy/MM/dd pattern in the default locale, for example
                // 2023/03/05.
                String startDateStr = format.format(startDate.getTime());
                String endDateStr = format.format(endDate.getTime());

                tvStartDateValue.setText(NumberFormatUtils.ConvertNumberPerToEng(startDateStr));
                tvEndDateValue.setText(NumberFormatUtils.ConvertNumberPerToEng(endDateStr));
            }
        }

        // `logs` is still empty here, so the empty-state icon and text show until the query
        // delivers rows.
        initView();

        // The query runs on the IO scheduler and its result is observed on the main thread,
        // because onSuccess changes views. onComplete (no result) and onError do nothing, so the
        // screen keeps its empty state.
        queryDisposable = model.logHistoriesRepository.historiesDAO.getCloneActivitiesLogHistory(logTypes, intervalDateTime[0].getTime(), intervalDateTime[1].getTime())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableMaybeObserver<List<ActivityLogHistoryEntity>>() {

                    @Override
                    public void onSuccess(@NonNull List<ActivityLogHistoryEntity> activityLogHistoryEntities) {
                        // An empty result is treated like no result, and the list is left
                        // untouched.
                        if (activityLogHistoryEntities != null && !activityLogHistoryEntities.isEmpty()) {

                            // The count is taken before clearing, because notifyItemRangeRemoved
                            // needs the number of rows that were removed.
                            int beforeCount = logs.size();
                            logs.clear();
                            mAdapter.notifyItemRangeRemoved(0, beforeCount);

                            // Every entry must carry a time and a type.
                            for (ActivityLogHistoryEntity entity :
                                    activityLogHistoryEntities) {
                                entity.getOccurrenceTime().getTime();
                                entity.getActivityLogType().name();
                            }
                            ArrayList<ActivityLogHistoryEntity> activityLogHistoryEntitySortedList = new ArrayList<>();

                            // Entries of type UNKNOWN act as day headers in the list.
                            ActivityLogHistoryEntity activityLogHistoryEntity = new ActivityLogHistoryEntity(ActivityLogType.UNKNOWN, "", activityLogHistoryEntities.get(0).getOccurrenceTime());
                            // A header dated from the first entry always leads the list.
                            activityLogHistoryEntitySortedList.add(activityLogHistoryEntity);
                            // Each pass adds entry i, then adds a header dated from entry i+1 when
                            // i+1 falls on an earlier day. The loop stops one short because it
                            // reads i+1; the last entry is appended after it. Example: entries on
                            // days 65, 65, 64 give header(65), e0, e1, header(64), e2. With one
                            // entry the loop never runs, giving header then entry.
                            for (int i = 0; i < activityLogHistoryEntities.size() - 1; i++) {

                                activityLogHistoryEntitySortedList.add(activityLogHistoryEntities.get(i));
                                Calendar now = Calendar.getInstance();
                                now.setTime(activityLogHistoryEntities.get(i).getOccurrenceTime());
                                int day = now.get(Calendar.DAY_OF_YEAR);

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(activityLogHistoryEntities.get(i + 1).getOccurrenceTime());
                                int today = calendar.get(Calendar.DAY_OF_YEAR);

                                // A header is added only when the day of year or the year steps
                                // back. Entries on a later day than the one before them get no
                                // header of their own.
                                if (day > today || now.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)) {

                                    ActivityLogHistoryEntity entity = new ActivityLogHistoryEntity(ActivityLogType.UNKNOWN, "", activityLogHistoryEntities.get(i + 1).getOccurrenceTime());
                                    activityLogHistoryEntitySortedList.add(entity);
                                }
                            }

                            activityLogHistoryEntitySortedList.add(activityLogHistoryEntities.get(activityLogHistoryEntities.size() - 1));
                            for (ActivityLogHistoryEntity entity :
                                    activityLogHistoryEntitySortedList) {
                                entity.getOccurrenceTime().getTime();
                                entity.getActivityLogType().name();
                            }
                            // Each row is inserted and notified on its own. initView runs after
                            // each insert, so the empty-state views are hidden from the first row
                            // on.
                            for (ActivityLogHistoryEntity entity :
                                    activityLogHistoryEntitySortedList) {
                                logs.add(entity);
                                mAdapter.notifyItemInserted(logs.size() - 1);

                                initView();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });

    }

    /**
     * Called once before the query and again after each row is inserted. INVISIBLE hides the
     * empty-state views but keeps their layout space.
     */
    public final void initView() {
        if (logs.size() == 0) {
            ivEmptyLog.setVisibility(View.VISIBLE);
            tvEmptyLog.setVisibility(View.VISIBLE);
        } else {
            ivEmptyLog.setVisibility(View.INVISIBLE);
            tvEmptyLog.setVisibility(View.INVISIBLE);
        }
    }
}
