package app.framework.common.ui.reader

import android.content.DialogInterface
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderReloadDialogClickListener(val fragment: ReaderFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // isReloading is set before reload(), so anything reload triggers already sees it.
        fragment.isReloading = true
        fragment.viewModel.reload()
        fragment.mStateHelper.showLoading()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
