/*
 * Download outcomes that APUpdateTask reports through getDownloadFaileState, starting at nothing.
 */
package com.jalsafen.padvish.APUpdate;

public enum APDownloadFileState {
    downloading,
    downloadFaile,
    downloadFileIsCorrupted,
    nothing,
    downloadComplete
}
