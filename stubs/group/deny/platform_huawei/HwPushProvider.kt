// Stand-in for the Huawei push provider of the app's Huawei platform module (that module and
// Huawei's push service are not available here). Written from PushProvider.PlatformProvider: it
// joins no topics and has no token.
package group.deny.platform_huawei

import android.content.Context
import group.deny.platform_api.PushProvider

class HwPushProvider : PushProvider.PlatformProvider {
    override fun onRegistered(context: Context) {}

    override fun onMessagesReceived(context: Context, messages: List<String>) {}

    /** No push service, so no token. */
    override suspend fun fetchToken(): String = ""

    override fun unregister(context: Context, vararg tags: String) {}
}
