/*
 * Connectivity result set by APUpdateTask.beginDownload; nothig until it checks.
 */
package com.jalsafen.padvish.APUpdate;

public enum InternetState {
    available,
    nothig,
    unavailable
}
