/*
 * Handles a tap on a catalog chapter row. A tap on the chapter already open only records the
 * click. A tap on any other chapter closes the drawer, then either shows a sign-in prompt or
 * starts loading that chapter.
 */
package app.framework.common.ui.reader

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import app.framework.common.injection.RepositoryProvider
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderChapterItemClickListener(private val fragment: ReaderFragment) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    with(fragment) {
      val model = mAdapter.chapters[position]
      if (model.id == viewModel.mCurrentChapter.id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
      } else {
        binding!!.drawerLayout.closeDrawers()
        // A chapter with vip == 1, when getUserCount() is zero or less, shows a login-expired
        // dialog whose sign-in button goes to ReaderFragmentDialogClickListener, and that chapter
        // is not loaded.
        if (model.vip == 1 && RepositoryProvider.getUserCount() <= 0) {
          AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_title_login_expired))
            .setPositiveButton(R.string.text_sign_in, ReaderFragmentDialogClickListener(fragment))
            .setNegativeButton(getString(R.string.cancel), null).create().show()
          SensorsDataAutoTrackHelper.trackListView(parent, view, position)
        } else {
          setLoading(true)
          // The id is kept in pendingChapterId, and that same field is passed to getCurrentChapter
          // together with 0L and false.
          pendingChapterId = model.id
          viewModel.getCurrentChapter(0L, pendingChapterId, false)
          SensorsDataAutoTrackHelper.trackListView(parent, view, position)
        }
      }
    }
  }
}
