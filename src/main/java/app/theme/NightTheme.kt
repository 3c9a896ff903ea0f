/*
 * Supplies the night theme, the only shown theme whose getNight returns true; its id "night_theme"
 * is the key ThemeProvider maps back to this class.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import group.deny.reader.config.Theme

class NightTheme : Theme {

    @JvmField
    var cachedDrawable: ColorDrawable? = null

    override fun getDrawable(
        context: Context,
        isDark: Boolean
    ): Drawable {
        if (isDark) {
            return ColorDrawable(Color.parseColor("#1C1C1C"))
        }
        // Non-dark calls share one lazily made drawable, so changes to it reach every caller; the
        // dark branch above returns a new one each call.
        if (cachedDrawable == null) {
            cachedDrawable = ColorDrawable(Color.parseColor("#1C1C1C"))
        }
        return cachedDrawable!!
    }

    override fun getFontSize(): Int = Color.parseColor("#99ffffff")

    override fun getId(): String = "night_theme"

    override fun getColor(): Int = Color.parseColor("#4dffffff")

    override fun getNight(): Boolean = true
}
