package com.jalsafen.padvish.databases.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.AntiPhishingUserLinksDAO;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;

import java.util.List;

/**
 * Writes go through the app.db.tasks Runnables on the database write executor.
 */
public class AntiPhishingUserLinksRepository {
    public AntiPhishingUserLinksDAO userLinksDAO;
    public LiveData<List<AntiPhishingUserLinkEntity>> allLiveUserLinks;

    public AntiPhishingUserLinksRepository(Application application) {
        userLinksDAO = PadvishRoomDatabase.getDatabase(application).getAntiPhishingUserLinksDAO();
        allLiveUserLinks = userLinksDAO.getAllUserLinks();
    }
}
