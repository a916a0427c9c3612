/*
 * Values of the shared scan state; the scanning loops poll it for isCanceled.
 */
package com.jalsafen.padvish.APScanner;

public enum APScanState {
    inProgress,
    scanning,
    paused,
    complete,
    isCanceled,
    nothing
}
