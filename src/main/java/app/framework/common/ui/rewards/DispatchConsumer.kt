package app.framework.common.ui.rewards

import io.reactivex.functions.Consumer

/**
 * Wraps a Kotlin function as a Consumer consumer, tagged with a kind.
 */
class DispatchConsumer(val kind: Int, val accept: Function1<Any?, Unit>) : Consumer<Any?> {
    // Every kind forwards the item to the wrapped function.
    override fun accept(item: Any?) {
        when (kind) {
            0 -> accept.invoke(item)
            else -> accept.invoke(item)
        }
    }
}
