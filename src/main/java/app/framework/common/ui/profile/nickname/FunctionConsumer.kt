/*
 * Wraps a Kotlin function as an RxJava Consumer, forwarding each item.
 */
package app.framework.common.ui.profile.nickname

import io.reactivex.functions.Consumer

class FunctionConsumer(val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
