package com.dorlarex.wz.network

import com.dorlarex.wz.App
import com.dorlarex.wz.bean.BaseEntity
import com.hlkj.sjsg.R
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The app's backend; each call posts its request map as the JSON body. */
interface ApiService {
    @POST("alipayAuth")
    suspend fun alipayAuth(@Body body: Map<String, String>): Response<BaseEntity>

    @POST("reportAscribe")
    suspend fun reportAscribe(@Body body: Map<String, String>): Response<BaseEntity>

    @POST("reportEcpm")
    suspend fun reportEcpm(@Body body: Map<String, String>): Response<BaseEntity>
}

/** Builds the service; the app's base URL is the base_url string resource. */
object ApiClient {
    val apiService: ApiService by lazy { create(App.sContext!!.getString(R.string.base_url)) }

    fun create(baseUrl: String): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
