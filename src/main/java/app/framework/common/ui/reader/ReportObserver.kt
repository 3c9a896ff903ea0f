/*
 * Handles a successful finish-notice response. It restarts the report timer from the notice. When
 * tasks were finished, it inserts a self-hiding notifier into the root view, with its button
 * routed through click dispatchers.
 */
package app.framework.common.ui.reader

import android.view.View
import android.view.ViewGroup
import app.framework.common.ui.genre.more.TaggedClickListener
import app.framework.common.ui.ranking.epoxy_models.ClickDispatcher
import app.framework.common.widgets.swipedismiss.Notifier
import com.fingerread.app.R
import util.DensityUtil
import app.model.FinishNotice
import resource.Resource
import resource.ResourceState

internal class ReportObserver(
    private val fragment: ReaderFragment
) : (Resource<FinishNotice>) -> Unit {
    override fun invoke(res: Resource<FinishNotice>) {
        if (res.state !is ResourceState.Success) return
        val notice = res.data ?: return
        // The running timer is always stopped, and only a positive time restarts it. The notice
        // gives seconds, so a time of 30 schedules 30000 ms.
        fragment.stopReportTimer()
        val time = notice.time
        if (time > 0L) {
            fragment.startReportTimer(time * 1_000L)
        }
        if (notice.finishIds.isNotEmpty() && notice.isFinished) {
            Notifier(fragment.requireContext()).apply {
                container = (fragment.view?.rootView as? ViewGroup)!!
                view.setIcon(R.drawable.ic_mission_checked_sp)
                view.setMessage(notice.message)
                view.setAutoHide(4000L)
                view.setMargin(DensityUtil.dpToPx(8))
                val listener = TaggedClickListener(1, fragment, notice)
                view.setOnButtonClickListener(ClickDispatcher(2, listener, this))
                // 移除已显示的通知后再添加
                val existing = container!!.findViewById<View>(R.id.notifier_container)
                if (existing != null) {
                    container!!.removeView(existing)
                }
                view.elevation = 6f
                container!!.addView(view, 0)
            }
        }
    }
}
