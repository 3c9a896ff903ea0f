/*
 * Lets one Kotlin function serve as both an RxJava Consumer and an RxJava Function; kind has no
 * effect, since each when has only an else branch.
 */
package app.framework.common.ui.reader

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ReaderMultiConsumer(private val kind: Int, private val function: Function1<Any?, Unit>) :
    Consumer<Any?>, Function<Any?, Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            else -> function(value)
        }
    }

    @Throws(Exception::class)
    override fun apply(t: Any): Any? {
        // The cast is unchecked, so apply returns whatever the stored function actually returns at
        // runtime.
        when (kind) {
            else ->
                return (function as kotlin.jvm.functions.Function1<Any?, Any?>).invoke(t)
        }
    }
}
