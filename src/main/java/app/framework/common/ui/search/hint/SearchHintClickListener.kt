/*
 * On a hint click, saves the keyword on the IO scheduler in a fire-and-forget Completable, then
 * reports the click to the analytics tracker.
 */
package app.framework.common.ui.search.hint

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.internal.operators.completable.CompletableFromAction
import rx.RxSchedulers

class SearchHintClickListener(
    private val fragment: SearchHintFragment,
    private val keyword: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        val model = fragment.viewModel
        // The save runs off the main thread, and the click returns without waiting for it to
        // finish.
        CompletableFromAction(SaveKeywordTask(model, keyword)).subscribeOn(RxSchedulers.IO)
            .subscribe()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
