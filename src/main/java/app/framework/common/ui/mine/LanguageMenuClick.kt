/*
 * Shows the language selection dialog inside the fragment, passing "user" under the "tab" argument
 * key.
 */
package app.framework.common.ui.mine

import android.os.Bundle
import app.framework.common.ui.dialog.LanguageSelectDialog

class LanguageMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    val dialog = LanguageSelectDialog()
    val bundle = Bundle()
    bundle.putString("tab", "user")
    // Arguments are set before show so the dialog has them when it is created.
    dialog.arguments = bundle
    dialog.show(fragment.childFragmentManager, "LanguageSelectDialog")
  }
}
