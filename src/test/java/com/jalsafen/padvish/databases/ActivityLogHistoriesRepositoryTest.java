package com.jalsafen.padvish.databases;

import static org.junit.Assert.assertEquals;

import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityLogHistoriesRepositoryTest {
    @Test
    public void aRowWrittenThroughTheRepositoryIsReadBackByTypeAndDate() throws Exception {
        PadvishRoomDatabase.INSTANCE = null;
        ActivityLogHistoriesRepository repository = new ActivityLogHistoriesRepository(RuntimeEnvironment.getApplication());
        Date now = new Date();
        repository.insert(new ActivityLogHistoryEntity(ActivityLogType.SCAN, "full scan: no malware", now));
        repository.insert(new ActivityLogHistoryEntity(ActivityLogType.LICENSE, "serial refused", now));

        // The writes run on the database's pool of writers: wait until both have landed.
        for (int i = 0; i < 100 && read(repository, Arrays.asList(ActivityLogType.SCAN, ActivityLogType.LICENSE), now.getTime(), now.getTime()).size() < 2; i++)
            Thread.sleep(20);
        List<ActivityLogHistoryEntity> scans = read(repository, Collections.singletonList(ActivityLogType.SCAN), now.getTime() - 1000, now.getTime() + 1000);
        assertEquals(1, scans.size());
        assertEquals("full scan: no malware", scans.get(0).getExplanation());
        assertEquals(ActivityLogType.SCAN, scans.get(0).getActivityLogType());
        assertEquals(now, scans.get(0).getOccurrenceTime());
        assertEquals(0, read(repository, Arrays.asList(ActivityLogType.SCAN, ActivityLogType.LICENSE), now.getTime() + 1000, now.getTime() + 2000).size());
    }

    /** Room refuses the main thread, as the app's own readers know. */
    private static List<ActivityLogHistoryEntity> read(ActivityLogHistoriesRepository repository, List<ActivityLogType> types, long from, long to) throws Exception {
        return PadvishRoomDatabase.databaseWriteExecutor.submit(() ->
                repository.historiesDAO.getCloneActivitiesLogHistory(types, new Date(from), new Date(to)).blockingGet()).get(5, TimeUnit.SECONDS);
    }
}
