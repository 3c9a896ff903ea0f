/*
 * Handles focus changes for two different targets, chosen by kind: kind 0 treats the target as the
 * reader fragment, and any other kind treats it as an e_2 and updates its members.
 */
package app.framework.common.ui.reader

import android.view.View
import app.ui.binding.ReaderLayoutBinding
import group.deny.app.util.KeyboardUtils

class FocusChangeHandler(
    private val target: Any,
    private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // The cast throws if kind 0 is paired with anything but a ReaderFragment.
                val fragment = target as ReaderFragment
                // The keyboard is hidden only when focus is gained while the reader setting view
                // is not shown.
                if (hasFocus && !(fragment.binding!! as ReaderLayoutBinding).readerSettingView.isShown()) {
                    KeyboardUtils.hideKeyboard(v)
                }
            }
            else -> {
                val editText = target as com.google.android.material.textfield.e_2
                editText.l = hasFocus
                editText.q()
                // On focus loss, t(false) and the reset of m run after l and q() have already been
                // applied.
                if (!hasFocus) {
                    editText.t(false)
                    editText.m = false
                }
            }
        }
    }
}
