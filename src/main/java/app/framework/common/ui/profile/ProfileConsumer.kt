/*
 * Passes each RxJava value to handler, and every type value leads to the same call.
 */
package app.framework.common.ui.profile

class ProfileConsumer(private val type: Int, private val handler: (Any) -> Unit) : io.reactivex.functions.Consumer<Any> {
    override fun accept(it: Any) {
        when (type) {
            0 -> handler(it)
            else -> {
                handler(it)
            }
        }
    }
}
