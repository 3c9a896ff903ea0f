/*
 * Extends CacheTimestamps with a Moshi instance that is built lazily, on first access only.
 */
package com.elritix.data.drawer.cache

import android.content.Context
import preferences.CacheTimestamps
import com.squareup.moshi.Moshi

class CacheClient(context: Context) :
    CacheTimestamps(context) {

    private val serializer by lazy { Moshi.Builder().build() }
}
