package wordbreak

import java.text.BreakIterator
import java.util.Locale

/**
 * Splits a run of text into words for languages written without spaces (Thai). The pieces join
 * back into the input.
 */
class PatternMatcher private constructor(private val locale: Locale) {

    fun split(text: String): List<String> {
        val result = ArrayList<String>()
        val iterator = BreakIterator.getWordInstance(locale)
        iterator.setText(text)
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            result.add(text.substring(start, end))
            start = end
            end = iterator.next()
        }
        return result
    }

    companion object {
        private val instances = HashMap<Locale, PatternMatcher>()

        fun getInstance(locale: Locale): PatternMatcher = synchronized(instances) {
            instances.getOrPut(locale) { PatternMatcher(locale) }
        }
    }
}
