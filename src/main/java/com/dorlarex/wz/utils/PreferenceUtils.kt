/*
 * Stores floats in the private app_preferences file; apply() updates memory at once and the disk
 * later.
 */
package com.dorlarex.wz.utils

import android.content.Context
import com.dorlarex.wz.App

object PreferenceUtils {
    const val FILE = "app_preferences"

    @JvmStatic
    fun saveFloat(key: String, value: Float) {
        App.sContext!!.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putFloat(key, value).apply()
    }
}
