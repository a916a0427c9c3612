package com.jalsafen.padvish.databases.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.AntiPhishingTransactionsDAO;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;

import java.util.List;

/**
 * allLiveTransactions starts as every transaction; callers may replace it with a ranged query.
 */
public class AntiPhishingTransactionsRepository {
    public AntiPhishingTransactionsDAO transactionsDAO;
    public LiveData<List<AntiPhishingTransactionEntity>> allLiveTransactions;

    public AntiPhishingTransactionsRepository(Application application) {
        transactionsDAO = PadvishRoomDatabase.getDatabase(application).getAntiPhishingTransactionsDAO();
        allLiveTransactions = transactionsDAO.getAllTransactions();
    }

    public void insert(AntiPhishingTransactionEntity transactionEntity) {
        PadvishRoomDatabase.databaseWriteExecutor.execute(() -> transactionsDAO.insert(transactionEntity));
    }
}
