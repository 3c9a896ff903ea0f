package group.deny.reader

import java.text.BreakIterator
import java.util.Locale

/**
 * Line and word break opportunities in the codes of libunibreak, one per char, each telling
 * whether a break may follow that char. Line: 0 must break (a line feed, or the end of the text),
 * 1 may break, 2 no break, 3 inside a char (first half of a surrogate pair). Word: 0 break,
 * 1 no break, 2 inside a char. Computed with the platform's BreakIterator.
 */
object Unibreak {

    private fun localeOf(lang: String): Locale =
        if (lang.isEmpty()) Locale.getDefault() else Locale.forLanguageTag(lang)

    fun setLineBreakString(text: String, lang: String, breaks: ByteArray) {
        val length = text.length
        if (length == 0) return
        breaks.fill(2, 0, length)
        val iterator = BreakIterator.getLineInstance(localeOf(lang))
        iterator.setText(text)
        var boundary = iterator.next()
        while (boundary != BreakIterator.DONE) {
            if (boundary in 1..length) breaks[boundary - 1] = 1
            boundary = iterator.next()
        }
        for (i in 0 until length) {
            val c = text[i]
            when {
                Character.isHighSurrogate(c) && i + 1 < length && Character.isLowSurrogate(text[i + 1]) ->
                    breaks[i] = 3
                c == '\r' && i + 1 < length && text[i + 1] == '\n' -> breaks[i] = 2
                c == '\n' || c == '\r' || c == '\u2029' -> breaks[i] = 0
            }
        }
        breaks[length - 1] = 0
    }

    fun setWordBreaks(text: String, lang: String, breaks: ByteArray) {
        val length = text.length
        if (length == 0) return
        breaks.fill(1, 0, length)
        val iterator = BreakIterator.getWordInstance(localeOf(lang))
        iterator.setText(text)
        var boundary = iterator.next()
        while (boundary != BreakIterator.DONE) {
            if (boundary in 1..length) breaks[boundary - 1] = 0
            boundary = iterator.next()
        }
        for (i in 0 until length - 1) {
            if (Character.isHighSurrogate(text[i]) && Character.isLowSurrogate(text[i + 1])) breaks[i] = 2
        }
    }
}
