package com.dorlarex.wz.bean

/** The backend's JSON answer. */
data class BaseEntity(val status: Int = 0, val msg: String? = null) {
    enum class StatusEnum(val code: Int) { SUCCESS(200) }
}
