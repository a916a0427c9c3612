/*
 * Downloads an update package over HTTP in the background, then parses it and writes the extracted
 * payload to a file in the directory given by the app's package info location. beginDownload
 * checks connectivity and starts the task. onPreExecute holds a wake lock, doInBackground streams
 * the response to padvish.download, and onPostExecute releases the lock and, on success, runs
 * Update on the main thread. Progress and outcome live in the state, downloadFaileState,
 * internetState and percent fields, which callers poll through the getters. Only a full payload
 * extraction calls back through sender.updateTaskCompleted.
 */
package com.jalsafen.padvish.APUpdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.jalsafen.padvish.APAppManager;
import com.jalsafen.padvish.APPKGInfo;
import com.jalsafen.padvish.APServices.APService;
import com.jalsafen.padvish.APServices.OnTaskCompleted;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class APUpdateTask extends AsyncTask<String, Integer, String> {

    Context context;
    private PowerManager.WakeLock mWakeLock;
    String updateFile;
    OnTaskCompleted sender;
    /**
     * Holds the URL built by beginDownload; it stays empty until then.
     */
    String link = "";
    /**
     * Holds 0 to 100, written on the main thread by onProgressUpdate; it stays 0 when the server
     * sends no content length.
     */
    int percent = 0;
    /**
     * When true, only a connected Wi-Fi network counts as internet access.
     */
    boolean wifi;
    boolean updateCompleted = false;
    /**
     * Starts as nothing and becomes inprogress once work begins; each failure path ends with
     * complete.
     */
    public APUpdateState state = APUpdateState.nothing;
    APDownloadFileState downloadFaileState = APDownloadFileState.nothing;
    InternetState internetState = InternetState.nothig;

    /**
     * The context is needed for the wake lock, connectivity and package lookups, and sender
     * receives updateTaskCompleted.
     */
    public APUpdateTask(Context context, OnTaskCompleted sender, boolean wifi) {
        this.context = context;
        this.sender = sender;
        this.wifi = wifi;
    }

    public APUpdateTask() {

    }

    /**
     * Runs on a worker thread with sUrl[0] as the URL. Returns null on success or cancellation,
     * and an error text otherwise; onPostExecute uses that text to choose the failure branch.
     */
    @Override
    protected String doInBackground(String... sUrl) {
        Log.w("doInBackGround", "doInBackGround");
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            downloadFaileState = APDownloadFileState.downloading;
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server Returnes HTTP" + connection.getResponseCode()
                        + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();
            // download the file
            input = connection.getInputStream();
            // The output path comes from the package location, the same lookup Update uses to find
            // the file, so both resolve to the same padvish.download.
            APAppManager apAppManager = new APAppManager(context);
            String PACKAGE_NAME = context.getApplicationContext().getPackageName();
            APPKGInfo appInfo = apAppManager.getPKGInfo(PACKAGE_NAME);
            String path = appInfo.getLocation();
            // Any earlier download at this path is overwritten.
            output = new FileOutputStream(path + "/padvish.download");
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // stop if the task was cancelled
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                // total is a long, so total * 100 cannot overflow an int; for example, 2048 of
                // 8192 bytes publishes 25.
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // The exception text becomes the result, so onPostExecute marks the download as
            // failed.
            return e.toString();
        } finally {
            // Closing here means every return path, including the early ones, releases the file
            // and the connection.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    /**
     * Runs on the main thread before doInBackground; the wake lock taken here is released in
     * onPostExecute.
     */
    @Override
    protected void onPreExecute() {
        Log.w("onPreExecute", "onPreExecute");
        super.onPreExecute();
        // keep the CPU awake during the download
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off; the class name serves
        // as its tag.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        mWakeLock.acquire();
        state = APUpdateState.inprogress;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        percent = progress[0];
    }

    /**
     * Releasing the wake lock first means it is dropped on both the failure and the success
     * branch.
     */
    @Override
    protected void onPostExecute(String result) {
        mWakeLock.release();
        Log.w("onPostExecute", "onPostExecute");
        // Any non-null result, whether HTTP status text or exception text, counts as a failed
        // download.
        if (result != null) {
            downloadFaileState = APDownloadFileState.downloadFaile;
            state = APUpdateState.complete;
            Log.w("onPostExecuteResult", "onPostExecuteResult");
        } else {
            Update();
            Log.w("onPostExecuteElse", "onPostExecuteElse");
        }
    }

    /**
     * Parses padvish.download. The bytes NO mean already up to date. OK followed by F means
     * failure. OK followed by S, then a 4-byte little-endian length, then that many payload bytes
     * means the payload is copied to padvish.update. Any other header means no update.
     */
    public void Update() {
        Log.w("upDateStarted", "upDateStarted");

        APAppManager apAppManager = new APAppManager(context);
        String PACKAGE_NAME = context.getApplicationContext().getPackageName();
        APPKGInfo appInfo = apAppManager.getPKGInfo(PACKAGE_NAME);
        final String path = appInfo.getLocation();

        String downloadedFile = path + "/padvish.download";
        updateFile = path + "/padvish.update";
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        int len;
        int readStep;
        byte[] buf = new byte[4096];
        byte[] buffer = new byte[4];
        long fileSize;
        long readFile;

        try {
            state = APUpdateState.inprogress;
            fileInputStream = new FileInputStream(downloadedFile);
            fileInputStream.read(buffer, 0, 2);
            if ((buffer[0] == 'N') && (buffer[1] == 'O')) { // The update file is not available
                state = APUpdateState.alreadyUpToDate;
                fileInputStream.close();
                downloadFaileState = APDownloadFileState.downloadComplete;
            } else if ((buffer[0] == 'O') && (buffer[1] == 'K')) {
                // The third byte selects the outcome after an OK header.
                fileInputStream.read(buffer, 0, 1);
                switch (buffer[0]) {
                    case 'F':
                        fileInputStream.close();
                        downloadFaileState = APDownloadFileState.downloadFaile;
                        state = APUpdateState.complete;
                        return;
                    case 'S':
                        fileOutputStream = new FileOutputStream(updateFile);
                        fileInputStream.read(buffer, 0, 4);
                        // payload size, little-endian
                        fileSize = (buffer[3] & 0xff) << 24 | (buffer[2] & 0xff) << 16 | (buffer[1] & 0xff) << 8 | (buffer[0] & 0xff);
                        readFile = 0;
                        // readStep is capped at both the buffer size and the remaining byte count,
                        // so reads never run past the end of the payload.
                        if (fileSize < 4096)
                            readStep = (int) fileSize;
                        else
                            readStep = 4096;
                        // With fileSize 10000, the loop reads 4096, then 4096, and then readStep
                        // drops to the remaining 1808.
                        while (readFile < fileSize) {
                            len = fileInputStream.read(buf, 0, readStep);
                            // An end of stream before fileSize bytes stops the loop early; the
                            // size check below catches this.
                            if (len <= 0) {
                                break;
                            }
                            fileOutputStream.write(buf, 0, len);
                            readFile += len;
                            if (fileSize - readFile < 4096)
                                readStep = (int) (fileSize - readFile);

                        }
                        // A short payload is reported as corrupted, and the partially written
                        // padvish.update is left in place.
                        if (readFile != fileSize) {
                            downloadFaileState = APDownloadFileState.downloadFileIsCorrupted;
                            fileInputStream.close();
                            fileOutputStream.close();
                            state = APUpdateState.complete;

                            return;
                        }
                        fileInputStream.close();
                        fileOutputStream.close();
                        break;
                    default:
                        state = APUpdateState.noUpdateAvailable;
                        fileInputStream.close();
                        state = APUpdateState.complete;
                        return;
                }
                // Only the S case reaches this point; every other case returns or ends above.
                downloadFaileState = APDownloadFileState.downloadComplete;
                Log.w("APUpdateTaskTest", "APUpdateTaskTest");
                sender.updateTaskCompleted();

            } else {
                state = APUpdateState.noUpdateAvailable;
                fileInputStream.close();
                state = APUpdateState.complete;
            }
        } catch (FileNotFoundException e) {
            // A missing padvish.download is reported the same way as a read error.
            downloadFaileState = APDownloadFileState.downloadFaile;
            state = APUpdateState.complete;
            return;
        } catch (IOException e) {
            downloadFaileState = APDownloadFileState.downloadFaile;
            state = APUpdateState.complete;
            return;
        } finally {
            // These streams may already be closed above; closing a closed file stream has no
            // effect.
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * In Wi-Fi mode this checks only the Wi-Fi network; otherwise it returns true as soon as any
     * network reports CONNECTED.
     */
    private boolean isInternetAvailable() {
        Log.w("wifi", "" + wifi);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            if (wifi) {
                Log.w("wifi", "Yess");
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                return networkInfo.isConnected();
            } else {
                Log.w("wifi", "No");
                NetworkInfo[] ni = cm.getAllNetworkInfo();
                if (ni != null) {
                    for (int i = 0; i < ni.length; i++) {
                        if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Starts the download only when the connection check passes. Otherwise it marks the task
     * complete, with a failed download and unavailable internet, and does not call the sender. An
     * AsyncTask can be executed only once, so each attempt needs a new APUpdateTask.
     */
    public void beginDownload() {
        Log.w("beginDownload", "beginDownload");
        if (isInternetAvailable()) {
            internetState = InternetState.available;
            // The query carries the signature database version and the current milliseconds, so
            // each request URL is different.
            link = "http://updates.example/android.php?cmd=udt&prod=padvish_android&svc=1.4.528.631&asignature_apbundle=" + APService.SignatureDBVersion + "&time=" + System.currentTimeMillis();
            execute(link);
        } else {
            downloadFaileState = APDownloadFileState.downloadFaile;
            internetState = InternetState.unavailable;
            state = APUpdateState.complete;
        }
    }

    public APUpdateState getState() {
        return state;
    }

    public InternetState getInternetState() {
        return internetState;
    }

    public APDownloadFileState getDownloadFaileState() {
        return downloadFaileState;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Returns null until Update has run.
     */
    public String getUpdateFile() {
        return updateFile;
    }

}
