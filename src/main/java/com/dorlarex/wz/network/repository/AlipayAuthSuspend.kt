/*
 * Sends an Alipay authorization code with the current user's id to the server and emits exactly
 * one Boolean for success.
 */
package com.dorlarex.wz.network.repository

import android.util.Log
import com.dorlarex.wz.bean.BaseEntity
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import session.UserSession
import java.util.TreeMap

suspend fun FlowCollector<Boolean>.alipayAuth(
    repository: AuthRepository,
    code: String,
) {
    val appUserId = UserSession.currentUser.appUserId
    // TreeMap keeps the keys sorted, so the request fields and the logged JSON come in
    // alphabetical order.
    val requestData = TreeMap<String, String>()
    requestData["appUserId"] = appUserId
    requestData["code"] = code
    requestData["productId"] = "YOUR_PRODUCT_ID"
    Log.d("m", "alipayAuth requestData: ${Gson().toJson(requestData)}")
    try {
        val response = repository.apiService.alipayAuth(requestData)
        // True needs both an HTTP success and a body status equal to the success code; a null body
        // yields false.
        emit(response.isSuccessful && response.body()?.status == BaseEntity.StatusEnum.SUCCESS.code)
    } catch (e: Exception) {
        e.printStackTrace()
        // Any thrown exception becomes a single false value.
        emit(false)
    }
}
