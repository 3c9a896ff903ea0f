package com.elritix.common.network

/**
 * Holds process-wide values that HeaderInterceptor copies into every request; any lateinit value
 * still unset makes that request throw.
 */
object ApiConfig {
    lateinit var UA: String
    var fc: String = "1"
    var mediaSource: String = ""
    var buildChannel: String = ""
    lateinit var APP_VERSION: String
    lateinit var DEVICE_ID: String
    lateinit var LANG: String

    lateinit var TIMEZONE: String

    lateinit var OPERATOR_INFO: String
}
