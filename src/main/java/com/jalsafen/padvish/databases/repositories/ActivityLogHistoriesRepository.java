package com.jalsafen.padvish.databases.repositories;

import android.content.Context;

import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.ActivitiesLogHistoriesDAO;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;

/**
 * Writes activity-log rows. Callers are on the main thread, so insert queues the write on the
 * database write executor and returns at once.
 */
public class ActivityLogHistoriesRepository {
    public ActivitiesLogHistoriesDAO historiesDAO;

    public ActivityLogHistoriesRepository(Context context) {
        historiesDAO = PadvishRoomDatabase.getDatabase(context).getActivityLogHistoriesDAO();
    }

    public void insert(ActivityLogHistoryEntity logHistoryEntity) {
        PadvishRoomDatabase.databaseWriteExecutor.execute(() -> historiesDAO.insert(logHistoryEntity));
    }
}
