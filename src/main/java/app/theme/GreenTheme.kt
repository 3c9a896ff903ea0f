/*
 * Supplies a light reading theme with fixed hex colors; its id "theme.5" is the key ThemeProvider
 * maps back to this class.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import group.deny.reader.config.Theme

class GreenTheme : Theme {

    @JvmField
    var cachedDrawable: ColorDrawable? = null

    override fun getDrawable(
        context: Context,
        isDark: Boolean
    ): Drawable {
        if (isDark) {
            return ColorDrawable(Color.parseColor("#B3D4B4"))
        }
        // Non-dark calls share one lazily made drawable, so changes to it reach every caller; the
        // dark branch above returns a new one each call.
        if (cachedDrawable == null) {
            cachedDrawable = ColorDrawable(Color.parseColor("#B3D4B4"))
        }
        return cachedDrawable!!
    }

    override fun getFontSize(): Int = Color.parseColor("#22162E")
    override fun getId(): String = "theme.5"
    override fun getNight(): Boolean = false
    override fun getColor(): Int = Color.parseColor("#4D000000")
}
