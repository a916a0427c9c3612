package com.jalsafen.padvish.databases.entities;

import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;

import java.util.Date;

/**
 * One row of anti_phishing_transaction_table. key is primary_key; 0 means not stored yet.
 * Rows are equal when their keys are equal, so a row read again after an update (for example of
 * its transactionType) still matches the copy already shown.
 */
public class AntiPhishingTransactionEntity {
    public int key;
    public AntiPhishingTransactionType transactionType;
    public String domainName;
    public String webAddress;
    public String networkIP;
    public Date occurrenceTime;
    public String browserName;
    public String browserPackageName;

    public AntiPhishingTransactionEntity(AntiPhishingTransactionType transactionType, String domainName, String webAddress,
                                         String networkIP, Date occurrenceTime, String browserName, String browserPackageName) {
        this.transactionType = transactionType;
        this.domainName = domainName;
        this.webAddress = webAddress;
        this.networkIP = networkIP;
        this.occurrenceTime = occurrenceTime;
        this.browserName = browserName;
        this.browserPackageName = browserPackageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AntiPhishingTransactionEntity && ((AntiPhishingTransactionEntity) o).key == key;
    }

    @Override
    public int hashCode() {
        return key;
    }
}
