package app.offline

import android.app.Application
import com.elritix.common.network.ApiClient
import java.io.File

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

    /** Base URL of the app's API, the one ApiClient sends its calls to. */
    val BASE_URL: String
        get() = ApiClient().baseUrl

    /** Root folder of the downloaded H5 offline packages, under the application's files folder. */
    val ROOT_DIR_PATH: String
        get() = File(application!!.filesDir, "h5_offline").absolutePath
}
