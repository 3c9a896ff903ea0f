/*
 * RxJava consumer that passes every value to its callback; all kinds, including unlisted ones,
 * take the same path, so kind does not change the outcome.
 */
package app.framework.common.ui.reader

class SwitchConsumer(
    private val kind: Int,
    private val callback: (Any) -> Unit
) : io.reactivex.functions.Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> callback(value)
            1, 2, 3 -> callback(value)
            4, 5, 6 -> callback(value)
            7 -> callback(value)
            else -> callback(value)
        }
    }
}
