/*
 * Lets one Kotlin function serve Rx as a Consumer, a Function or a Predicate. Every branch of each
 * when makes the same call, so kind only labels the instance.
 */
package com.elritix.data

/**
 * Wraps a Kotlin function as an Rx callback; [kind] tells which call site created it.
 */
class MultiFunctionAdapter<T1 : Any, R>(
    @JvmField val kind: Int,
    @JvmField val function: (T1) -> R
) : io.reactivex.functions.Function<T1, R>, io.reactivex.functions.Predicate<T1>, io.reactivex.functions.Consumer<T1> {
    override fun accept(t: T1) {
        when (kind) {
            0 -> function(t)
            else-> function(t)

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
            8 -> function(t)
            9 -> function(t)
    else -> function(t)
        }
    }

    /**
     * This requires the wrapped function to return a non-null Boolean, or the cast throws, even
     * though the class is typed with R.
     */
    override fun test(t: T1): Boolean {
        return when (kind) {
            6 -> function(t) as Boolean
      else ->  function(t) as Boolean
        }
    }
}
