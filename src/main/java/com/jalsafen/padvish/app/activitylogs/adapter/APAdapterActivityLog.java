/*
 * Renders the activity log list in two kinds of row. Entries of type UNKNOWN become date headers
 * (view type 0, TitleViewHolder), and all other entries become log rows (view type 1,
 * LogViewHolder). The adapter reads the list it was given by reference, so the caller's changes
 * appear only after notify calls. A log row shows the explanation, a 12-hour time with a separate
 * before- or after-midday label, a category title chosen from the type's ordinal, and an icon
 * chosen per type. A header shows the date in Persian or Gregorian form and a today, yesterday or
 * weekday label. Both kinds of row read the language setting from encrypted preferences on each
 * bind.
 */
package com.jalsafen.padvish.app.activitylogs.adapter;

import androidx.appcompat.content.res.AppCompatResources;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.utilities.UiHelper;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.customview.customcalendar.utils.PersianCalendar;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class APAdapterActivityLog extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Overwritten on every log-row bind, and read only within that bind.
     */
    public String lang;
    /**
     * The caller's list, not a copy; getItemCount and getItemViewType read it directly.
     */
    public ArrayList<ActivityLogHistoryEntity> listOfLogs;


    public APAdapterActivityLog(Context context, ArrayList<ActivityLogHistoryEntity> list) {
        this.context = context;
        listOfLogs = list;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType values come from getItemViewType: 1 is a log row, and anything else
        // inflates the date header layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_history_user_log, parent, false);
            return new LogViewHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_history_date_log, parent, false);
            return new TitleViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LogViewHolder) {
            LogViewHolder logViewHolder = (LogViewHolder) holder;
            ActivityLogHistoryEntity logEntity = listOfLogs.get(position);
            String logTitle = logEntity.getExplanation();
            logViewHolder.txtTitle.setText(logTitle);
            Date date = logEntity.getOccurrenceTime();
            // The hh pattern is 12-hour, so 13:05 prints as "01:05". The midday label set below
            // tells morning and afternoon apart.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());

            Calendar now = Calendar.getInstance();
            now.setTime(date);
            // Example: 13:05 gives HOUR_OF_DAY 13, which is not below 12, so the after-midday text
            // is shown.
            int nowTime = now.get(Calendar.HOUR_OF_DAY);


            if (nowTime < 12) {
                UiHelper.setTextFromResource(context, R.string.txt_before_midday_in_activity_log, logViewHolder.AM_PM);
            } else if (nowTime >= 12) {
                UiHelper.setTextFromResource(context, R.string.txt_after_midday_in_activity_log, logViewHolder.AM_PM);
            }

            SharedPreferences settingsSharedPreferences = Utilities.getEncryptedSharedPreferences(context);
            // "en" is used when no language has been stored; only "fa" switches to Persian digits.
            lang = UiHelper.getPreferenceString(context, R.string.sharedpreferences_for_settings_language_show_choose_language, settingsSharedPreferences, "en");
            String timeStr = dateFormat.format(date);
            if (lang.equals("fa"))
                logViewHolder.tvHistoryCalender.setText(NumberFormatUtils.ConvertNumberEngToPer(timeStr));
            else

                logViewHolder.tvHistoryCalender.setText(NumberFormatUtils.ConvertNumberPerToEng(timeStr));

            // Category titles follow the declaration order of ActivityLogType.
            String categoryTitle;
            // Ordinal 10 and any higher ordinal both get the unknown-category title.
            switch (logEntity.getActivityLogType().ordinal()) {
                case 0:
                    categoryTitle = context.getString(R.string.txt_settings_category_in_activity_log);
                    break;
                case 1:
                    categoryTitle = context.getString(R.string.txt_app_protection_category_in_activity_log);
                    break;
                case 2:
                    categoryTitle = context.getString(R.string.txt_scan_category_in_activity_log);
                    break;
                case 3:
                    categoryTitle = context.getString(R.string.txt_malware_list_category_in_activity_log);
                    break;
                case 4:
                    categoryTitle = context.getString(R.string.txt_update_database_category_in_activity_log);
                    break;
                case 5:
                    categoryTitle = context.getString(R.string.txt_junk_cleaner_category_in_activity_log);
                    break;
                case 6:
                    categoryTitle = context.getString(R.string.txt_license_category_in_activity_log);
                    break;
                case 7:
                    categoryTitle = context.getString(R.string.txt_anti_phishing_category_in_activity_log);
                    break;
                case 8:
                    categoryTitle = context.getString(R.string.txt_firewall_category_in_activity_log);
                    break;
                case 9:
                    categoryTitle = context.getString(R.string.txt_anti_theft_category_in_activity_log);
                    break;
                case 10:
                    categoryTitle = context.getString(R.string.txt_unknown_category_type_in_activity_log);
                    break;
                default:
                    categoryTitle = context.getString(R.string.txt_unknown_category_type_in_activity_log);
                    break;
            }
            logViewHolder.txtCategory.setText(categoryTitle);
            // View holders are reused across positions. Clearing the filter stops a tint set for
            // MALWARE_LIST, UPDATE_DATABASE or FIREWALL from staying on another type's icon.
            logViewHolder.ivCategory.clearColorFilter();
            if (logEntity.getActivityLogType().equals(ActivityLogType.SETTINGS)) {
                // Only on API 23 is the settings icon loaded through AppCompatResources and set
                // directly; other versions go through UiHelper like the other types.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    Drawable d = AppCompatResources.getDrawable(context, R.drawable.ic_settings_in_apactivitymain);
                    logViewHolder.ivCategory.setImageDrawable(d);
                } else
                    UiHelper.setIconResource(context, R.drawable.ic_settings_in_apactivitymain, null, logViewHolder.ivCategory);
            } else if (logEntity.getActivityLogType().equals(ActivityLogType.APP_PROTECTION))
                UiHelper.setIconResource(context, R.drawable.ic_app_protection_in_apactivitymain, null, logViewHolder.ivCategory);
            else if (logEntity.getActivityLogType().equals(ActivityLogType.SCAN))
                UiHelper.setIconResource(context, R.drawable.ic_scan_in_apactivitymain, null, logViewHolder.ivCategory);
            else if (logEntity.getActivityLogType().equals(ActivityLogType.MALWARE_LIST)) {
                UiHelper.setIconResource(context, R.drawable.ic_malware_list_in_toolbar_apactivityscan, null, logViewHolder.ivCategory);
                // Only MALWARE_LIST, UPDATE_DATABASE and FIREWALL icons are tinted with the issue
                // colour.
                logViewHolder.ivCategory.setColorFilter(context.getColor(R.color.colorIssueAction));
            } else if (logEntity.getActivityLogType().equals(ActivityLogType.UPDATE_DATABASE)) {
                UiHelper.setIconResource(context, R.drawable.ic_menu_for_bundle_update_in_drawer_apactivitymain, null, logViewHolder.ivCategory);
                logViewHolder.ivCategory.setColorFilter(context.getColor(R.color.colorIssueAction));
            } else if (logEntity.getActivityLogType().equals(ActivityLogType.JUNK_CLEANER))
                UiHelper.setIconResource(context, R.drawable.ic_junk_cleaner_in_apactivitymain, null, logViewHolder.ivCategory);
            else if (logEntity.getActivityLogType().equals(ActivityLogType.LICENSE))
                UiHelper.setIconResource(context, R.drawable.ic_license_manager, null, logViewHolder.ivCategory);
            else if (logEntity.getActivityLogType().equals(ActivityLogType.ANTI_PHISHING))
                UiHelper.setIconResource(context, R.drawable.ic_anti_phishing_in_apactivityactivitylogfilter, null, logViewHolder.ivCategory);
            else if (logEntity.getActivityLogType().equals(ActivityLogType.FIREWALL)) {
                UiHelper.setIconResource(context, R.drawable.ic_firewall_in_apactivityactivitylogfilter, null, logViewHolder.ivCategory);
                logViewHolder.ivCategory.setColorFilter(context.getColor(R.color.colorIssueAction));
            } else if (logEntity.getActivityLogType().equals(ActivityLogType.ANTI_THEFT)) {
                UiHelper.setIconResource(context, R.drawable.ic_anti_theft_in_apactivityactivitylogfilter, null, logViewHolder.ivCategory);
            }


        } else {
            ((TitleViewHolder) holder).bindItem(context, listOfLogs.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return listOfLogs.size();
    }

    @Override
    public int getItemViewType(int position) {

        // UNKNOWN entries are the day headers the activity inserts, and they get view type 0.
        if (listOfLogs.get(position).getActivityLogType().equals(ActivityLogType.UNKNOWN))
            return 0;
        else
            return 1;
    }


    public class LogViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public TextView txtCategory;
        public ImageView ivCategory;
        public TextView tvHistoryCalender;
        public TextView AM_PM;


        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.tv_history_title);
            txtCategory = itemView.findViewById(R.id.tv_history_category);
            ivCategory = itemView.findViewById(R.id.iv_category_activity_log_in_item_history);
            tvHistoryCalender = itemView.findViewById(R.id.tv_time_in_item_history);
            AM_PM = itemView.findViewById(R.id.tv_time_am_or_pm_in_item_history);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDay;
        public TextView tvDate;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day_in_in_item_history_date_log);
            tvDate = itemView.findViewById(R.id.tv_date_in_item_history_date_log);

        }

        /**
         * Called only for header rows. Here the Persian date is computed from the entry's time
         * without any zone offset added.
         */
        void bindItem(Context context, ActivityLogHistoryEntity activityLogHistoryEntity) {

            String _lang = UiHelper.getPreferenceString(context, R.string.sharedpreferences_for_settings_language_show_choose_language, Utilities.getEncryptedSharedPreferences(context), "en");
            Date date = activityLogHistoryEntity.getOccurrenceTime();
            Calendar now = Calendar.getInstance();
            now.setTime(date);
            // When the language string is null, tvDate is not set in this bind.
            if (_lang != null) {
                if (_lang.equals("fa")) {
                    PersianCalendar calendarForExpire = new PersianCalendar();
                    calendarForExpire.setTime(date);
                    String dateStr = calendarForExpire.getPersianShortDate();
                    dateStr = NumberFormatUtils.ConvertNumberEngToPer(dateStr);
                    tvDate.setText(dateStr);
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                    String dateStr = dateFormat.format(date);
                    tvDate.setText(NumberFormatUtils.ConvertNumberPerToEng(dateStr));
                }
            }
            // Day-of-year values are compared within the same year; across years only the day
            // before today counts. An entry on day 64 with today on day 65 gives
            // 1, which shows "yesterday".
            int nowDay = now.get(Calendar.DAY_OF_YEAR);
            Calendar todayCalendar = Calendar.getInstance();
            int today = todayCalendar.get(Calendar.DAY_OF_YEAR);

            int differenceDay = today - nowDay;
            // Across a year boundary, the difference is 1 only when today minus one day equals the
            // entry's date. Otherwise it is -1, which falls through to the weekday name. Example:
            // today is Jan 1 and the entry is Dec 31 of the year before, so the shifted calendar
            // matches and "yesterday" is shown.
            if (todayCalendar.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                todayCalendar.add(Calendar.DAY_OF_YEAR, -1);
                differenceDay = (todayCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                        && todayCalendar.get(Calendar.DAY_OF_YEAR) == nowDay) ? 1 : -1;
            }
            // A difference of 2 or more, or a negative one from a later date in the same year,
            // shows the weekday name.
            if (differenceDay == 0) {
                tvDay.setText(R.string.txt_today_in_activity_log_history);
            } else if (differenceDay == 1) {
                tvDay.setText(R.string.txt_yesterday_in_activity_log_history);
            } else {
                // The weekday name is the full form in the default locale, such as "Monday" in
                // English.
                tvDay.setText(now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            }

        }
    }


}
