package wordbreak

import java.util.Locale

/**
 * Where the word patterns of a language come from: the platform's word rules for that locale.
 */
object BreakPatterns {
    object Source {
        fun pattern(lang: String): Locale = Locale.forLanguageTag(lang)
    }
}
