/*
 * Adapts an untyped Kotlin one-argument function to RxJava's Function interface. The cast is
 * unchecked, so a type mismatch shows up only when apply invokes it.
 */
package com.elritix.data

import io.reactivex.functions.Function

@Suppress("UNCHECKED_CAST")
class MapFunction(val mode: Int, val function: Function1<*, *>) : Function<Any?, Any?> {

    override fun apply(o: Any): Any? {
        // Every mode calls function directly.
        return when (mode) {
            0 -> (function as Function1<Any?, Any?>).invoke(o)
            else -> (function as Function1<Any?, Any?>).invoke(o)
        }
    }
}
