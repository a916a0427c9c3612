/*
 * Update progress and outcomes that APUpdateTask reports through getState.
 */
package com.jalsafen.padvish.APUpdate;

public enum APUpdateState {
    inprogress,
    updating,
    noUpdateAvailable,
    nothing,
    alreadyUpToDate,
    complete
}
