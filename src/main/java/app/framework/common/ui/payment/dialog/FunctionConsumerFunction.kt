package app.framework.common.ui.payment.dialog

import me.g_2
import me.i_2
import order.OrderSource
import resource.Resource

/**
 * Consumer and mapper that both forward to [function]; [data] tells the call sites apart.
 */
class FunctionConsumerFunction(val data: Int, val function: Function1<*, *>) : g_2<Any?>, i_2<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any?) {
        // The cast is unchecked. All branches make the same call, so data does not change what
        // accept does.
        val invoker = function as (Any?) -> Any?
        when (data) {
            0 -> {
                invoker.invoke(o)
            }
            1 -> {
                invoker.invoke(o)
            }
            2 -> {
                invoker.invoke(o)
            }
            else -> {
                invoker.invoke(o)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): Any? {
        // For data 0 the result is returned unchecked. Data 1 must produce an OrderSource, and any
        // other value must produce a Resource. Otherwise the cast throws ClassCastException.
        val invoker = function as (Any?) -> Any?
        return when (data) {
            0 -> invoker.invoke(o)
            1 -> invoker.invoke(o) as OrderSource
            else -> invoker.invoke(o) as Resource
        }
    }
}
