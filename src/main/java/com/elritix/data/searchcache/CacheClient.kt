/*
 * Adds a Moshi serializer, built once on first access, to the CacheTimestamps base.
 */
package com.elritix.data.searchcache

import android.content.Context
import com.squareup.moshi.Moshi
import preferences.CacheTimestamps

class CacheClient(context: Context) : CacheTimestamps(context) {
    val serializer by lazy {
        Moshi.Builder().build()
    }
}
