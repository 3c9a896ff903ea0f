/*
 * Holds one HttpClient in a read-only property.
 */
package com.elritix.compontent.jsbridge.offline.net

class HttpClientHolder(val httpClient: HttpClient)
