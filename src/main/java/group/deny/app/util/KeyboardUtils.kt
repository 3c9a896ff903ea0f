package group.deny.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * Shows the soft keyboard for [view] (which takes the focus), or hides it when [visible] is
     * false.
     */
    @JvmStatic
    @JvmOverloads
    fun showKeyboard(view: View, visible: Boolean = true) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible) {
            view.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // The same under the names the screens call it by.
    @JvmStatic fun setKeyboardVisible(view: View, visible: Boolean) = showKeyboard(view, visible)
    @JvmStatic fun setSoftInputVisible(view: View, visible: Boolean) = showKeyboard(view, visible)
    @JvmStatic fun toggleKeyboard(view: View, visible: Boolean) = showKeyboard(view, visible)
    @JvmStatic fun showSoftInput(view: View, visible: Boolean) = showKeyboard(view, visible)
    @JvmStatic fun hideKeyboard(view: View) = showKeyboard(view, false)
    @JvmStatic fun hideSoftInput(view: View) = showKeyboard(view, false)

    /** When the app was first installed, in milliseconds. */
    @JvmStatic
    fun installTime(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime

    /**
     * Opens the store page of [packageName] in the store app [marketPackage], or in any store
     * when that one is missing.
     */
    @JvmStatic
    fun openMarket(context: Context, packageName: String, marketPackage: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(Intent(intent).setPackage(marketPackage))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(intent)
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }
}
