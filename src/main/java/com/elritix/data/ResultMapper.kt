package com.elritix.data

import io.reactivex.functions.Function

/**
 * The cast is unchecked because of erasure, so a wrong input type fails inside function rather
 * than here.
 */
@Suppress("UNCHECKED_CAST")
class ResultMapper<T, R>(
    val caseIndex: Int,
    val function: Function1<T, R>
) : Function<Any?, Any?> {
    // Every case forwards to the wrapped function; caseIndex only tells the call sites apart.
    override fun apply(t: Any): Any? {
        return function(t as T)
    }
}
