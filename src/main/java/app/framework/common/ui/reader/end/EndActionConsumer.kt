package app.framework.common.ui.reader.end

import reactive.Consumer

class EndActionConsumer(
    val selector: Int,
    val callback: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        // Selector 0 goes through FetchEndPageBookDisposable; any other value invokes the callback
        // directly.
        when (selector) {
            0 -> FetchEndPageBookDisposable.forwardToLambda0(callback, value)
            1 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
