package com.jalsafen.padvish.databases;

import a.h.b.f_2;
import a.s.k;

import android.content.Context;

import com.jalsafen.padvish.databases.daos.ActivitiesLogHistoriesDAO;
import com.jalsafen.padvish.databases.daos.AntiPhishingTransactionsDAO;
import com.jalsafen.padvish.databases.daos.AntiPhishingUserLinksDAO;
import com.jalsafen.padvish.databases.daos.AntiTheftContactsDAO;
import com.jalsafen.padvish.databases.daos.AntiTheftSettingsDAO;
import com.jalsafen.padvish.databases.daos.FirewallAppsDAO;
import com.jalsafen.padvish.databases.daos.MalwaresDAO;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PadvishRoomDatabase extends k {
    public static volatile PadvishRoomDatabase INSTANCE;
    private static final int NUMBER_OF_THREADS = 4;

    /**
     * One shared pool of four threads; tasks beyond four wait in its queue.
     */
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    public abstract MalwaresDAO getMalwaresDAO();

    public abstract FirewallAppsDAO getFirewallAppsDAO();

    public abstract AntiPhishingUserLinksDAO getAntiPhishingUserLinksDAO();

    public abstract AntiPhishingTransactionsDAO getAntiPhishingTransactionsDAO();

    public abstract AntiTheftSettingsDAO getAntiTheftSettingsDAO();

    public abstract AntiTheftContactsDAO getAntiTheftContactsDAO();

    public abstract ActivitiesLogHistoriesDAO getActivityLogHistoriesDAO();

    /**
     * Double-checked locking: the unlocked check skips the lock once built, the locked check stops
     * a second build, and volatile INSTANCE makes the finished object visible to all threads.
     */
    public static PadvishRoomDatabase getDatabase(final Context context) {

        if (INSTANCE == null) {
            synchronized (PadvishRoomDatabase.class) {
                if (INSTANCE == null) {
                    // Uses the application context so the singleton never holds an Activity.
                    k.a_2 builder = f_2.u(context.getApplicationContext(), PadvishRoomDatabase.class, "padvish_database");
                    // register the open callback on the builder
                    if (builder.d == null) {
                        // The callback list may not exist yet, so create it before adding.
                        builder.d = new ArrayList<>();
                    }
                    builder.d.add(sRoomDatabaseCallback);
                    builder.i = false;
                    builder.j = true;
                    INSTANCE = (PadvishRoomDatabase) builder.b();
                }
            }
        }
        return INSTANCE;
    }


    public static k.b_2 sRoomDatabaseCallback = new k.b_2() {

        @Override
        public void onOpen(a.v.a.b_2 db) {
            // Open work goes to the write pool instead of the thread opening the database.
            databaseWriteExecutor.execute(() -> {
            });
        }
    };
}
