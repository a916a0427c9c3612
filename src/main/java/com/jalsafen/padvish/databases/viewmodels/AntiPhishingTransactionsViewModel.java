package com.jalsafen.padvish.databases.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingTransactionsRepository;
import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;

import java.util.Date;
import java.util.List;

public class AntiPhishingTransactionsViewModel extends AndroidViewModel {
    public AntiPhishingTransactionsRepository transactionsRepository;

    public AntiPhishingTransactionsViewModel(Application application) {
        super(application);
        transactionsRepository = new AntiPhishingTransactionsRepository(application);
    }

    /**
     * Both dates bound an inclusive range; rows come newest first.
     */
    public LiveData<List<AntiPhishingTransactionEntity>> getAllLiveTransactions(Date beginDate, Date endDate) {
        return transactionsRepository.transactionsDAO.getAllTransactions(beginDate, endDate);
    }

    public void clearTransactions(Date beginDate, Date endDate) {
        PadvishRoomDatabase.databaseWriteExecutor.execute(() -> transactionsRepository.transactionsDAO.clearTable(beginDate, endDate));
    }

    /**
     * Re-marks the transactions currently held by transactionsRepository.allLiveTransactions
     * against the user links: a SAFE or FRAUD verdict whose domain is a trusted link becomes
     * *_TRUSTED, a black link *_BLACK, and no link the plain verdict. Changed rows are updated on
     * the write executor. Nothing happens while that LiveData has no value.
     */
    public void updateTransactionsType(List<AntiPhishingUserLinkEntity> userLinks) {
        List<AntiPhishingTransactionEntity> transactions = transactionsRepository.allLiveTransactions.getValue();
        if (transactions == null || userLinks == null) {
            return;
        }
        for (AntiPhishingTransactionEntity transaction : transactions) {
            AntiPhishingTransactionType type = transaction.transactionType;
            boolean fraud = type == AntiPhishingTransactionType.FRAUD || type == AntiPhishingTransactionType.FRAUD_BLACK
                    || type == AntiPhishingTransactionType.FRAUD_TRUSTED;
            AntiPhishingTransactionType newType = fraud ? AntiPhishingTransactionType.FRAUD : AntiPhishingTransactionType.SAFE;
            for (AntiPhishingUserLinkEntity link : userLinks) {
                if (link.domainName != null && link.domainName.equals(transaction.domainName)) {
                    if (link.linkType) {
                        newType = fraud ? AntiPhishingTransactionType.FRAUD_TRUSTED : AntiPhishingTransactionType.SAFE_TRUSTED;
                    } else {
                        newType = fraud ? AntiPhishingTransactionType.FRAUD_BLACK : AntiPhishingTransactionType.SAFE_BLACK;
                    }
                }
            }
            if (newType != type) {
                transaction.transactionType = newType;
                PadvishRoomDatabase.databaseWriteExecutor.execute(() -> transactionsRepository.transactionsDAO.update(transaction));
            }
        }
    }
}
