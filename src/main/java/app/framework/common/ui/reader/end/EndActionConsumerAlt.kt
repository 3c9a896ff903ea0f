/*
 * Wraps a Kotlin function as an RxJava Consumer, handing every emitted value, including null,
 * straight to callback.
 */
package app.framework.common.ui.reader.end

import io.reactivex.functions.Consumer

class EndActionConsumerAlt(
    val selector: Int,
    val callback: (Any?) -> Unit
    ) : Consumer<Any?>
{
    override fun accept(value: Any?) {
        // Every selector calls the callback directly.
        when (selector) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
