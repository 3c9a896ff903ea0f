/*
 * Stores string lists as JSON in the shared CacheTimestamps instance, under keys prefixed with the
 * language held in the "system:lang" entry. saveWords writes the list and the current epoch
 * milliseconds, and loadWords reads both back from the same composed keys, so the two methods must
 * keep matching key formats.
 */
package com.elritix.data.searchcache

import preferences.CacheTimestamps
import app.json.fromJsonList
import app.json.toJsonList

class SearchWordCache(val client: CacheClient) {
    companion object {
        private const val PREF_KEY_SYSTEM_LANG = "system:lang"
        private const val PREF_KEY_SECTION = "section"
    }

    fun loadWords(key: String): Pair<Long, List<String>> {
        val lang = loadString(PREF_KEY_SYSTEM_LANG)
        val wordJsons = loadString("$lang:$key")
        // A blank or missing entry gives time 0 and an empty list. For example, lang en and key
        // recent read en:recent and en:recent:time.
        return if (wordJsons.isBlank()) {
            Pair(0L, emptyList())
        } else {
            val words = client.serializer.fromJsonList(String::class.java, wordJsons)
            Pair(
                CacheTimestamps.getInstance().getLong("$lang:$key:time"),
                words ?: emptyList()
            )
        }
    }

    fun getSection(): Int {
        return CacheTimestamps.getInstance().getInt(1, PREF_KEY_SECTION)
    }

    /**
     * Overwrites any earlier list for this key and refreshes its timestamp.
     */
    fun saveWords(key: String, words: List<String>) {
        val lang = loadString(PREF_KEY_SYSTEM_LANG)
        val loadJsonString =
            client.serializer.toJsonList(String::class.java, words)
        CacheTimestamps.getInstance().putString("$lang:$key", loadJsonString)
        CacheTimestamps.getInstance().putLong(System.currentTimeMillis(), "$lang:$key:time")
    }

    fun loadString(key: String): String {
        return CacheTimestamps.getInstance().getString(key, "") ?: ""
    }
}
