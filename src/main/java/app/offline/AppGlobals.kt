package app.offline

import android.app.Application

/**
 * Process-wide values that stay null until set, except apiVersion, which defaults to "1".
 */
object AppGlobals {
    var application: Application? = null
    var channel: String? = null
    var appId: String? = null
    var apiVersion: String = "1"
    var language: String? = null
    var userAgent: String? = null
    var region: String? = null
    var host: String? = null
    var token: String? = null
    var allowedHosts: Set<String>? = null
    var cacheDir: String? = null
}
