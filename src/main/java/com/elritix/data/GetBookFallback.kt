/*
 * Recovers from an error by emitting a book entity fixed at construction, or passes the error on
 * when none was given.
 */
package com.elritix.data

import entity.BookEntity
import io.reactivex.Single
import io.reactivex.SingleSource

internal class GetBookFallback(private val book: BookEntity?) : (Throwable) -> SingleSource<out BookEntity> {
    override fun invoke(it: Throwable): SingleSource<out BookEntity> {
        // Inside let, `it` is the book. After the elvis, `it` is the Throwable again.
        return book?.let {
            Single.just(it)
        } ?: Single.error(it)
    }
}
