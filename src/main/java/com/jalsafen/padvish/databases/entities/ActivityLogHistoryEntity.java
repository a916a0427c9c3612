package com.jalsafen.padvish.databases.entities;

import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.util.Date;

/**
 * One row of activity_log_history_table. key is primary_key; 0 means not stored yet.
 */
public class ActivityLogHistoryEntity {
    public int key;
    public ActivityLogType activityLogType;
    public String explanation;
    public Date occurrenceTime;

    public ActivityLogHistoryEntity(ActivityLogType activityLogType, String explanation, Date occurrenceTime) {
        this.activityLogType = activityLogType;
        this.explanation = explanation;
        this.occurrenceTime = occurrenceTime;
    }

    public ActivityLogType getActivityLogType() {
        return activityLogType;
    }

    public String getExplanation() {
        return explanation;
    }

    public Date getOccurrenceTime() {
        return occurrenceTime;
    }
}
