package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store, kept in the platform's SharedPreferences. Every cache client is one,
 * and the last one built is the instance the static callers reach; all of them share one file.
 */
open class CacheTimestamps(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("cache_timestamps", Context.MODE_PRIVATE)

    init {
        instance = this
    }

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun getInt(defaultValue: Int, key: String): Int = prefs.getInt(key, defaultValue)

    fun put(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun putLong(value: Long, key: String) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        @Volatile
        private var instance: CacheTimestamps? = null

        /**
         * Fails until the first cache client has been built (RepositoryProvider.inject does that).
         */
        @JvmStatic
        fun getInstance(): CacheTimestamps =
            instance ?: throw IllegalStateException("CacheTimestamps used before inject()")
    }
}
