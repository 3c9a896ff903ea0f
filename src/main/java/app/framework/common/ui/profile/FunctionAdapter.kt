/*
 * Lets one Kotlin function serve as both an RxJava Function and Consumer. Every branch calls the
 * same function with the item, so index 0 and index 99 behave alike.
 */
package app.framework.common.ui.profile

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FunctionAdapter<T : Any>(val index: Int, val function: (Any) -> T) : Function<Any, T>,
    Consumer<Any> {
    /**
     * Runs the function only for its side effects and drops the returned T.
     */
    override fun accept(t: Any) {
        when (index) {
             0 -> function(t)
             else -> function(t)
        }
    }

    override fun apply(t: Any): T {
        return when (index) {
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
}
