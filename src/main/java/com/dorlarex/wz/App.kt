/*
 * Publishes the Application as sContext in onCreate; until then sContext is null.
 */
package com.dorlarex.wz

import android.app.Application
import android.content.Context

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        sContext = this
    }

    companion object {
        var sContext: Context? = null
    }
}
