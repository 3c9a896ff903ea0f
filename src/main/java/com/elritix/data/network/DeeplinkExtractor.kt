/*
 * Reads the deeplink entry, returning an empty string when the key is absent.
 */
package com.elritix.data.network

/**
 * Extract deeplink.
 */
internal object DeeplinkExtractor : (Map<String, String>) -> String {

    override fun invoke(map: Map<String, String>): String = map["deeplink"] ?: ""
}
