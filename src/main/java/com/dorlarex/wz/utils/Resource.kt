/*
 * Pairs a load Status with its data or error message.
 */
package com.dorlarex.wz.utils

data class Resource<out T>(val status: Status, val data: T?, val message: String?)

enum class Status { LOADING, SUCCESS, ERROR }
