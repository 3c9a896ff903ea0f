package app.framework.common.ui.rewards

import ie.x_2
import me.g_2
import me.i_2

class ConsumerFunctionAdapter(val accept: (Any?) -> Any?) : g_2<Any?>,
    i_2<Any?, Any?> {
    override fun accept(item: Any?) {
        accept.invoke(item)
    }

    /**
     * The result is cast to x_2; a null or other result fails the cast.
     */
    override fun apply(item: Any?) = accept.invoke(item) as x_2
}
