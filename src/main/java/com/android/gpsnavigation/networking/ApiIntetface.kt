package com.android.gpsnavigation.networking

import com.android.gpsnavigation.models.ApiResponce
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The places web API: places whose name matches q, at most maxRows of them. */
interface ApiIntetface {
    @GET("searchJSON")
    fun getWord(
        @Query("q") q: String,
        @Query("maxRows") maxRows: String,
        @Query("username") username: String
    ): Call<ApiResponce?>
}
