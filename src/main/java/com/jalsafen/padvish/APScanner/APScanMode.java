/*
 * Scan kinds that startScan switches on to choose its paths and packages.
 */
package com.jalsafen.padvish.APScanner;

public enum APScanMode {
    customScan,
    fullScan,
    quickScan,
    fileScan,
    appScan
}
