package com.jalsafen.padvish.databases.repositories;

import android.app.Application;

import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.AntiTheftContactsDAO;

/**
 * Writes go through the app.db.tasks Runnables on the database write executor.
 */
public class AntiTheftContactsRepository {
    public AntiTheftContactsDAO contactsDAO;

    public AntiTheftContactsRepository(Application application) {
        contactsDAO = PadvishRoomDatabase.getDatabase(application).getAntiTheftContactsDAO();
    }
}
