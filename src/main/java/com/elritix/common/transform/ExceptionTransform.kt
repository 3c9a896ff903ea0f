/*
 * Converts any Throwable into a ResolvedErrorException and relays selected server messages to
 * listeners. toResolvedError chooses the code by exception type. For an HttpException it parses
 * the error body with ErrorModelJsonAdapter, and codes 5003 to 5999 are also pushed into the
 * shared subject that registerExpiredCallback subscribes to.
 */
@file:JvmName("ExceptionTransform")

package com.elritix.common.transform

import app.model.Message
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.elritix.common.exception.ErrorModelJsonAdapter
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.model.MessageModel
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import commonmapper.toMessage
import retrofit2.HttpException

/**
 * Built once on first use, then shared by every HTTP error parse.
 */
private val serializer = lazy { Moshi.Builder().build() }

fun toResolvedError(e: Throwable): ResolvedErrorException {
    e.printStackTrace()
    return when (e) {
        is JsonDataException -> ResolvedErrorException(ResolvedErrorException.ERROR_JSON, e.message ?: "UNKNOWN ERROR", ResolvedErrorException.ERROR_JSON, e)
        is HttpException -> {
            try {
                val body = e.response()?.errorBody()?.string() ?: ""
                val model =
                    ErrorModelJsonAdapter(serializer.value)
                        .fromJson(body)

                model?.let {
                    // Codes in this range are also pushed to the message listeners
                    if (it.code in 5003 until 6000)
                        messageSubject.onNext(MessageModel(it.code, it.desc))
                    // Keeps the server's code and description, with the HTTP status as the third
                    // argument. For example, a 400 reply whose body carries code 5010 yields code
                    // 5010 and also notifies listeners.
                    ResolvedErrorException(it.code, it.desc, e.code())
                } ?: ResolvedErrorException(ResolvedErrorException.ERROR_UNKNOWN, "UNKNOWN SYSTEM ERROR")
            } catch (ex: Exception) {
                // Any failure while reading or parsing the body becomes the generic unknown error,
                // and the cause is dropped.
                ResolvedErrorException(ResolvedErrorException.ERROR_UNKNOWN, "UNKNOWN SYSTEM ERROR")
            }
        }
        is IOException ->
            ResolvedErrorException(ResolvedErrorException.ERROR_NETWORK, "SERVER CONNECTION FAILED", ResolvedErrorException.ERROR_NETWORK)
        is ResolvedErrorException ->
            e
        else ->
            ResolvedErrorException(ResolvedErrorException.ERROR_UNKNOWN, e.message ?: "UNKNOWN ERROR", ResolvedErrorException.ERROR_UNKNOWN)
    }
}

/**
 * Messages sent by the server; listeners get at most one every 5 seconds
 */
private val messageSubject: PublishSubject<MessageModel> = PublishSubject.create()

/**
 * Each call creates its own throttled subscription, and the caller must dispose the returned
 * Disposable to stop receiving messages.
 */
fun registerExpiredCallback(action: (Message) -> Unit): Disposable =
    messageSubject.hide()
        .throttleFirst(5, TimeUnit.SECONDS)
        .doOnNext {
            action(it.toMessage())
        }
        .subscribe()
