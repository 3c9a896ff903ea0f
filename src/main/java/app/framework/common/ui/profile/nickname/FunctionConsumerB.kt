/*
 * Wraps a Kotlin function as an RxJava Consumer, passing each item straight through.
 */
package app.framework.common.ui.profile.nickname

import io.reactivex.functions.Consumer

class FunctionConsumerB(val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
