/*
 * Sends asynchronous GET requests that carry fixed app and device headers read from ApiConfig, and
 * passes the outcome to the caller's OkHttp Callback, such as DownloadCallback.
 */
package com.elritix.compontent.jsbridge.offline.net

import com.elritix.common.network.ApiConfig
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpClient {

    /**
     * The client is built on the first get and reused by later calls on this instance.
     */
    val okClient = lazy { OkHttpClient.Builder().build() }

    fun get(
        url: String,
        callback: Callback
    ) {
        val request: Request = Request.Builder()
            .url(url)
            .addHeader("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            .addHeader("User-Agent", ApiConfig.UA)
            .addHeader("X-App-Version", ApiConfig.APP_VERSION)
            .addHeader("X-App-Fc", ApiConfig.fc)
            .addHeader("Device-Uuid", ApiConfig.DEVICE_ID)
            .addHeader("Accept-Language", ApiConfig.LANG)
            .addHeader("X-TIMEZONE", ApiConfig.TIMEZONE)
            .addHeader("X-OPERATOR", ApiConfig.OPERATOR_INFO)
            .build()
        // enqueue returns at once, and the callback runs later on an OkHttp thread.
        okClient.value.newCall(request)
            .enqueue(callback)
    }

}
