/*
 * Schedules the crash-log upload alarm from a time value the server returns. It sends a request
 * carrying the device ANDROID_ID through the crash-log Retrofit client. On a response with a body
 * it reads the JSON "time" field as a millisecond offset, adds it and five minutes to the current
 * time, and starts APService. It then sets an alarm for ScheduledCrashLogReceiver at the resulting
 * hour and minute. A failed call is only printed and schedules nothing.
 */
package com.jalsafen.padvish.app.services.servicetask.servertask;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.server.ApiConfig;
import com.jalsafen.padvish.app.server.AppConfig;
import com.jalsafen.padvish.app.server.DataModelGetResponse;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.receiver.ScheduledCrashLogReceiver;
import com.jalsafen.padvish.utilities.Utilities;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;

import org.json.JSONObject;

public class GetServerStatus implements Runnable {
    public Context context;
    public DataModelGetResponse dataModelGetResponse;
    public String getTimeForSendCrashLog;
    /**
     * Holds the parsed offset for the callback; if parsing fails it keeps its previous value,
     * which is 0 on a new instance.
     */
    public long setTimeForSendCrashLog;

    public GetServerStatus(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ApiConfig uploadFile = AppConfig.getRetrofitForCrashLog(context).create(ApiConfig.class);
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        dataModelGetResponse = new DataModelGetResponse("1", android_id, "");
        Call<ResponseBody> call = uploadFile.sendRequestTime(dataModelGetResponse);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody resBody = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so in that case the
                // service is not started and no alarm is set.
                if (resBody != null) {
                    try {
                        String resStr = "" + resBody.string();
                        JSONObject jsonObject = new JSONObject(resStr);
                        jsonObject.getString("time");
                        getTimeForSendCrashLog = jsonObject.getString("time");
                        // Throws on a missing "time" key or a non-numeric value; the catch below
                        // only prints it, and scheduling goes on with the old offset.
                        setTimeForSendCrashLog = Long.parseLong(getTimeForSendCrashLog);

                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();

                    }
                    // Example: with an offset of 3600000 the alarm lands 65 minutes from now, and
                    // with an offset of 0 it lands 5 minutes from now; only hour, minute and
                    // weekday are kept.
                    Calendar cal = Calendar.getInstance();
                    // server offset plus five minutes
                    cal.setTimeInMillis(System.currentTimeMillis() + setTimeForSendCrashLog + 300000L);
                    int mHour = cal.get(Calendar.HOUR_OF_DAY);
                    int mMinute = cal.get(Calendar.MINUTE);
                    int mDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                    Context context = GetServerStatus.this.context;
                    Intent targetService = new Intent(context, APService.class);
                    targetService.putExtra("message_crash_log_receiver_key", 1);

                    // From API 26 a service started from the background must be started as a
                    // foreground service; older versions use startService with an action string
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(targetService);
                    } else {
                        targetService.setAction("ACTION_START_FORGROUND");
                        context.startService(targetService);
                    }
                    SharedPreferences encryptedSharedPreferences = Utilities.getEncryptedSharedPreferences(context);
                    // The preference defaults to true when unset; true passes -1 as the day
                    // argument, false passes the computed weekday.
                    if (encryptedSharedPreferences.getBoolean(context.getString(R.string.sharedpreferences_for_send_crash_log_to_server_scheduler), true)) {
                        NumberFormatUtils.setAlarm(context.getApplicationContext(), ScheduledCrashLogReceiver.class, 0, 0x08000000, -1, mHour, mMinute);
                    } else {
                        NumberFormatUtils.setAlarm(context.getApplicationContext(), ScheduledCrashLogReceiver.class, 0, 0x08000000, mDayOfWeek, mHour, mMinute);
                    }
                    System.currentTimeMillis();
                    System.currentTimeMillis();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
