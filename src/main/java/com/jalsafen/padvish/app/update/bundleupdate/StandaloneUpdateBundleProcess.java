/*
 * Acts as the download callback for a standalone bundle update. When a download reports success,
 * it parses a status file in the app's data directory, copies the payload it holds into a separate
 * update file, and passes that file's path to APScaner.OfflineUpdate. Unless parsing marks a
 * failure, it then stores the update time in encrypted preferences, posts a notification that
 * opens APActivityUpdateBundle, and adds an activity-log entry. The owner must set mDownloadTask
 * and raise isUpdatingInProgress, because this class only ever clears that flag.
 */
package com.jalsafen.padvish.app.update.bundleupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.modules.APNotificationManager;
import com.jalsafen.padvish.modules.internet.download.DownloadCallback;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.ConnectionResult;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class StandaloneUpdateBundleProcess implements DownloadCallback
{
    public Context context;
    public DownloadTask mDownloadTask;
    /**
     * Set to true only outside this class; updateFromDownload and downloadCanceled clear it, and
     * finishDownloading checks it.
     */
    public boolean isUpdatingInProgress = false;

    public StandaloneUpdateBundleProcess(Context context)
    {
        this.context = context;
    }

    @Override
    public NetworkInfo getActiveNetworkInfo()
    {
        // ConnectivityManager returns null here when no network is active, so callers must handle
        // a null result.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo();
    }

    @Override
    public void onProgressUpdate(int count, int max)
    {
    }

    @Override
    public void finishDownloading()
    {
        // The task is cancelled only while an update is still marked in progress; once it has
        // succeeded or been cancelled, calling this does nothing.
        if (mDownloadTask != null && isUpdatingInProgress)
            mDownloadTask.cancel(true);
    }

    @Override
    public void updateFromDownload(ConnectionResult result)
    {
        // A result with no value is treated as success byte 1; a null result skips all of the work
        // below.
        if (result != null && result.mResultValue == null)
            result.mResultValue = new byte[]{(byte) 1};

        if (result != null && result.mResultValue != null && result.mResultValue[0] == (byte) 1) {
            isUpdatingInProgress = false;

            File parentDir = context.getFilesDir().getParentFile();
            String downloadFilePath, updateFilePath;
            // The parent of getFilesDir() is the app's data directory, so both files sit next to
            // the files directory, not inside it.
            downloadFilePath = parentDir + "/padvish.download";
            updateFilePath = parentDir + "/padvish.update";

            //read result of downloading padvish.download file to detect download success or fail
            byte[] TempBuffer = new byte[4];
            FileInputStream downloadStream = null;
            FileOutputStream toUpdateStream = null;
            boolean updateFailed = false;

            // The labelled block lets the failure cases jump past the OfflineUpdate call and still
            // run the finally clause.
            readDownload:
            try {
                downloadStream = new FileInputStream(downloadFilePath);
                // The file layout is a 2-byte header ("OK" or "NO"), then a status byte ('F' or
                // 'S'), then for 'S' a 4-byte size followed by the payload. The value returned by
                // read is not checked, so a short read leaves earlier buffer bytes, which start as
                // zero.
                downloadStream.read(TempBuffer, 0, 2);

                // A "NO" header, or any header that is neither "NO" nor "OK", closes the file
                // without setting updateFailed, so the timestamp, notification and log entry below
                // still run.
                if (TempBuffer[0] == (byte) 'N' && TempBuffer[1] == (byte) 'O') {
                    downloadStream.close();
                } else if (TempBuffer[0] == (byte) 'O' && TempBuffer[1] == (byte) 'K') {
                    downloadStream.read(TempBuffer, 0, 1);

                    switch (TempBuffer[0]) {
                        case (byte) 'F':
                            downloadStream.close();
                            updateFailed = true;
                            break readDownload;

                        case (byte) 'S':
                            toUpdateStream = new FileOutputStream(updateFilePath);

                            //Read File Size
                            downloadStream.read(TempBuffer, 0, 4);
                            // The size is little-endian: bytes 00 10 00 00 give 0x1000, which is
                            // 4096. If the top byte is 0x80 or above, the int shift produces a
                            // negative value, the copy loop does not run, and the size check below
                            // marks the update as failed.
                            long allDownloadFileSize = (long) (((TempBuffer[0] & 0xff)) | ((TempBuffer[1] & 0xff) << 8) | ((TempBuffer[2] & 0xff) << 16) | ((TempBuffer[3] & 0xff) << 24));
                            long currentFileSize = 0;

                            byte[] oFileContent;
                            // Each chunk is the smaller of 4096 and the bytes still to copy; a
                            // 10,000-byte payload is read as 4096, 4096 and then 1808 bytes.
                            int nRead = (4096 < allDownloadFileSize) ? 4096 : (int) allDownloadFileSize;
                            oFileContent = new byte[4096];
                            // The loop also stops when read returns 0 or −1, which happens at end
                            // of file, so a truncated payload leaves currentFileSize below the
                            // declared size.
                            while (nRead != 0 && currentFileSize < allDownloadFileSize) {
                                nRead = downloadStream.read(oFileContent, 0, nRead);
                                if (nRead > 0) {
                                    currentFileSize += nRead;
                                    toUpdateStream.write(oFileContent, 0, nRead);
                                    nRead = (4096 < allDownloadFileSize - currentFileSize) ? 4096 : (int) (allDownloadFileSize - currentFileSize);
                                }else
                                    break;
                            }

                            if (currentFileSize != allDownloadFileSize) {
                                downloadStream.close();
                                toUpdateStream.close();
                                // Incomplete payload: skip the offline update
                                updateFailed = true;
                                break readDownload;
                            }

                            downloadStream.close();
                            toUpdateStream.close();
                            break;

                        default:
                            downloadStream.close();
                            // Unknown status: skip the offline update
                            break readDownload;
                    }
                    // This line is reached only after an 'S' status whose whole payload was
                    // copied, because every other case leaves the labelled block first.
                    APScaner apScaner = new APScaner();
                    apScaner.OfflineUpdate(updateFilePath);
                } else {
                    downloadStream.close();
                }
            } catch (IOException e) {
                // An I/O error while opening, reading or writing is the only exception that marks
                // the update as failed.
                updateFailed = true;
            } catch (ArrayIndexOutOfBoundsException e) {
                // An index error does not set updateFailed, so the success steps below still run.
                e.printStackTrace();
            } finally {
                // The finally clause closes both streams again on every path; closing a stream a
                // second time does no harm, and errors from closing are ignored.
                try {
                    if (downloadStream != null)
                        downloadStream.close();
                } catch (IOException e) {
                }
                try {
                    if (toUpdateStream != null)
                        toUpdateStream.close();
                } catch (IOException e) {
                }
            }

            // Only updateFailed stops the rest of the method. "NO" and unknown headers, an unknown
            // status byte and index errors all fall through and are recorded as an update.
            if (updateFailed)
                return;

            SharedPreferences.Editor editor = Utilities.getEncryptedSharedPreferences(context).edit();
            // The time is stored under a key taken from a string resource, so readers must use the
            // same resource to find it.
            editor.putLong(context.getString(R.string.last_bundle_update_time), System.currentTimeMillis()).apply();

            //Notify an update available
            APNotificationManager.createAppNotification(APNotificationManager.NotificationType.BUNDLE_UPDATE_AVAILABLE,
                    R.drawable.ic_notification_update_db_malware,
                    true,
                    context.getString(R.string.txt_notif_title_update_malware_database_in_notificationmanager),
                    context.getString(R.string.txt_notif_title_update_malware_database_complete_in_notificationmanager),
                    context,
                    APActivityUpdateBundle.class);

            ActivityLogHistoriesRepository activityLogHistoriesRepository = new ActivityLogHistoriesRepository(context);
            activityLogHistoriesRepository.insert(new ActivityLogHistoryEntity(ActivityLogType.UPDATE_DATABASE, context.getString(R.string.txt_update_database_category_log_desc_updated_in_activity_log), new Date(System.currentTimeMillis())));
        }
    }

    @Override
    public void downloadCanceled(ConnectionResult result)
    {
        // Clearing the flag makes any later call to finishDownloading leave the task alone.
        isUpdatingInProgress = false;
    }
}
