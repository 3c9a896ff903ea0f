/*
 * Lets one Kotlin function serve as both an RxJava Function and a Predicate. For test, the
 * function must return a Boolean or the cast throws.
 */
package com.elritix.data

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

@Suppress("UNCHECKED_CAST")
class MapPredicate(val mode: Int, val function: Function1<*, *>) : Function<Any?, Any?>, Predicate<Any?> {

    override fun apply(o: Any): Any? {
        return (function as Function1<Any?, Any?>).invoke(o)
    }

    override fun test(o: Any): Boolean {
        return (function as Function1<Any?, Any?>).invoke(o) as Boolean
    }
}
