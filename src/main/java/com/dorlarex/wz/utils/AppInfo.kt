package com.dorlarex.wz.utils

import android.content.pm.PackageManager
import com.dorlarex.wz.App

/** The app's version name and its CHANNEL meta-data, both from the manifest. */
object AppInfo {
    fun getVersionName(): String? = App.sContext!!.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName }

    fun getChannel(): String? = App.sContext!!.let {
        it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA).metaData?.getString("CHANNEL")
    }
}
