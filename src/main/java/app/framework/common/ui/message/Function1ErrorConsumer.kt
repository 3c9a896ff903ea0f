/*
 * Wraps a Kotlin Throwable handler as an RxJava Consumer, for doOnError callbacks.
 */
package app.framework.common.ui.message

import io.reactivex.functions.Consumer

class Function1ErrorConsumer(private val function: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        function(t)
    }
}
