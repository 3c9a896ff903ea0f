/*
 * Describes one word with its text position and its break, justify and hyphen flags.
 */
package reader

data class TextWord(
    val offsetInText: Int,
    val length: Int,
    val startOfParagraph: Boolean,
    val endOfParagraph: Boolean,
    val allowBreak: Boolean,
    val allowJustify: Boolean,
    val hyphen: Boolean,
    val text: CharSequence
) {
    /**
     * Declared in the body, so equality and copy ignore it.
     */
    var wordWidth = 0f
}
