package com.jalsafen.padvish.utilities.enums;

/**
 * Severity of an issue.
 */
public enum EventStatus {
    DANGER,
    WARNING
}
