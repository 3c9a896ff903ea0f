/*
 * Adapts one Kotlin one-argument function to RxJava's Consumer, Function and Predicate, so the
 * same lambda can be passed wherever any of the three is expected. Every branch of apply and
 * accept, including else, calls function with t, so the outcome is the same for any kind value.
 */
package app.framework.common

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class Function1Wrapper<T : Any, R>(
    val kind: Int,
    val function: Function1<T, R>,
) : Consumer<T>, Function<T, R>, Predicate<T> {
    /**
     * Used as a Predicate, the function must return a Boolean; any other result makes this cast
     * throw a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(t: T): Boolean = function(t) as Boolean

    /**
     * Example: kind 3 and kind 99 both reach function(t) and return its value unchanged.
     */
    override fun apply(t: T): R = when (kind) {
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
        else -> function(t)
    }

    /**
     * The function's return value is discarded here.
     */
    override fun accept(t: T) {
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
            16 -> function(t)
            17 -> function(t)
            18 -> function(t)
            19 -> function(t)
            20 -> function(t)
            21 -> function(t)
            22 -> function(t)
            23 -> function(t)
            24 -> function(t)
            25 -> function(t)
            26 -> function(t)
            27 -> function(t)
            else -> function(t)
        }
    }
}
