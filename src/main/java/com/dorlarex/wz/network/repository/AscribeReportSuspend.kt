/*
 * Collects app, device and network identifiers into a key-sorted map and posts them through
 * AscribeRepository's api service. The server reply is mapped to a Resource, and only a body whose
 * status equals the success code counts as success. Each field is turned into a string first, so a
 * missing value goes out as the text "null" and not as an absent key.
 */
package com.dorlarex.wz.network.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.dorlarex.wz.App
import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.utils.AppInfo
import com.dorlarex.wz.utils.OaidProvider
import com.dorlarex.wz.utils.Resource
import com.dorlarex.wz.utils.Status
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import java.util.TreeMap

/**
 * 上报设备归因信息，依次发出加载中以及成功或失败的状态。
 */
suspend fun FlowCollector<Resource<BaseEntity>>.ascribeReport(
    repository: AscribeRepository,
) {
    // Emitted before any data is gathered, so collectors can show progress while the device fields
    // are read.
    emit(Resource(Status.LOADING, null, null))
    val requestData = TreeMap<String, String>()
    requestData["appVersion"] = AppInfo.getVersionName().toString()
    requestData["brand"] = Build.BRAND.toString()
    requestData["channelCode"] = (AppInfo.getChannel()).toString()
    // toString on a null result yields "null", so the map never holds a null value.
    requestData["deviceId"] = Settings.System.getString(App.sContext!!.contentResolver, Settings.Secure.ANDROID_ID).toString()
    requestData["deviceType"] = Build.MODEL.toString()
    requestData["mac"] = (App.sContext!!.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.macAddress.toString()
    // Always sent as an empty string.
    requestData["imei"] = ""
    // 网络类型：无连接为 "null"，移动网络为 "mobile"，WiFi 为 "wifi"，其余为空
    val connectivityManager = App.sContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    requestData["networkType"] = if (connectivityManager.activeNetworkInfo == null) {
        "null"
    } else {
        when (connectivityManager.activeNetworkInfo!!.type) {
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            ConnectivityManager.TYPE_WIFI -> "wifi"
            else -> ""
        }
    }
    requestData["oaid"] = OaidProvider.oaid.toString()
    requestData["productId"] = "YOUR_PRODUCT_ID"
    requestData["sysVersion"] = Build.VERSION.RELEASE.toString()
    Log.d("", "requestData: ${Gson().toJson(requestData)}")
    try {
        val response = repository.apiService.reportAscribe(requestData)
         // A failed HTTP response or an empty body becomes ERROR; the body's msg is used when
         // present, otherwise the default message.
         if (!response.isSuccessful || response.body() == null) {
             emit(Resource(Status.ERROR, null, response.body()?.msg ?: "出现错误，请稍后再试"))
         } else {
             // A body with any non-success status becomes ERROR with a generic message, and that
             // body is dropped.
             emit(if (response.body()!!.status == BaseEntity.StatusEnum.SUCCESS.code) {
                 Resource(Status.SUCCESS, response.body(), null)
             } else {
                 Resource(Status.ERROR, null, "请求失败")
             })
         }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception during the call is reported as a network error.
        emit(Resource(Status.ERROR, null, "网络错误"))
    }
}
