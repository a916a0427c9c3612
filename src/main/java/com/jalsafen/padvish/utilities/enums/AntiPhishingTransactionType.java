package com.jalsafen.padvish.utilities.enums;

/**
 * Verdict of a checked payment page; value is stored in anti_phishing_transaction_table.
 * The _BLACK/_TRUSTED forms mark a verdict whose domain is also in the user's black/trusted links.
 */
public enum AntiPhishingTransactionType {
    SAFE(0),
    SAFE_BLACK(1),
    SAFE_TRUSTED(2),
    FRAUD(3),
    FRAUD_BLACK(4),
    FRAUD_TRUSTED(5),
    TRUSTED_LINK(6),
    BLACK_LINKS(7);

    public final int value;

    AntiPhishingTransactionType(int value) {
        this.value = value;
    }

    /**
     * Returns the type with this value, or null when none has it.
     */
    public static AntiPhishingTransactionType fromValue(int value) {
        for (AntiPhishingTransactionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
