/*
 * Watches a WorkInfo and, once the work has succeeded and the app's idHelper is non-null, hands
 * the stored page and that helper to dispatchPage on the fragment.
 */
package app.framework.common

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

/**
 * 监听任务状态，成功后调用 dispatchPage 方法
 */
class ActionDialogObserver(val fragment: ActionDialogDelegateFragment, val page: String):
    Observer<WorkInfo> {
    override fun onChanged(t: WorkInfo) {
        if (t.state == WorkInfo.State.SUCCEEDED) {
            fragment.getApp().idHelper?.let {
                fragment.dispatchPage(page, it)
            }
        }
    }
}
