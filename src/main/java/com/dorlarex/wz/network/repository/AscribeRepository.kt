/*
 * Carries ascribeReport's ApiService; the default needs App.sContext already set.
 */
package com.dorlarex.wz.network.repository

import com.dorlarex.wz.network.ApiClient
import com.dorlarex.wz.network.ApiService

class AscribeRepository(val apiService: ApiService = ApiClient.apiService)
