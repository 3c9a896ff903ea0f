/*
 * Adds the lang query parameter, a fixed set of client headers from ApiConfig and the current
 * authorization to each request. It then estimates the local clock offset from the response's Date
 * header, assuming the server stamped it halfway through the round trip.
 */
package com.elritix.common.network

import okhttp3.Interceptor
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class HeaderInterceptor : Interceptor {

    // unit seconds
    var timeOffset: Long = 0

    /**
     * Sent as the Authorization header on every request; it is empty until something sets it.
     */
    var authorization = ""

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .addQueryParameter("lang", ApiConfig.LANG)
            .build()
        val original = request.newBuilder()
            .header("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            .header("User-Agent", ApiConfig.UA)
            .header("X-App-Version", ApiConfig.APP_VERSION)
            .header("X-App-Fc", ApiConfig.fc)
            .header("X-App-MediaSource", ApiConfig.mediaSource)
            .header("X-App-BuildChannel", ApiConfig.buildChannel)
            .header("Authorization", authorization)
            .header("Device-Uuid", ApiConfig.DEVICE_ID)
            .header("Accept-Language", ApiConfig.LANG)
            .header("X-TIMEZONE", ApiConfig.TIMEZONE)
            .header("X-OPERATOR", ApiConfig.OPERATOR_INFO)
            .url(url)
            .build()

        val nanoTime = System.nanoTime()
        val proceed = chain.proceed(original)
        val duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime)
        proceed.header("Date")?.let {
            // A Date value that fails to parse leaves the previous offset unchanged.
            try {
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                val date = format.parse(it)
                // Adds half the round trip to the server time, so Date 12:00:00 with a 400 ms
                // duration gives 12:00:00.200.
                val serverTm = date.time + duration / 2
                val localTm = System.currentTimeMillis()
                // Positive when the local clock is ahead. Integer division truncates toward zero,
                // so a 1.9 s gap gives 1.
                timeOffset = (localTm - serverTm) / 1000
            } catch (e: Exception) {
            }
        }
        return proceed
    }
}
