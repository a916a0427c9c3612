/*
 * Room database exposing one DAO getter per table group through a single shared instance.
 * getDatabase builds that instance lazily with double-checked locking, attaches the open callback
 * and allows destructive migration. A static pool of four threads is shared, and the open callback
 * submits a task to it each time the database opens.
 */
package com.jalsafen.padvish.databases;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalsafen.padvish.databases.daos.ActivitiesLogHistoriesDAO;
import com.jalsafen.padvish.databases.daos.AntiPhishingTransactionsDAO;
import com.jalsafen.padvish.databases.daos.AntiPhishingUserLinksDAO;
import com.jalsafen.padvish.databases.daos.AntiTheftContactsDAO;
import com.jalsafen.padvish.databases.daos.AntiTheftSettingsDAO;
import com.jalsafen.padvish.databases.daos.FirewallAppsDAO;
import com.jalsafen.padvish.databases.daos.MalwaresDAO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PadvishRoomDatabase extends RoomDatabase {
    /**
     * Being volatile makes a fully built instance visible to threads that skip the lock in
     * getDatabase.
     */
    public static volatile PadvishRoomDatabase INSTANCE;
    private static final int NUMBER_OF_THREADS = 4;

    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    public abstract MalwaresDAO getMalwaresDAO();

    public abstract FirewallAppsDAO getFirewallAppsDAO();

    public abstract AntiPhishingUserLinksDAO getAntiPhishingUserLinksDAO();

    public abstract AntiPhishingTransactionsDAO getAntiPhishingTransactionsDAO();

    public abstract AntiTheftSettingsDAO getAntiTheftSettingsDAO();

    public abstract AntiTheftContactsDAO getAntiTheftContactsDAO();

    public abstract ActivitiesLogHistoriesDAO getActivityLogHistoriesDAO();

    public static PadvishRoomDatabase getDatabase(final Context context) {

        if (INSTANCE == null) {
            synchronized (PadvishRoomDatabase.class) {
                // Checked again inside the lock because another thread may have built the instance
                // while this one waited.
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding on to an activity
                    // or other short-lived context.
                    RoomDatabase.Builder<PadvishRoomDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), PadvishRoomDatabase.class, "padvish_database");
                    // register the open callback on the builder
                    builder.addCallback(sRoomDatabaseCallback);
                    // With no migration path for a schema version change, Room drops and recreates
                    // the tables, losing stored rows instead of failing.
                    builder.fallbackToDestructiveMigration();
                    INSTANCE = builder.build();
                }
            }
        }
        return INSTANCE;
    }


    public static RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback() {

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            databaseWriteExecutor.execute(() -> {
            });
        }
    };
}
