package com.elritix.data

import entity.BookEntity
import ie.t_2
import ie.x_2

internal class BookOrFallback(private val book: BookEntity?) : (Throwable) -> x_2<out BookEntity> {
    override fun invoke(it: Throwable): x_2<out BookEntity> {
        // With a book the error is dropped; without one, the throwable goes on.
        return if (book != null) t_2.f(book) else t_2.e(it)
    }
}
