package com.jalsafen.padvish.utilities.enums;

/**
 * Overall protection status. Stored by name(): the names must match the theme_name_* strings.
 */
public enum PadvishStatus {
    SAFE,
    NOT_SCANNED,
    DANGER
}
