/*
 * Dialog cancel listener for the reader. If the fragment is not ready, cancelling finishes the
 * whole activity; otherwise it force-dismisses the activity's action dialog and clears loading.
 */
package app.framework.common.ui.reader

import android.content.DialogInterface
import app.framework.common.BaseActivity

class ReaderCancelListener2(
    val fragment: ReaderFragment
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.run {
            if (!isReady()) {
                activity?.finish()
            } else {
                BaseActivity.tryDismissActionDialog(requireActivity() as BaseActivity, forceDismiss = true)
                setLoading(false)
            }
        }
    }
}
