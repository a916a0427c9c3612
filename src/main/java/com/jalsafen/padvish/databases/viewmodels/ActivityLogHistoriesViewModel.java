package com.jalsafen.padvish.databases.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;

public class ActivityLogHistoriesViewModel extends AndroidViewModel {
    public ActivityLogHistoriesRepository logHistoriesRepository;

    public ActivityLogHistoriesViewModel(Application application) {
        super(application);
        logHistoriesRepository = new ActivityLogHistoriesRepository(application);
    }
}
