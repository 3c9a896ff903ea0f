/*
 * Adapts a Kotlin function to an RxJava Function. Both kind branches call the function with the
 * input.
 */
package com.elritix.data.transform

import io.reactivex.functions.Function

internal class SingleRefreshBalanceMapper<R>(
    val kind: Int,
    val function: (Any) -> R
) : Function<Any, R> {
    override fun apply(t: Any): R {
        return when (kind) {
            0 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

}
