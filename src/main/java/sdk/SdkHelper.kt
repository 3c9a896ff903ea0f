package sdk

import android.content.Context
import com.facebook.FacebookSdk

/**
 * Initialises the sign-in SDKs once, before the login screen offers them; later calls do nothing.
 */
class SdkHelper private constructor() {
    private var initialized = false

    fun init(context: Context) {
        if (initialized) return
        initialized = true
        if (!FacebookSdk.isInitialized()) {
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(context.applicationContext)
        }
    }

    companion object {
        val instance: SdkHelper by lazy { SdkHelper() }
    }
}
