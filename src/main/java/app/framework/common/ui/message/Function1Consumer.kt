/*
 * Wraps a Kotlin (Any) -> Unit function as an RxJava Consumer.
 */
package app.framework.common.ui.message

import io.reactivex.functions.Consumer

class Function1Consumer(private val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
