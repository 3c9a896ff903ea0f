/*
 * Dialog click handler whose path is chosen by kind: 0 treats target as a ReaderFragment, and any
 * other value casts target to b_2 and forwards the click to b_2.b.
 */
package app.framework.common.ui.reader

import android.content.DialogInterface
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderDialogClickListener(private val target: Any, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as ReaderFragment
                // The hosting activity is finished only when the fragment is not ready, but the
                // click is tracked in either case.
                if (!fragment.isReady()) {
                    fragment.requireActivity().finish()
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            else -> com.applovin.impl.sdk.b.b_2.b(target as com.applovin.impl.sdk.b.b_2, dialog, which)
        }
    }
}
