package com.jalsafen.padvish.utilities.enums;

/**
 * Category of an activity-log row. The order is fixed: APAdapterActivityLog picks its title by
 * ordinal, and value (stored in activity_log_history_table) equals the ordinal.
 */
public enum ActivityLogType {
    SETTINGS(0),
    APP_PROTECTION(1),
    SCAN(2),
    MALWARE_LIST(3),
    UPDATE_DATABASE(4),
    JUNK_CLEANER(5),
    LICENSE(6),
    ANTI_PHISHING(7),
    FIREWALL(8),
    ANTI_THEFT(9),
    UNKNOWN(10);

    public final int value;

    ActivityLogType(int value) {
        this.value = value;
    }

    /**
     * Returns the type with this value, or UNKNOWN when none has it.
     */
    public static ActivityLogType fromValue(int value) {
        for (ActivityLogType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
