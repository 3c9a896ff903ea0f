package com.elritix.data

import me.i_2
import me.k_2

@Suppress("UNCHECKED_CAST")
class MapPredicate(val mode: Int, val function: Function1<*, *>) : i_2<Any?, Any?>, k_2<Any?> {

    override fun apply(o: Any?): Any? {
        return (function as Function1<Any?, Any?>).invoke(o)
    }

    /**
     * The result is cast to Boolean, so function must return one when used as a predicate.
     */
    override fun test(o: Any?): Boolean {
        return (function as Function1<Any?, Any?>).invoke(o) as Boolean
    }
}
