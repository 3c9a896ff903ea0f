package app.framework.common.ui.payment.dialog

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.SingleSource
import resource.Resource

/**
 * Consumer and mapper that both forward to [function]; [data] tells the call sites apart.
 */
class FunctionConsumerFunction(val data: Int, val function: Function1<*, *>) : Consumer<Any?>, Function<Any?, Any?> {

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
    override fun apply(o: Any): Any? {
        // For data 0 the result is returned unchecked. Data 1 must produce a SingleSource, and any
        // other value must produce a Resource. Otherwise the cast throws ClassCastException.
        val invoker = function as (Any?) -> Any?
        return when (data) {
            0 -> invoker.invoke(o)
            1 -> invoker.invoke(o) as SingleSource<*>
            else -> invoker.invoke(o) as Resource<*>
        }
    }
}
