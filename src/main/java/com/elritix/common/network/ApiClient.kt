package com.elritix.common.network

import calladapter.RxCallAdapterFactory
import com.squareup.moshi.Moshi
import converter.JsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import reactive.RxSchedulers
import retrofit2.Retrofit

class ApiClient {

    val baseUrl = "https://api.books.example/"

    /**
     * One instance is shared by every call, so timeOffset and authorization are shared too.
     */
    private val mHeaderInterceptor by lazy {
        HeaderInterceptor()
    }

    private val httpClient by lazy {
        OkHttpClient.Builder().apply {
            interceptors().apply {
                // Application interceptors run in order, so the added headers are present when
                // logging sees the request.
                add(mHeaderInterceptor)
                val logInterceptor = HttpLoggingInterceptor { message ->
                    var loggingMsg = message
                    // 4 * 496 = 1984 characters per chunk.
                    while (loggingMsg.length > 4 * 496) {
                        val part = loggingMsg.substring(0, 4 * 496)
                        loggingMsg = loggingMsg.substring(4 * 496)
                    }
                }
                // At NONE, requests pass through without being logged.
                logInterceptor.level = HttpLoggingInterceptor.Level.NONE
                add(logInterceptor)
            }
        }.build()
    }

    private val retrofit by lazy {
        Retrofit.Builder().apply {
            client(httpClient)
            baseUrl(baseUrl)
            addConverterFactory(JsonConverterFactory(Moshi.Builder().build()))
            addCallAdapterFactory(
                RxCallAdapterFactory(
                    RxSchedulers.defaultScheduler ?: throw NullPointerException("scheduler == null")
                )
            )
        }.build()
    }

    fun <T> create(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }
}
