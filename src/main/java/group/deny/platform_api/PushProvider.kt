/*
 * Holds push platform providers and, when asked, fetches a token from each one and passes it with
 * the provider's key to the callback, all on the main thread.
 */
package group.deny.platform_api

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PushProvider {
  interface PlatformProvider {
    fun onRegistered(context: Context)

    fun onMessagesReceived(context: Context, messages: List<String>)

    suspend fun fetchToken(): String

    fun unregister(context: Context, vararg tags: String)
  }

  private val providers = mutableMapOf<String, PlatformProvider>()

  fun registerProvider(provider: PlatformProvider) {
    // Every provider is stored under the same key, so a later registration replaces the earlier
    // one and at most one provider is held.
    providers["Google"] = provider
  }

  @JvmStatic
  fun requestPushToken(context: Context, block: (type: String, token: String) -> Unit) {
    CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
      providers.forEach { (key, value) ->
        val token = value.fetchToken()
        block(key, token)
      }
    }
  }
}
