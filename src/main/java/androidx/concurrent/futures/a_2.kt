package androidx.concurrent.futures

import com.bumptech.glide.request.RequestOptions
import org.json.JSONObject

/** Small static helpers the app calls under this name: Glide options and a one-entry JSON object. */
object a_2 {
    /** Glide options showing [resId] while loading. */
    @JvmStatic
    fun d(resId: Int): RequestOptions = RequestOptions.placeholderOf(resId)

    /** A JSON object holding [value] under [key]. */
    @JvmStatic
    fun h(key: String, value: Any?): JSONObject = JSONObject().put(key, value)
}
