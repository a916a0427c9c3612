package com.jalsafen.padvish.databases.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingUserLinksRepository;

import java.util.List;

import app.db.tasks.AntiPhishingUserLinkInsertTask;

/**
 * allLiveTrustedUserLinks holds links with linkType true, allLiveBlackUserLinks those with false.
 */
public class AntiPhishingUserLinksViewModel extends AndroidViewModel {
    public AntiPhishingUserLinksRepository userLinksRepository;
    public LiveData<List<AntiPhishingUserLinkEntity>> allLiveUserLinks;
    public LiveData<List<AntiPhishingUserLinkEntity>> allLiveTrustedUserLinks;
    public LiveData<List<AntiPhishingUserLinkEntity>> allLiveBlackUserLinks;

    public AntiPhishingUserLinksViewModel(Application application) {
        super(application);
        userLinksRepository = new AntiPhishingUserLinksRepository(application);
        allLiveUserLinks = userLinksRepository.allLiveUserLinks;
        allLiveTrustedUserLinks = userLinksRepository.userLinksDAO.getAllUserLinksByType(true);
        allLiveBlackUserLinks = userLinksRepository.userLinksDAO.getAllUserLinksByType(false);
    }

    public void insert(AntiPhishingUserLinkEntity userLinkEntity) {
        PadvishRoomDatabase.databaseWriteExecutor.execute(new AntiPhishingUserLinkInsertTask(userLinksRepository, userLinkEntity));
    }
}
