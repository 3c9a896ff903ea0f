/*
 * Wraps a Kotlin function as an RxJava Consumer; accept ignores selector.
 */
package app.framework.common.ui.mine

import io.reactivex.functions.Consumer

class ConsumerWrapper<T>(val selector: Int, private val handler: (T) -> Unit) :
    Consumer<T> {
    override fun accept(t: T) {
        handler(t)
    }
}
