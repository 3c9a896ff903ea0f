/*
 * Adapts a Kotlin function to RxJava's Function interface for operators such as map.
 */
package com.elritix.data

import io.reactivex.functions.Function

class FunctionDispatcher(val kind: Int, val function: Function1<Any?, Any?>) : Function<Any?, Any?> {

    /**
     * Each branch, and the else for kinds outside 0 to 15, calls function(t), so kind never
     * changes the returned value.
     */
    override fun apply(t: Any): Any? =
        when (kind) {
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
