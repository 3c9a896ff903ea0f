package app.framework.common.ui.mine

import me.g_2

class ConsumerWrapper<T>(val selector: Int, private val handler: (T) -> Unit) :
    g_2<T> {
    /**
     * Passes every value straight to handler; selector plays no part.
     */
    override fun accept(t: T) {
        handler(t)
    }
}
