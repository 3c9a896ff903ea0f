/*
 * RxJava consumer that hands each value to callback. Kind 0 expects a Pair and forwards its second
 * element; every other kind forwards the value unchanged.
 */
package app.framework.common.ui.reader

class ReaderCallbackConsumer(
    val kind: Int,
    val callback: (Any) -> Unit
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val pair = value as Pair<*, *>
                callback(pair.second as Any)
            }
            1, 2 -> callback(value)
            3 -> callback(value)
            else -> callback(value)
        }
    }
}
