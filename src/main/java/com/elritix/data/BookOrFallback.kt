/*
 * Error handler for a Single: it recovers with the held BookEntity when there is one, and
 * otherwise re-emits the same error unchanged.
 */
package com.elritix.data

import entity.BookEntity
import io.reactivex.Single
import io.reactivex.SingleSource

internal class BookOrFallback(private val book: BookEntity?) : (Throwable) -> SingleSource<out BookEntity> {
    override fun invoke(it: Throwable): SingleSource<out BookEntity> {
        return if (book != null) Single.just(book) else Single.error(it)
    }
}
