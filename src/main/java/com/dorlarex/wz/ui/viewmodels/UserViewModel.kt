/*
 * Turns a shown ad's values into a reportEcpm request and sends it on viewModelScope, so the call
 * is cancelled when the view model is cleared. The default service is ApiClient's shared one;
 * tests pass their own.
 */
package com.dorlarex.wz.ui.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlarex.wz.bean.BaseEntity
import com.dorlarex.wz.network.ApiClient
import com.dorlarex.wz.network.ApiService
import kotlinx.coroutines.launch
import session.UserSession

class UserViewModel(private val apiService: ApiService = ApiClient.apiService) : ViewModel() {

    /** Reports a shown ad's eCPM to the backend; a failure is logged, never thrown. */
    fun reportEcpm(sdkName: String?, adId: String, ecpm: String?, adType: Int) {
        // The keys are sorted by name, and a null sdkName or ecpm is sent as the text "null". For
        // example, reportEcpm("pangle", "103390038", "1250", 2) sends adType "2".
        val requestData = sortedMapOf(
            "appUserId" to UserSession.currentUser.appUserId,
            "sdkName" to sdkName.toString(),
            "adId" to adId,
            "ecpm" to ecpm.toString(),
            "adType" to adType.toString(),
            "productId" to "YOUR_PRODUCT_ID",
        )
        // launch returns at once, so the caller never learns whether the report arrived.
        viewModelScope.launch {
            try {
                val response = apiService.reportEcpm(requestData)
                // An HTTP 200 still counts as a failure unless the body's status is 200; a missing
                // body gives a null status, which is logged as a failure too.
                if (!response.isSuccessful || response.body()?.status != BaseEntity.StatusEnum.SUCCESS.code) {
                    Log.w(TAG, "reportEcpm failed: ${response.code()} ${response.body()?.msg}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "reportEcpm failed", e)
            }
        }
    }

    companion object {
        private const val TAG = "UserViewModel"
    }
}
