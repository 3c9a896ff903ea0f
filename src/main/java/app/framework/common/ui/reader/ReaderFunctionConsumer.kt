/*
 * Wraps a Kotlin function as an RxJava Consumer; kind is stored, but every value of it takes the
 * single else branch.
 */
package app.framework.common.ui.reader

import io.reactivex.functions.Consumer

class ReaderFunctionConsumer(private val kind: Int, private val function: Function1<Any?, Unit>) :
    Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            else -> function(value)
        }
    }
}
