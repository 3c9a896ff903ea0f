/*
 * RxJava consumer that hands each value to callback. Kind 0 expects a Pair and forwards its first
 * element; every other kind forwards the value unchanged.
 */
package app.framework.common.ui.reader

class ReaderSubscriptionConsumer(
    val kind: Int,
    val callback: (Any) -> Unit
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val pair = value as Pair<*, *>
                callback(pair.first as Any)
            }
            1, 2, 3 -> callback(value)
            4 -> callback(value)
            else -> callback(value)
        }
    }
}
