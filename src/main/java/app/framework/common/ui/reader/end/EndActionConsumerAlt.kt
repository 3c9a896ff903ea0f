package app.framework.common.ui.reader.end

import reactive.Consumer

class EndActionConsumerAlt(
    val selector: Int,
    val callback: (Any?) -> Unit
    ) : Consumer<Any?>
{
    override fun accept(value: Any?) {
        // Only selector 0 differs, going through forwardToLambda1; any other selector calls the
        // callback directly.
        when (selector) {
            0 -> FetchEndPageBookDisposable.forwardToLambda1(callback, value)
            1 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
