/*
 * Click handler for the reader state area. For type 0, it toggles the toolbar when the reader is
 * ready, or slides the top panel in or out on an error screen. Any other type shows loading and
 * asks the view model to reload.
 */
package app.framework.common.ui.reader

import android.view.View
import app.framework.common.widgets.StatusLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.util.KeyboardUtils

class ReaderStateClickListener(private val fragment: ReaderFragment, private val type: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    with(fragment) {
      when (type) {
        0 -> {
          // The ready case returns right after tracking, so it never reaches the error-state
          // branch.
          if (isReady()) {
            toggleToolbar()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
          }
          // Hiding closes the keyboard, slides the panel up by its own height, and sets GONE when
          // the slide ends. Showing sets VISIBLE as the slide starts, moves the panel back to 0,
          // and opens the keyboard after 50 ms.
          if (mStateHelper.statusLayout?.state == StatusLayout.State.ERROR) {
            if (binding!!.topPanel.isShown) {
              KeyboardUtils.hideKeyboard(fragment.requireView())
              binding!!.topPanel.animate()
                .translationY(-binding!!.topPanel.height.toFloat())
                .withEndAction { binding!!.topPanel.visibility = View.GONE }
            } else {
              val rootView = fragment.requireView()
              rootView.postDelayed({ KeyboardUtils.showKeyboard(rootView) }, 50L)
              binding!!.topPanel.animate().translationY(0f).withStartAction {
                binding!!.topPanel.visibility = View.VISIBLE
              }
            }
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        else -> {
          mStateHelper.showLoading()
          viewModel.reload()
          SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
      }
    }
  }
}
