/*
 * Maps a stored theme id to a new Theme instance, so each call gets its own drawable cache and ids
 * must match each theme's getId.
 */
package app.theme

import group.deny.reader.config.Theme

object ThemeProvider {

    fun getTheme(themeId: String): Theme {
        return when (themeId) {
            "theme.1" -> {
                SepiaTheme()
            }

            "theme.2" -> {
                AmberTheme()
            }

            "theme.3" -> {
                PinkTheme()
            }

            "theme.4" -> {
                WhiteTheme()
            }

            "theme.5" -> {
                GreenTheme()
            }

            "night_theme" -> {
                NightTheme()
            }

            else -> {
                WhiteTheme()
            }
        }
    }
}
