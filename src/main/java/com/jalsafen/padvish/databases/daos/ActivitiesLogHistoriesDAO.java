/*
 * Declares the activity log history store: an asynchronous query for entries whose type is in a
 * given list and whose time falls in a date range, plus a single-row insert.
 */
package com.jalsafen.padvish.databases.daos;

import io.reactivex.rxjava3.core.Maybe;

import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.util.Date;
import java.util.List;

/**
 * The DAO interface for the {@link ActivityLogHistoryEntity} class
 */
public interface ActivitiesLogHistoriesDAO {
    Maybe<List<ActivityLogHistoryEntity>> getCloneActivitiesLogHistory
            (List<ActivityLogType> activityLogTypes, Date logsBeginDate, Date logsEndDate);

    void insert(ActivityLogHistoryEntity logHistoryEntity);
}
