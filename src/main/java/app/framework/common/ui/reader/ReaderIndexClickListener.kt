/*
 * Click handler for the catalog panel: type 0 moves the catalog list to the chapter being read and
 * sets scrollToCurrent; any other type shows the catalog loading state and pushes true onto
 * catalogRequestSubject.
 */
package app.framework.common.ui.reader

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderIndexClickListener(private val fragment: ReaderFragment, private val type: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    with(fragment) {
      when (type) {
        0 -> {
          val chapterId = viewModel.mCurrentChapter.id
          val index = chapterIndexOf(chapterId)
          // setSelection jumps straight to the row with no animation, unlike the smooth scroll
          // used by the bookmark handler.
          binding!!.readerCatalog.setSelection(index)
          scrollToCurrent = true
          SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        else -> {
          mBookIndexStateHelper.showLoading()
          viewModel.catalogRequestSubject.onNext(true)
          SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
      }
    }
  }
}
