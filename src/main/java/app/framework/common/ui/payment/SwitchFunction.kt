/*
 * Adapts a lambda into both an RxJava Function and a Consumer. Every selector value, in both
 * methods, calls the same lambda: apply returns its result and accept discards it.
 */
package app.framework.common.ui.payment

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class SwitchFunction<T : Any, R>(private val selector: Int, private val function: (T) -> R) : Function<T, R>, Consumer<T>{

    override fun accept(data: T) {
        when(selector) {
            0 -> {
                function(data)
            }
            else -> {
                function(data)
            }
        }
    }

    override fun apply(data: T): R {
        return when(selector) {
            0 -> {
                function(data)
            }
            1 -> {
                function(data)
            }
            else -> {
                function(data)
            }
        }
    }
}
