/*
 * A page is either empty or a text page holding laid-out lines and their measurements.
 */
package reader

sealed class Page {
    class EmptyPage : Page()

    data class TextPage(
        val indexOfPage: Int,
        val lines: List<TextLine>,
        val offsetInText: Int,
        val remainingSpace: Float,
        val totalHeight: Float
    ) : Page() {
        /**
         * Builds a placeholder text page with index -1, no lines and zero sizes.
         */
        constructor() : this(-1, emptyList(), 0, 0f, 0f)
    }
}
