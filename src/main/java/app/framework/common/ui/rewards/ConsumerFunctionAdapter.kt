package app.framework.common.ui.rewards

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ConsumerFunctionAdapter(val accept: (Any?) -> Any?) : Consumer<Any?>,
    Function<Any?, Any?> {
    override fun accept(item: Any?) {
        accept.invoke(item)
    }

    /**
     * The result is cast to SingleSource; a null or other result fails the cast.
     */
    override fun apply(item: Any) = accept.invoke(item) as SingleSource<*>
}
