/*
 * Adapts a Kotlin function to an RxJava Consumer; kind is stored, but every value takes the single
 * else branch and passes the item to the function.
 */
package app.framework.common.ui.reader

import io.reactivex.functions.Consumer

class ReaderActionConsumer2(private val kind: Int, private val function: Function1<Any?, Unit>) :
    Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            else -> function(t)
        }
    }
}
