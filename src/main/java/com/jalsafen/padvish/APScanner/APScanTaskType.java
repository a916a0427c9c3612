/*
 * Enumerates three scan task types; no behavior is attached to them here.
 */
package com.jalsafen.padvish.APScanner;

public enum APScanTaskType {
    activityScanType,
    scheduleScanType,
    gaurdScanType
}
