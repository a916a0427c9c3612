/*
 * Declares the anti-phishing transaction store: LiveData queries for all rows or for a date range,
 * single-entity insert, update and delete, and a bulk delete over a date range.
 */
package com.jalsafen.padvish.databases.daos;

import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;

import java.util.Date;
import java.util.List;

/**
 * The DAO interface for the {@link AntiPhishingTransactionEntity} class
 */
public interface AntiPhishingTransactionsDAO {
    /**
     * The range includes both ends, and results come newest first.
     */
    LiveData<List<AntiPhishingTransactionEntity>> getAllTransactions(Date logsBeginDate, Date logsEndDate);

    LiveData<List<AntiPhishingTransactionEntity>> getAllTransactions();

    void insert(AntiPhishingTransactionEntity transactionEntity);

    void update(AntiPhishingTransactionEntity transactionEntity);

    void delete(AntiPhishingTransactionEntity transactionEntity);

    void clearTable(Date logsBeginDate, Date logsEndDate);
}
