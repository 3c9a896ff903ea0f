package app.framework.common.ui.rewards

import me.g_2

/**
 * Wraps a Kotlin function as a g_2 consumer, passing each item unchanged.
 */
class FunctionConsumer(val accept: Function1<Any?, Unit>) : g_2<Any?> {
    override fun accept(item: Any?) {
        accept.invoke(item)
    }
}
