/*
 * Extends CacheTimestamps with a Moshi instance that is built only on first access.
 */
package com.elritix.data.preference.cache

import android.content.Context
import preferences.CacheTimestamps
import com.squareup.moshi.Moshi

class CacheClient(context: Context) :
    CacheTimestamps(context) {

    val serializer by lazy { Moshi.Builder().build() }
}
