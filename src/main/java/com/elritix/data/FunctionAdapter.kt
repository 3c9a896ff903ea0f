/*
 * Lets one Kotlin function be used by Rx either as a Consumer, where accept calls it and drops the
 * result, or as a Function, where apply returns its result. Every branch of both when expressions
 * makes the same call, so kind never changes behaviour.
 */
package com.elritix.data

/**
 * Wraps a Kotlin function as an Rx callback; [kind] tells which call site created it.
 */
class FunctionAdapter<T1 : Any, R>(
    @JvmField val kind: Int,
    @JvmField val function: (T1) -> R
) : io.reactivex.functions.Consumer<T1>, io.reactivex.functions.Function<T1, R> {
    override fun accept(t: T1) {
        when (kind) {
            0 ->  function(t)
    else ->  function(t)
        }
    }

    override fun apply(t: T1): R {
        return when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            4 -> function(t)
            5 -> function(t)
            6 -> function(t)
            7 -> function(t)
            8 -> function(t)
            9 -> function(t)
            10 -> function(t)
            11 -> function(t)
            12 -> function(t)
            13 -> function(t)
            14 -> function(t)
            15 -> function(t)
    else -> function(t)
        }
    }
}
