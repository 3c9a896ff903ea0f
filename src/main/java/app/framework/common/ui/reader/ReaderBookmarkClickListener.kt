/*
 * Click handler for the reader fragment: type 0 scrolls the catalog up one entry, and any other
 * type shows the bookmark loading state and requests bookmarks.
 */
package app.framework.common.ui.reader

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderBookmarkClickListener(private val fragment: ReaderFragment, private val type: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    with(fragment) {
      when (type) {
        0 -> {
          // At index 0 there is no earlier entry, so nothing scrolls; otherwise the previous item
          // is smooth-scrolled to the top over 200 ms.
          if (catalogIndex > 0) {
            binding!!.readerCatalog.smoothScrollToPositionFromTop(
              catalogIndex - 1,
              0,
              200
            )
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        else -> {
          mBookmarkStateHelper.showLoading()
          viewModel.requestBookmark()
          SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
      }
    }
  }
}
