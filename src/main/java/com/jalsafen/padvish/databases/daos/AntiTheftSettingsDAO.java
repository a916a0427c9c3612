/*
 * Declares storage operations for anti-theft settings: an observable LiveData list, an Rx Maybe
 * and a plain list for one-off reads, and single-row insert and update by key.
 */
package com.jalsafen.padvish.databases.daos;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.Maybe;

import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;

import java.util.List;

public interface AntiTheftSettingsDAO {
    LiveData<List<AntiTheftSettingEntity>> getAllSettings();

    Maybe<List<AntiTheftSettingEntity>> getCloneSettings();

    List<AntiTheftSettingEntity> getCloneSettingsWithDelay();

    void insert(AntiTheftSettingEntity settingEntity);

    void update(AntiTheftSettingEntity settingEntity);
}
