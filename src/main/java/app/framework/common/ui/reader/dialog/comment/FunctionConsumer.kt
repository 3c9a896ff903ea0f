/*
 * Wraps a Kotlin lambda as an RxJava Consumer, so it can be passed where the library expects one,
 * such as a subscribe call.
 */
package app.framework.common.ui.reader.dialog.comment

import io.reactivex.functions.Consumer

class FunctionConsumer(private val kind: Int, val action: (payload: Any?) -> Unit) : Consumer<Any> {

    override fun accept(payload: Any?) {
        // Every kind, from 0 to 14 and any other value, invokes the same action with the payload
        // unchanged, so kind does not change behaviour.
        when (kind) {
            0 -> action.invoke(payload)
            1 -> action.invoke(payload)
            2 -> action.invoke(payload)
            3 -> action.invoke(payload)
            4 -> action.invoke(payload)
            5 -> action.invoke(payload)
            6 -> action.invoke(payload)
            7 -> action.invoke(payload)
            8 -> action.invoke(payload)
            9 -> action.invoke(payload)
            10 -> action.invoke(payload)
            11 -> action.invoke(payload)
            12 -> action.invoke(payload)
            13 -> action.invoke(payload)
            14 -> action.invoke(payload)
            else -> action.invoke(payload)
        }
    }
}
