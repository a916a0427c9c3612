/*
 * Declares two Retrofit POST endpoints, relative to the base URL, that each send a model as a JSON
 * body and return the raw response.
 */
package com.jalsafen.padvish.app.server;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiConfig {

    @POST("GetTimeData")
    Call<ResponseBody> sendRequestTime(@Body DataModelGetResponse body);

    @POST("GetFileData")
    Call<ResponseBody> sendCrashFile(@Body DataModel body);

}
