/*
 * Adapts a Kotlin lambda to an RxJava Consumer, forwarding each value.
 */
package group.deny.app.data.worker

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val callback: (T?) -> Unit) : Consumer<T> {

    override fun accept(t: T?) {
        callback(t)
    }
}
