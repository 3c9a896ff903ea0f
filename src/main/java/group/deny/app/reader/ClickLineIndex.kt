package group.deny.app.reader

import reader.TextLine

/**
 * Compares a line with the tapped y position: 0 when the line covers it,
 * 1 when the line lies below it and -1 when it lies above it.
 */
internal class ClickLineIndex(private val y: Float, private val chapter: ChapterItem): (TextLine) -> Int {

    override fun invoke(line: TextLine): Int {
        return when {
            // Both bounds are inclusive; with extraSpace 100 and lineHeight 20, y from 100 to 120
            // matches.
            line.extraSpace <= y && line.extraSpace + chapter.lineHeight >= y -> 0
            line.extraSpace > y -> 1
            else -> -1
        }
    }

}
