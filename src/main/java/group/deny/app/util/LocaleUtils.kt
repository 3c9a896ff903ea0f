/*
 * Converts between Locale objects, short language codes and the numeric language ids listed below.
 * toLocale and normalizeLocale collapse input onto a few app locales, falling back to US English,
 * while getLanguageId and buildLanguageIds produce numeric ids. applyLocale pushes the locale from
 * RepositoryProvider into a context's resources.
 */
package group.deny.app.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import app.framework.common.injection.RepositoryProvider
import java.util.Locale

/**
 * 1, 2--> Chinese, 7--> 'en', 11--> 'id', 9--> 'es', 13--> 'pt',
 * 17--> 'th', 21--> 'ru', 23--> 'tl', 25--> 'fr', 27--> 'de'
 */
object LocaleUtils {
    /**
     * Upper-case regions where Chinese with no script counts as simplified; every other region
     * gives traditional.
     */
    val chineseRegions = setOf("CN", "SG", "MY")

    @JvmStatic
    fun toLocale(langId: String?): Locale {
        // Null and any unlisted code, such as "ru", fall back to Locale.US.
        return when (langId) {
            "en" -> Locale.US
            "es" -> Locale("es", "es")
            "pt" -> Locale("pt", "pt")
            "zh-rCN" -> Locale.SIMPLIFIED_CHINESE
            "zh-rTW" -> Locale.TRADITIONAL_CHINESE
            "fr" -> Locale.FRANCE
            "de" -> Locale("de", "de")
            else -> Locale.US
        }
    }

    @JvmStatic
    fun Locale?.normalizeLocale(): Locale {
        val locale = this ?: Locale.getDefault()
        val language = locale.language
        // Lowercased so that Hans and HANS both match; a locale with no script gives an empty
        // string.
        val script = locale.script.lowercase()
        val country = locale.country
        return if (language == "en") {
            Locale.US
        } else if (language == "es") {
            Locale("es", "es")
        } else if (language == "pt") {
            Locale("pt", "pt")
        } else if (language == "zh") {
            when {
                script == "hans" -> {
                    return Locale.SIMPLIFIED_CHINESE
                }
                script == "hant" -> {
                    return Locale.TRADITIONAL_CHINESE
                }
                else -> {
                    val contains = chineseRegions.contains(country.uppercase())
                    if (contains) Locale.SIMPLIFIED_CHINESE else Locale.TRADITIONAL_CHINESE
                }
            }
        } else {
            // Every other language becomes Locale.US here, fr and de included, unlike in toLocale.
            toLocale("en")
        }
    }

    @JvmStatic
    fun Locale.getLanguageId(): Int {
        // Only the language is compared, so zh_CN and zh_TW both give 1 and 2 is never returned.
        // Indonesian is accepted as id or as the legacy code in, and unlisted languages throw.
        return when (this.language) {
            "en" -> 7
            "es" -> 9
            "pt" -> 13
            "zh" -> 1
            "in", "id" -> 11
            "th" -> 17
            "ru" -> 21
            "tl" -> 23
            "fr" -> 25
            "de" -> 27
            else -> throw UnsupportedOperationException("This is not a supported Locale!")
        }
    }

    @JvmStatic
    val systemLocale: Locale
        get() {
            // Reads the device configuration, so this does not see a locale that applyLocale sets
            // on the app's resources.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources.getSystem().configuration.locales.get(0)
            } else {
                Resources.getSystem().configuration.locale
            }
        }

    /**
     * Builds the comma-separated language ids of the supported app languages,
     * with the Chinese ids first.
     */
    @JvmStatic
    fun buildLanguageIds(): String {
        val langIdsCommaDelimitedString = StringBuilder()
        // With this fixed list the result is "1,2,7,9,13": the Chinese codes become the "1,2,"
        // prefix and the rest map in order.
        val langIds = "en,es,pt,zh-rCN,zh-rTW".split(",").toMutableList()
        if (langIds.contains("zh-rCN") || langIds.contains("zh-rTW")) {
            langIdsCommaDelimitedString.append(1).append(",").append(2).append(",")
            langIds.remove("zh-rCN")
            langIds.remove("zh-rTW")
        }
        for (i in langIds.indices) {
            val lang = langIds[i]
            val langId = when (lang) {
                "en" -> 7
                "es" -> 9
                "pt" -> 13
                "id", "in" -> 11
                "th" -> 17
                "ru" -> 21
                "tl" -> 23
                "fr" -> 25
                "de" -> 27
                else -> throw UnsupportedOperationException("This is not a supported Locale!")
            }
            langIdsCommaDelimitedString.append(langId)
            langIdsCommaDelimitedString.append(if (i != langIds.size - 1) "," else "")
        }
        return langIdsCommaDelimitedString.toString()
    }

    @JvmStatic
    fun applyLocale(context: Context) {
        // The configuration is edited in place and handed back through updateConfiguration, so
        // later resource lookups on this context use the new locale.
        val config = context.resources.configuration
        val locale = RepositoryProvider.userLocale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
        } else {
            config.setLocale(locale)
        }
        val dm = context.resources.displayMetrics
        context.resources.updateConfiguration(config, dm)
    }
}
