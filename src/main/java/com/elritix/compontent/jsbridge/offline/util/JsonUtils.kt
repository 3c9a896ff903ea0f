/*
 * Supplies the module's private sp_h5_offline preferences file and converts JSON arrays of offline
 * entries into OfflineModel lists. The preferences and the parsing share no state.
 */
package com.elritix.compontent.jsbridge.offline.util

import android.content.Context
import android.content.SharedPreferences
import app.offline.AppGlobals
import model.OfflineModel
import org.json.JSONArray
import org.json.JSONException

object JsonUtils {
    /**
     * Opened on first use, so AppGlobals.application must be set before then.
     */
    @get:JvmName("lazySharedPreferences")
    private val sharedPreferences by lazy {
        // Kotlin's lazy is synchronized by default, so concurrent first accesses open the
        // preferences only once.
        AppGlobals.application!!.getSharedPreferences(
            "sp_h5_offline",
            Context.MODE_PRIVATE
        )
    }

    /**
     * The first call here triggers the lazy open above.
     */
    fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences
    }

    /**
     * Reads update_time, name, url and size from each element, and reads filePath only when
     * hasFilePath is true. Otherwise each model gets a null filePath.
     */
    fun parseModels(jsonArray: JSONArray, hasFilePath: Boolean): ArrayList<OfflineModel> {
        val results = ArrayList<OfflineModel>()
        try {
            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(i)
                val updateTime: Int = jsonObject.getInt("update_time")
                val name: String = jsonObject.getString("name")
                val url: String = jsonObject.getString("url")
                val size: Long = jsonObject.getLong("size")
                var filePath: String? = null
                if (hasFilePath) {
                    filePath = jsonObject.getString("filePath")
                }
                results.add(
                    OfflineModel(updateTime, name, url, size, filePath)
                )
            }
        } catch (e: JSONException) {
            // Parsing stops at the first element with a missing or mistyped field, but the models
            // built before it are kept. A failure at index 2 therefore returns a list of two.
            e.printStackTrace()
        }
        return results
    }
}
