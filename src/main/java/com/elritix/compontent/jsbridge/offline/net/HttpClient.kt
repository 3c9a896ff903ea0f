package com.elritix.compontent.jsbridge.offline.net

import app.offline.AppGlobals
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpClient {

    /**
     * Built on first get, so each HttpClient owns one OkHttpClient reused for later requests.
     */
    val okClient = lazy { OkHttpClient.Builder().build() }

    fun get(
        url: String,
        callback: Callback
    ) {
        val request: Request = Request.Builder()
            .url(url)
            .addHeader("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            .addHeader("User-Agent", AppGlobals.UA)
            .addHeader("X-App-Version", AppGlobals.APP_VERSION)
            .addHeader("X-App-Fc", AppGlobals.APP_FC)
            .addHeader("Device-Uuid", AppGlobals.DEVICE_ID)
            .addHeader("Accept-Language", AppGlobals.LANG)
            .addHeader("X-TIMEZONE", AppGlobals.TIMEZONE)
            .addHeader("X-OPERATOR", AppGlobals.OPERATOR_INFO)
            .build()
        // Asynchronous; the callback runs on an OkHttp worker thread, not the caller's.
        okClient.value.newCall(request)
            .enqueue(callback)
    }

}
