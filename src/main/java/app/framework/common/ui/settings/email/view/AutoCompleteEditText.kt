package app.framework.common.ui.settings.email.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * E-mail field that, once "@" is typed, offers the common mail domains as completions of what
 * was typed so far.
 */
class AutoCompleteEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    private val domains = listOf("gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com")

    init {
        threshold = 1
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The adapter is swapped here, before the built-in watcher filters it after the change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val input = s?.toString().orEmpty()
                val at = input.indexOf('@')
                if (at <= 0) {
                    setAdapter(null)
                    return
                }
                val local = input.substring(0, at)
                val typed = input.substring(at + 1)
                val suggestions = domains.filter { it.startsWith(typed) && it != typed }.map { "$local@$it" }
                setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, suggestions))
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
