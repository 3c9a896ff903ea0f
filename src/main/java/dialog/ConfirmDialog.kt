package dialog

import androidx.fragment.app.DialogFragment

/**
 * A confirm dialog that reports its outcome to [listener]: true when confirmed, false when
 * dismissed.
 */
class ConfirmDialog : DialogFragment() {

    fun interface ResultListener {
        fun onResult(confirmed: Boolean)
    }

    var listener: ResultListener? = null
}
