package app.framework.common.ui.reader

/** The reading font picked in the reader settings. */
enum class TextFontType {
    SYSTEM,
    LATO,
    LIBRE
}
