/*
 * Describes one laid-out line of words with its text offset and width.
 */
package reader

data class TextLine(
    val words: List<TextWord>,
    val startOfParagraph: Boolean,
    val endOfParagraph: Boolean,
    val offsetInText: Int,
    val indexOfParagraph: Int,
    val width: Float
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var extraSpace: Float = 0f
}
