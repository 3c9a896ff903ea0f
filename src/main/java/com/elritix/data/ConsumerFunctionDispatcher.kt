/*
 * Lets one Kotlin function act as both an RxJava Consumer and an RxJava Function, so the same
 * object can go to subscribe or to operators such as map.
 */
package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ConsumerFunctionDispatcher(val kind: Int, val function: Function1<Any?, Any?>) : Consumer<Any?>, Function<Any?, Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    /**
     * Every kind value, including those outside 0 to 13, reaches the same call, so the result is
     * always function(t) whatever kind holds.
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
            else -> function(t)
        }
}
