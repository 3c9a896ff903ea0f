/*
 * Wraps one lambda so it can be passed as an Rx Function, Predicate or Consumer. Every kind branch
 * calls that same lambda with the value, so kind never changes the outcome; test casts the
 * lambda's result to Boolean and throws if it is anything else, null included.
 */
package app.framework.common.ui.download

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// kind selects which wrapped lambda this adapter stands for
class FunctionAdapter(private val kind: Int, private val function: (Any?) -> Any?) : Function<Any?, Any?>, Predicate<Any?>, Consumer<Any?> { override fun apply(value: Any): Any? { return when (kind) {
        2, 3, 4, 5, 6, 9, 10, 12, 13 -> function(value)
        0 -> function(value)
        11 -> function(value)
        8 -> function(value)
        15 -> function(value)
        16 -> function(value)
        else -> function(value)
    }
    }

    override fun accept(value: Any?) { when (kind) {
        0 -> { function(value)  }

        else -> { function(value)
        }}
    }

    override fun test(value: Any): Boolean { return when (kind) {
        1 -> function(value) as Boolean
        7 -> { function(value) as Boolean }
        else -> { function(value) as Boolean }}
    }
}
