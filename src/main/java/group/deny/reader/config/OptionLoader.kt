/*
 * Builds a default OptionConfig from system display metrics and the device locale, and writes a
 * config's fields to the reader_option SharedPreferences file. create sets every size and spacing
 * field in pixels and picks a language. save and save2 write the same keys and differ only in how
 * the theme id is stored. The typeface is neither set nor saved here, and instance is only a
 * holder that nothing here assigns.
 */
package group.deny.reader.config

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.edit
import java.util.Locale

object OptionLoader {

    var instance: OptionConfig? = null

    fun create(theme: Theme): OptionConfig {
        val option = OptionConfig(theme = theme)
        // applyDimension unit 2 is sp, scaled by the system font scale; adding 0.5 before
        // truncating rounds the result, e.g. 18sp at scaledDensity 2.5 gives 45.5, stored as 45.
        option.primaryFontSize =
            (TypedValue.applyDimension(2, 18.toFloat(), Resources.getSystem().displayMetrics) + 0.5f).toInt()
        option.secondaryFontSize =
            (TypedValue.applyDimension(2, 12.toFloat(), Resources.getSystem().displayMetrics) + 0.5f).toInt()
        // dpToPx already adds 0.5, so toInt rounds: 8dp at density 2.75 is 22, plus 0.5 gives
        // 22.5, which becomes 22.
        option.marginTop = 8f.dpToPx().toInt()
        option.marginStart = 16f.dpToPx().toInt()
        option.marginEnd = 16f.dpToPx().toInt()
        option.marginBottom = 8f.dpToPx().toInt()
        option.lineSpaceExtra = 12f.dpToPx().toInt()
        option.paragraphSpaceExtra = 8f.dpToPx().toInt()
        option.headerMarginTop = 32f.dpToPx().toInt()
        option.headerMarginBottom = 32f.dpToPx().toInt()
        option.marginTopExtra = 24f.dpToPx().toInt()
        option.indent = true
        option.justify = true
        val country = Locale.getDefault().country
        val language = Locale.getDefault().language
        // English and Spanish take priority over the country; any other language is mapped by
        // country, and unmatched ones, such as French in France, fall to zh_TW.
        option.lang = when (language) {
            "en" -> OptionConfig.LANG.en_US
            "es" -> OptionConfig.LANG.es_ES
            else -> when (country) {
                "CN", "MY", "SG" -> OptionConfig.LANG.zh_CN
                "HK", "MO", "TW" -> OptionConfig.LANG.zh_TW
                else -> OptionConfig.LANG.zh_TW
            }
        }
        return option
    }

    // dp to px, rounded by adding 0.5
    private fun Float.dpToPx(): Float {
        // Unit 1 is dp; the metrics come from Resources.getSystem(), not from an app context.
        return TypedValue.applyDimension(1, this, Resources.getSystem().displayMetrics) + 0.5f
    }

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("reader_option", Context.MODE_PRIVATE)
    }

    fun save(context: Context, option: OptionConfig) {
        val preferences = getPreferences(context)
        // The KTX edit block applies the changes asynchronously.
        preferences.edit {
            putInt("primary_font_size", option.primaryFontSize)
            putInt("secondary_font_size", option.secondaryFontSize)
            putInt("margin_top", option.marginTop)
            putInt("margin_start", option.marginStart)
            putInt("margin_end", option.marginEnd)
            putInt("margin_bottom", option.marginBottom)
            putInt("line_space_extra", option.lineSpaceExtra)
            putInt("paragraph_space_extra", option.paragraphSpaceExtra)
            putInt("header_margin_top", option.headerMarginTop)
            putInt("header_margin_bottom", option.headerMarginBottom)
            putInt("margin_top_extra", option.marginTopExtra)
            putBoolean("indent", option.indent)
            putBoolean("justify", option.justify)
            putString("restoreTheme", option.restoreTheme)
            // A night theme id is stored as the default day id, so a saved night choice is not
            // restored from this key.
            if (option.getThemeId() == "default.night") {
                putString("theme_id", "default.theme")
            } else {
                putString("theme_id", option.getThemeId())
            }
            putString("lang", option.lang.value)
        }
    }

    fun save2(context: Context, option: OptionConfig) {
        val preferences = getPreferences(context)
        preferences.edit {
            putInt("primary_font_size", option.primaryFontSize)
            putInt("secondary_font_size", option.secondaryFontSize)
            putInt("margin_top", option.marginTop)
            putInt("margin_start", option.marginStart)
            putInt("margin_end", option.marginEnd)
            putInt("margin_bottom", option.marginBottom)
            putInt("line_space_extra", option.lineSpaceExtra)
            putInt("paragraph_space_extra", option.paragraphSpaceExtra)
            putInt("header_margin_top", option.headerMarginTop)
            putInt("header_margin_bottom", option.headerMarginBottom)
            putInt("margin_top_extra", option.marginTopExtra)
            putBoolean("indent", option.indent)
            putBoolean("justify", option.justify)
            putString("restoreTheme", option.restoreTheme)
            // Unlike save, this stores the current theme id unchanged, including default.night.
            putString("theme_id", option.getThemeId())
            putString("lang", option.lang.value)
        }
    }
}
