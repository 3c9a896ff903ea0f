/*
 * Holds the reader's layout, typography, language and theme settings, and batches change notices.
 * Setting a tracked property to a different value ORs a bit into dirtyFlags. Nothing is sent until
 * notifyObservers runs, which clears the bits and passes them to every registered ChangeListener
 * as three booleans. Theme queries are forwarded to the wrapped Theme.
 */
package group.deny.reader.config

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable

class OptionConfig(
    var theme: Theme
) {

    /**
     * Every NotifyingProperty below shares this callback, so any of them sets bit 2, which is
     * reported as styleChanged.
     */
    private val onChange: () -> Unit = {
        dirtyFlags = dirtyFlags or 2
    }

    var primaryFontSize by NotifyingProperty(onChange, 0)
    var secondaryFontSize by NotifyingProperty(onChange, 0)
    var marginTop by NotifyingProperty(onChange, 0)
    var marginStart by NotifyingProperty(onChange, 0)
    var marginEnd by NotifyingProperty(onChange, 0)
    var marginBottom by NotifyingProperty(onChange, 0)
    var lineSpaceExtra by NotifyingProperty(onChange, 0)
    var paragraphSpaceExtra by NotifyingProperty(onChange, 0)
    var marginTopExtra by NotifyingProperty(onChange, 0)
    var lang: LANG = LANG.zh_CN
        set(value) {
            if (field == value) return
            field = value
            // Bit 4 is reported as langChanged; assigning the same language again leaves the flags
            // untouched.
            dirtyFlags = dirtyFlags or 4
        }
    var headerMarginTop by NotifyingProperty(onChange, 0)
    var headerMarginBottom by NotifyingProperty(onChange, 0)
    var indent by NotifyingProperty(onChange, true)
    /**
     * Plain field: changing it sets no flag and reaches no listener.
     */
    var restoreTheme = ""
    var justify by NotifyingProperty(onChange, true)
    var typeface by NotifyingProperty<Typeface?>(onChange, null)

    /**
     * Bits: 2 is style, 4 is language, 8 is theme; several may be set at once, e.g. 6 after a
     * margin change and a language change.
     */
    private var dirtyFlags = 0

    private var observers: ArrayList<ChangeListener>? = null

    fun notifyObservers() {
        // The flags are read and zeroed before dispatch, so a change made inside a listener stays
        // pending for the next call.
        val flags = dirtyFlags
        if (flags > 0) {
            dirtyFlags = 0
            observers?.forEach { listener ->
                listener.onChanged(
                    themeChanged = flags and 8 > 0,
                    styleChanged = flags and 2 > 0,
                    langChanged = flags and 4 > 0
                )
            }
        }
    }


    enum class LANG(val value: String) {
        // 中文简体
        zh_CN("zh_cn"),

        // 中文繁体
        zh_TW("zh_tw"),

        // 英语(美)
        en_US("en_us"),

        // 西班牙语
        es_ES("es_es")
    }

    val isNightMode: Boolean
        get() = theme.getNight()

    fun getThemeId(): String {
        return theme.getId()
    }

    val themeFontSize: Int
        get() = theme.getFontSize()

    fun getThemeDrawable(context: Context): Drawable {
        return theme.getDrawable(context, true)
    }

    fun addObserver(observer: ChangeListener) {
        if (observers == null) {
            observers = ArrayList()
        }
        observers?.add(observer)
    }

    /** Removes one registration of the listener; one never added is ignored. */
    fun removeObserver(observer: ChangeListener) {
        observers?.remove(observer)
    }

    interface ChangeListener {
        fun onChanged(themeChanged: Boolean, styleChanged: Boolean, langChanged: Boolean)
    }
}
