package com.jalsafen.padvish.app.server;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiConfigHash {

    /**
     * The user id, the scan type and the MD5 hash are sent as URL query parameters z, f and d.
     */
    @GET("cloudscanner_a.php")
    Call<JsonArray> savePost(@Query("z") String userId, @Query("f") String scanType, @Query("d") String hash);

}
