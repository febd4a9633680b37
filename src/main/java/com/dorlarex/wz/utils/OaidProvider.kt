package com.dorlarex.wz.utils

/** Holds the device's OAID once the device's OAID service has supplied it. */
object OaidProvider {
    var oaid: String? = null
}
