/*
 * On any button of the dialog, sends the user to login through the fragment's openLogin.
 */
package app.framework.common.ui.reader

import android.content.DialogInterface

class ReaderFragmentDialogClickListener(val fragment: ReaderFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.openLogin()
    }
}
