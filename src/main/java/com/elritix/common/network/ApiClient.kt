/*
 * Builds one Retrofit instance for the API base URL and hands out service implementations from it.
 * The OkHttp client first runs the shared header interceptor and then a logging interceptor.
 * Retrofit decodes bodies with Moshi and wraps calls in RxJava 2 types that subscribe on the io
 * scheduler. The client and Retrofit are built lazily, on the first create call.
 */
package com.elritix.common.network

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.squareup.moshi.Moshi
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

class ApiClient {

    // The system property fingerread.api.url, when set, points every call at another server.
    val baseUrl = System.getProperty("fingerread.api.url") ?: "https://api.books.example/"

    /**
     * Held as a Lazy so other code in the module can reach the same interceptor instance that the
     * client uses.
     */
    internal val mHeaderInterceptor = lazy {
        HeaderInterceptor()
    }

    private val httpClient by lazy {
        OkHttpClient.Builder().apply {
            interceptors().apply {
                add(mHeaderInterceptor.value)
                val logInterceptor = HttpLoggingInterceptor { message ->
                    var loggingMsg = message
                    while (loggingMsg.length > 4 * 496) {
                        val part = loggingMsg.substring(0, 4 * 496)
                        loggingMsg = loggingMsg.substring(4 * 496)
                    }
                }
                // At level NONE the logging interceptor passes no messages to the handler above.
                logInterceptor.level = HttpLoggingInterceptor.Level.NONE
                add(logInterceptor)
            }
        }.build()
    }

    private val retrofit by lazy {
        Retrofit.Builder().apply {
            client(httpClient)
            baseUrl(baseUrl)
            addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
            )
        }.build()
    }

    fun <T> create(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }
}
