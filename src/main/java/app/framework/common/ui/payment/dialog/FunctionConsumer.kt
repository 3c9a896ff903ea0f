package app.framework.common.ui.payment.dialog

import io.reactivex.functions.Consumer

/**
 * Consumer that forwards each value to [function]; [data] tells the call sites apart.
 */
class FunctionConsumer(val data: Int, val function: Function1<*, *>) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any?) {
        // The cast is unchecked. A value the function cannot take fails inside the call. Every
        // branch behaves the same.
        val invoker = function as (Any?) -> Any?
        when (data) {
            0 -> {
                invoker.invoke(o)
            }
            1 -> {
                invoker.invoke(o)
            }
            else -> {
                invoker.invoke(o)
            }
        }
    }
}
