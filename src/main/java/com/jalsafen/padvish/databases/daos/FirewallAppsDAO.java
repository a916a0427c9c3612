/*
 * Declares firewall app storage: clear the table, observe all apps as LiveData, get a plain list
 * from getNudeApps for a package name, and insert one app.
 */
package com.jalsafen.padvish.databases.daos;

import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.entities.FirewallAppEntity;

import java.util.List;

public interface FirewallAppsDAO {
    void clearTable();

    LiveData<List<FirewallAppEntity>> getAllLiveApps();

    List<FirewallAppEntity> getNudeApps(String packageName);

    void insert(FirewallAppEntity appEntity);
}
