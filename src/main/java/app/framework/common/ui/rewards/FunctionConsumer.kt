package app.framework.common.ui.rewards

import io.reactivex.functions.Consumer

/**
 * Wraps a Kotlin function as a Consumer consumer, passing each item unchanged.
 */
class FunctionConsumer(val accept: Function1<Any?, Unit>) : Consumer<Any?> {
    override fun accept(item: Any?) {
        accept.invoke(item)
    }
}
