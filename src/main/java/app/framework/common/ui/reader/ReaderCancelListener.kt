/*
 * When the dialog is cancelled, finishes the host activity unless the fragment reports isReady; a
 * cancel after that point does nothing.
 */
package app.framework.common.ui.reader

import android.content.DialogInterface

class ReaderCancelListener(private val fragment: ReaderFragment) :
        DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        if (!fragment.isReady()) {
            fragment.requireActivity().finish()
        }
    }
}
