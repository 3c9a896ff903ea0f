/*
 * Wraps a Kotlin function as an RxJava mapper; whatever kind holds, apply returns the function's
 * result for the given value.
 */
package app.framework.common.ui.reader

import io.reactivex.functions.Function

class ReaderFunctionMapper(private val kind: Int, private val function: Function1<Any?, Any?>) :
    Function<Any?, Any?> {
    override fun apply(value: Any): Any? {
        when (kind) {
            else -> return function.invoke(value)
        }
    }
}
