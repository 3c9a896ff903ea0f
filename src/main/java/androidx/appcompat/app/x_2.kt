package androidx.appcompat.app

import org.json.JSONObject

/**
 * A small static helper the app calls under this name: the properties of an analytics event,
 * built from (value, key) pairs.
 */
object x_2 {
    /** A JSON object holding each value under the key that follows it. */
    @JvmStatic
    fun k(
        value1: String, key1: String,
        value2: String, key2: String,
        value3: String, key3: String,
        value4: String, key4: String
    ): JSONObject = JSONObject()
        .put(key1, value1)
        .put(key2, value2)
        .put(key3, value3)
        .put(key4, value4)
}
