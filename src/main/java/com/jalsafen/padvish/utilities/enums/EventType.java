package com.jalsafen.padvish.utilities.enums;

/**
 * Kind of issue shown by APIssuesManager, which reviews them in this declaration order.
 */
public enum EventType {
    MALWARE,
    REGISTER,
    ROOT,
    SCAN_CUSTOM,
    SCAN_FULL,
    UPDATE,
    UPGRADE
}
