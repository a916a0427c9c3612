package com.jalsafen.padvish.app.update.applicationupdate.serverconnections;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalsafen.padvish.modules.internet.download.DownloadCallback;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;

/**
 * Base class for server connections(app update checker)
 */
public abstract class APAppUpdateChecker implements DownloadCallback {
    /**
     * Set to true after a successful execute and cleared by finishDownloading. While it is true,
     * startDownload refuses new work.
     */
    public boolean mDownloading = false;
    public DownloadTask mDownloadTask;
    public Context context;

    /**
     * This base class ignores progress.
     */
    @Override
    public void onProgressUpdate(int progressCode, int percentComplete) {
    }

    public APAppUpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Defines what is to be done in end of downloading process
     */

    @Override
    public void finishDownloading() {
        try {
            // The busy flag is cleared before cancelling, so a later startDownload is allowed even
            // if the cancel throws.
            mDownloading = false;
            if (mDownloadTask != null) {
                mDownloadTask.cancel(true);
            }
        } catch (Exception e) {
            NumberFormatUtils.Exeption("APAppUpdateChecker : finishDownloading", e, context);
        }
    }

    @Override
    public NetworkInfo getActiveNetworkInfo() {
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            NumberFormatUtils.Exeption("APAppUpdateChecker : getActiveNetworkInfo", e, context);
        }
        // This is null when there is no active network or the lookup failed.
        return networkInfo;
    }

    /**
     * Starts new download
     *
     * @param url            url For connect
     * @param token          not used
     * @param ConnectTimeout connect timeout
     * @param ReadTimeout    read timeout
     * @param userAgent      user Agent
     * @param requestKey     passed on to the download task
     * @param mProtocolType  protocol type for the server connection
     * @return false if a download is already running, else true
     */
    public boolean startDownload(String url,
                                 String token,
                                 int ConnectTimeout,
                                 int ReadTimeout,
                                 String userAgent,
                                 String requestKey,
                                 DownloadTask.ProtocolType mProtocolType) {
        if (!mDownloading) {
            try {
                // Any earlier task object is cancelled before it is replaced.
                finishDownloading();

                mDownloadTask =
                        new DownloadTask(
                                this,
                                context,
                                ConnectTimeout,
                                ReadTimeout,
                                userAgent,
                                requestKey,
                                true,
                                true,
                                true,
                                mProtocolType);

                // The URL is the first argument, and the second slot is passed as null.
                mDownloadTask.execute(new String[]{url, null});
                // Set only after execute returns, so a throw before this point leaves the checker
                // idle.
                mDownloading = true;

            } catch (Exception ignored) {
            }
            // True means no download was running when called, not that the new one started.
            return true;
        }
        return false;
    }
}
