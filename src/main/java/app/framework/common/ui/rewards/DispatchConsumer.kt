package app.framework.common.ui.rewards

import me.g_2

/**
 * Wraps a Kotlin function as a g_2 consumer, tagged with a kind.
 */
class DispatchConsumer(val kind: Int, val accept: Function1<Any?, Unit>) : g_2<Any?> {
    // Every kind forwards the item to the wrapped function.
    override fun accept(item: Any?) {
        when (kind) {
            0 -> accept.invoke(item)
            else -> accept.invoke(item)
        }
    }
}
