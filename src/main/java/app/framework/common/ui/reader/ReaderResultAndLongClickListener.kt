/*
 * Serves two reader callbacks. Results from launched activities reload a chapter, and a long press
 * on a bookmark list item opens a removal confirmation dialog.
 */
package app.framework.common.ui.reader

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.framework.common.ui.settings.CommonTwoDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fingerread.app.R

class ReaderResultAndLongClickListener(
    val fragment: ReaderFragment,
) : ActivityResultCallback<ActivityResult>, BaseQuickAdapter.OnItemLongClickListener {
    override fun onActivityResult(result: ActivityResult) {
        fragment.run {
            // Result code 1 names the chapter to open in the chapter_id extra. When the returned
            // intent has no extras, nothing is loaded.
            if (result.resultCode == 1) {
                result.data?.extras?.getInt("chapter_id")?.let { chapterId ->
                    viewModel.getCurrentChapter(0L, chapterId, false)
                }
            }
            // Result code 1001 reloads the chapter that is currently shown.
            if (result.resultCode == 1001) {
                viewModel.refreshChapter(currentChapterId)
            }
        }
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ): Boolean {
        fragment.run {
            if (context != null) {
                with(
                    CommonTwoDialog.newInstance(
                        title = getString(R.string.remove_bookmark_title),
                        content = getString(R.string.remove_bookmark_desc),
                        leftContent = getString(R.string.reader_remove_mark_confirm)
                    )
                ) {
                    // The removal runs through onCancel and carries the long-pressed position.
                    onCancel = BookmarkRemoveAction(fragment, position)
                    show(fragment.childFragmentManager, "BookmarkDialog")
                }
            }
        }
        // Returning true consumes the long press, so no ordinary click handling follows it.
        return true
    }
}
