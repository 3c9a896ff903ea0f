package group.deny.app.util

import android.content.Context

object AppUtils {
    /**
     * When this device started using the app (its first install), in milliseconds; the store feed
     * treats the first day after it as a new user's.
     */
    @JvmStatic
    fun getRegisterTime(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
}
