/*
 * Supplies a light reading theme with fixed hex colors; its id "theme.3" is the key ThemeProvider
 * maps back to this class.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import group.deny.reader.config.Theme

class PinkTheme : Theme {

    @JvmField
    var cachedDrawable: ColorDrawable? = null

    override fun getDrawable(
        context: Context,
        isDark: Boolean
    ): Drawable {
        if (isDark) {
            return ColorDrawable(Color.parseColor("#F0D0DE"))
        }
        // Non-dark calls share one lazily made drawable, so changes to it reach every caller; the
        // dark branch above returns a new one each call.
        if (cachedDrawable == null) {
            cachedDrawable = ColorDrawable(Color.parseColor("#F0D0DE"))
        }
        return cachedDrawable!!
    }

    override fun getFontSize(): Int = Color.parseColor("#3a342b")

    override fun getId(): String = "theme.3"

    override fun getNight(): Boolean = false

    override fun getColor(): Int = Color.parseColor("#4D000000")
}
