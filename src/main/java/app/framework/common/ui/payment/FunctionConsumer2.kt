/*
 * Adapts a Kotlin lambda into an RxJava Consumer by forwarding each accepted value unchanged.
 */
package app.framework.common.ui.payment

import io.reactivex.functions.Consumer

class FunctionConsumer2<T>(private val function: (T) -> Unit): Consumer<T> {

    override fun accept(data: T) {
        function.invoke(data)
    }
}
