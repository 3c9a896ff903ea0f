package com.elritix.data.transform

import io.reactivex.functions.Function

/**
 * With a nonzero kind, a non-function argument throws ClassCastException when apply runs.
 */
internal class RefreshBalanceMapper<R>(
    val argument: Any,
    val kind: Int
) : Function<Any, R> {
    // Kind 0 returns the argument itself; any other kind applies the argument as a function.
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): R {
        return when (kind) {
            0 -> argument as R
            else -> {
                (argument as (Any) -> R).invoke(t)
            }
        }
    }

}
