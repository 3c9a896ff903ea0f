/*
 * Reads whether the user limits ad tracking and records the inverse as the "is_allow_track"
 * profile property through the analytics client, if one exists.
 */
package group.deny.app.analytics

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

suspend fun putPushEnableAndAllowTrack(context: Context) {
    // The advertising ID lookup blocks, so it runs on the IO dispatcher.
    val allowTrack = withContext(Dispatchers.IO) {
        isAllowTrack(context)
    }
    try {
        val properties = JSONObject()
        properties.put("is_allow_track", allowTrack)

        AnalyticsTracker.sensorsApi?.profileSet(properties)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

private fun isAllowTrack(context: Context): Boolean {
    return try {
        !AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
    } catch (e: Exception) {
        false
    }
}
