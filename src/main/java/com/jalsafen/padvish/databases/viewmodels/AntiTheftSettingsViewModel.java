package com.jalsafen.padvish.databases.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.AntiTheftSettingsDAO;
import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Maybe;

/**
 * insert and update are queued on the database write executor, as callers are on the main thread.
 */
public class AntiTheftSettingsViewModel extends AndroidViewModel {
    public AntiTheftSettingsDAO settingsDAO;
    public LiveData<List<AntiTheftSettingEntity>> allLiveSettings;

    public AntiTheftSettingsViewModel(Application application) {
        super(application);
        settingsDAO = PadvishRoomDatabase.getDatabase(application).getAntiTheftSettingsDAO();
        allLiveSettings = settingsDAO.getAllSettings();
    }

    public LiveData<List<AntiTheftSettingEntity>> getAllLiveSettings() {
        return allLiveSettings;
    }

    public Maybe<List<AntiTheftSettingEntity>> getCloneAllSettings() {
        return settingsDAO.getCloneSettings();
    }

    public void insert(AntiTheftSettingEntity settingEntity) {
        PadvishRoomDatabase.databaseWriteExecutor.execute(() -> settingsDAO.insert(settingEntity));
    }

    public void update(AntiTheftSettingEntity settingEntity) {
        PadvishRoomDatabase.databaseWriteExecutor.execute(() -> settingsDAO.update(settingEntity));
    }
}
