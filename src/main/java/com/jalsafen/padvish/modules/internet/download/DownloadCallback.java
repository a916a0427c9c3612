/*
 * Callback from DownloadTask to its owner: supplies network state before a download, then receives
 * progress, the result, completion and cancellation.
 */
package com.jalsafen.padvish.modules.internet.download;

import android.net.NetworkInfo;

import com.jalsafen.padvish.utilities.datastructure.ConnectionResult;

public interface DownloadCallback {
	NetworkInfo getActiveNetworkInfo();

	void onProgressUpdate(int progressCode, int percentComplete);

	void updateFromDownload(ConnectionResult result);

	void finishDownloading();

	void downloadCanceled(ConnectionResult callResult);

}
