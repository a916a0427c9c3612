package com.jalsafen.padvish.utilities.enums;

/**
 * Kind of scan chosen in APActivityChoosingScanType; value travels through AsyncTask params.
 */
public enum ScanType {
    UNKNOWN(0),
    APP(1),
    FILE(2),
    FULL(3);

    public final int value;

    ScanType(int value) {
        this.value = value;
    }

    /**
     * Returns the type with this value, or UNKNOWN when none has it.
     */
    public static ScanType fromValue(int value) {
        for (ScanType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
