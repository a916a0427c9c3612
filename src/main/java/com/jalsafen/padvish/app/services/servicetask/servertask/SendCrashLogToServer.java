/*
 * Uploads the crash log file to the server after signalling APService. It binds to APService,
 * sends it a message with what code 14 if a Messenger is already available, and unbinds. It then
 * reads crashLog.txt from the CrashLog folder on external storage into one string and sends it
 * with the device ANDROID_ID through the crash-log Retrofit client. The local file is deleted only
 * after a response with a body arrives.
 */
package com.jalsafen.padvish.app.services.servicetask.servertask;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;

import com.jalsafen.padvish.app.server.ApiConfig;
import com.jalsafen.padvish.app.server.AppConfig;
import com.jalsafen.padvish.app.server.DataModel;
import com.jalsafen.padvish.app.services.APService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SendCrashLogToServer implements Runnable {
    public Context context;
    public boolean isServiceBinding;
    /**
     * Set and cleared only by the connection callbacks below; run reads it to decide whether the
     * message can be sent.
     */
    public Messenger outgoingMessenger = null;

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {

            outgoingMessenger = new Messenger(binder);
            isServiceBinding = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            outgoingMessenger = null;
            isServiceBinding = false;
        }
    };

    public SendCrashLogToServer(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent targetService = new Intent(this.context, APService.class);
        boolean isBound = this.context.bindService(targetService, serviceConnection, Context.BIND_AUTO_CREATE);
        Message retrieveSerialMessage = Message.obtain(null, 14, 0, 0);

        try {
            synchronized (this) {
                System.currentTimeMillis();
                System.currentTimeMillis();
            }
            // Connection callbacks arrive on the main thread after bindService returns, so the
            // message goes out only if the Messenger was already set when this check runs.
            if (outgoingMessenger != null && retrieveSerialMessage != null) {
                outgoingMessenger.send(retrieveSerialMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Unbinds whenever bindService succeeded, even if the connection has not come yet.
        if (isBound) {
            context.unbindService(serviceConnection);
            // onServiceDisconnected is not called when the client itself unbinds, so the flag is
            // cleared here by hand.
            isServiceBinding = false;
        }
        ApiConfig uploadFile = AppConfig.getRetrofitForCrashLog(context).create(ApiConfig.class);
        ContentResolver contentResolver = this.context.getContentResolver();
        String android_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        File Dir = new File(Environment.getExternalStorageDirectory(), "/Jalsafen/Padvish/CrashLog");
        File file = new File(Dir, "crashLog.txt");
        StringBuilder text = new StringBuilder();
        // If the file is missing or unreadable, the error is only printed and the upload still
        // goes ahead with whatever was read, possibly an empty string.
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips line endings, so a newline is appended after every line,
                // including the last.
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        DataModel dataModel = new DataModel("1", text.toString(), android_id, "2");
        Call<ResponseBody> call = uploadFile.sendCrashFile(dataModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody resBody = response.body();
                // A null body, which Retrofit gives for an unsuccessful response, and a failed
                // call both leave the file in place.
                if (resBody != null) {
                    try {
                        // Reads and drops the body; only its arrival matters before the file is
                        // deleted.
                        resBody.string();
                        //deleteCrashLog
                        File deleteCrashLog = new File(Environment.getExternalStorageDirectory(), "/Jalsafen/Padvish/CrashLog");
                        File fileDeleteCrashLog = new File(deleteCrashLog, "crashLog.txt");
                        if (fileDeleteCrashLog.exists()) {
                            fileDeleteCrashLog.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
