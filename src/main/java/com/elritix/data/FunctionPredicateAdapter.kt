package com.elritix.data

/**
 * Wraps a Kotlin function as an Rx mapper or predicate; [kind] tells which call site created it.
 */
class FunctionPredicateAdapter<T1 : Any, R>(
    @JvmField val kind: Int,
    @JvmField val function: (T1) -> R
) : io.reactivex.functions.Function<T1, R>, io.reactivex.functions.Predicate<T1> {
    /**
     * Every kind, listed or not, calls function identically.
     */
    override fun apply(t: T1): R {
        return when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            4 -> function(t)
            5 -> function(t)
            7 -> function(t)
            8 -> function(t)
            9 -> function(t)
            10 -> function(t)
            else -> function(t)
        }
    }

    /**
     * Ignores kind and casts the result to Boolean; a non-Boolean result throws
     * ClassCastException.
     */
    override fun test(t: T1): Boolean {
        return function(t) as Boolean
    }
}
