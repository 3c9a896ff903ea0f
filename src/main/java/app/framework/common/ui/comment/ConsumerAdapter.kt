/*
 * Adapts a plain Kotlin callback to RxJava's Consumer interface, handing each emitted value, null
 * included, straight to that callback.
 */
package app.framework.common.ui.comment

import io.reactivex.functions.Consumer

class ConsumerAdapter(
    private val type: Int,
    private val function: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        // 按类型将收到的数据交给对应的回调
        when (type) {
            // Every type calls the function directly.
            0 -> function(value)
            1 -> function(value)
            else -> function(value)
        }
    }
}
