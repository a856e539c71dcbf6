package com.gartebex.data.network

/**
 * Exception thrown when HIVE Api returns
 */
data class HiveApiException(val code: Int, override val message: String) : RuntimeException()
