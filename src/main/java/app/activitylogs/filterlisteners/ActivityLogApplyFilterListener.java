/*
 * Turns the log filter screen's check boxes and date range into extras for the history screen when
 * the apply button is clicked. It starts from every ActivityLogType constant and drops each type
 * whose box is unchecked. When the other-activity box is unchecked, it also drops every constant
 * outside the six boxed types. The remaining types are sent as their integer value fields in one
 * list, and the start and end dates are sent only when both are set.
 */
package app.activitylogs.filterlisteners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogFilter;
import com.jalsafen.padvish.app.activitylogs.APActivityActivityLogHistory;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class ActivityLogApplyFilterListener implements View.OnClickListener {
    public final APActivityActivityLogFilter activity;

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        ActivityLogType antiTheftType = ActivityLogType.ANTI_THEFT;
        ActivityLogType antiPhishingType = ActivityLogType.ANTI_PHISHING;
        ActivityLogType firewallType = ActivityLogType.FIREWALL;
        ActivityLogType junkCleanerType = ActivityLogType.JUNK_CLEANER;
        ActivityLogType scanType = ActivityLogType.SCAN;
        ActivityLogType updateDatabaseType = ActivityLogType.UPDATE_DATABASE;
        // A mutable copy is needed because a bare Arrays.asList list is fixed-size and its remove
        // would throw. Each constant appears once, so each remove below drops at most one entry.
        ArrayList<ActivityLogType> logTypeList = new ArrayList<>(Arrays.asList(ActivityLogType.values()));
        ArrayList<Integer> intArrayList = new ArrayList<>();
        if (!activity.cbUpdate.isChecked()) {
            logTypeList.remove(updateDatabaseType);
        }
        if (!activity.cbScan.isChecked()) {
            logTypeList.remove(scanType);
        }
        if (!activity.cbJunkCleaner.isChecked()) {
            logTypeList.remove(junkCleanerType);
        }
        if (!activity.cbFirewall.isChecked()) {
            logTypeList.remove(firewallType);
        }
        if (!activity.cbAntiPhishing.isChecked()) {
            logTypeList.remove(antiPhishingType);
        }
        if (!activity.cbAntiTheft.isChecked()) {
            logTypeList.remove(antiTheftType);
        }
        // without "other activity", keep only the types that have their own check box
        if (!activity.cbOtherActivity.isChecked()) {
            // Example: with only Scan checked, the list ends as just SCAN. With every box
            // unchecked, it ends empty, and the empty list is still sent.
            logTypeList.retainAll(Arrays.asList(updateDatabaseType, scanType, junkCleanerType, firewallType, antiPhishingType, antiTheftType));
        }

        for (ActivityLogType logType : logTypeList) {
            intArrayList.add(Integer.valueOf(logType.value));
        }
        Intent intent = new Intent(activity, APActivityActivityLogHistory.class);
        intent.putIntegerArrayListExtra("Intent_Put_Extra_Key_For_LOG_TYPES_In_APActivityActivityLogFilter", intArrayList);
        // -1 marks a date not yet picked. If either date is -1, neither is put, so the history
        // screen gets both dates or none.
        if (!(activity.startDateCalendar == -1 || activity.endDateCalendar == -1)) {
            intent.putExtra("Intent_Put_Extra_Key_For_Calendar_Start_Date_In_APActivityActivityLogFilter", activity.startDateCalendar);
            intent.putExtra("Intent_Put_Extra_Key_For_Calendar_End_Date_In_APActivityActivityLogFilter", activity.endDateCalendar);
        }

        activity.startActivity(intent);
    }

    public ActivityLogApplyFilterListener(APActivityActivityLogFilter activity) {
        this.activity = activity;
    }
}
