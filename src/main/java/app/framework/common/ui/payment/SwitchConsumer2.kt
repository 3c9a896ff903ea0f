package app.framework.common.ui.payment

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer, keeping selector readable by callers.
 */
class SwitchConsumer2<T>(val selector: Int, private val function: (T) -> Unit): Consumer<T> {

    override fun accept(data: T) {
        // Every selector forwards the value to the wrapped function.
        function(data)
    }
}
