package app.push

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import group.deny.platform_api.PushProvider
import kotlin.coroutines.suspendCoroutine

class PushTopicProvider : PushProvider.PlatformProvider {
  override fun onMessagesReceived(context: Context, topics: List<String>) {
    topics.forEach { topic ->
      FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }
  }

  override fun onRegistered(context: Context) {
    // Leaves the "debug" topic and joins "all"; neither request waits for the other to finish.
    FirebaseMessaging.getInstance().unsubscribeFromTopic("debug")
    FirebaseMessaging.getInstance().subscribeToTopic("all")
  }

  /**
   * Suspends until the token task completes; a failed fetch yields an empty string.
   */
  override suspend fun fetchToken(): String = suspendCoroutine { continuation ->
    FirebaseMessaging.getInstance().token
      .addOnCompleteListener(TaskResumeListener(continuation))
  }

  override fun unregister(context: Context, vararg topics: String) {
    // Builds a list that is never used.
    listOf(mutableListOf(1, 2, 3))
    topics.forEach { topic ->
      FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
    }
  }
}
