/*
 * Drives the chapter catalog from a chapter-list resource. Idle shows loading and an error shows
 * the error state. On success, a pending needOpenReader request is consumed once by starting
 * ReaderActivity instead of filling the list. Otherwise the chapters go into the adapter with
 * theme flags, the total-count label is set, the list jumps to the current chapter and
 * catalogLoaded is set.
 */
package app.framework.common.ui.reader

import app.ui.binding.ReaderLayoutBinding
import com.fingerread.app.R
import app.model.Chapter
import resource.Resource
import resource.ResourceState
import app.theme.WhiteTheme
import kotlin.Unit

class CatalogLambda(private val fragment: ReaderFragment) : (Resource<List<Chapter>>) -> Unit {
    override fun invoke(resource: Resource<List<Chapter>>) {
        if (resource.state == ResourceState.IdleState) {
            fragment.mBookIndexStateHelper.showLoading()
        } else if (resource.state == ResourceState.Success) {
            if (fragment.needOpenReader) {
                // The flag is cleared first so a later success fills the catalog instead of
                // opening the reader again.
                fragment.needOpenReader = false
                ReaderActivity.start(fragment.requireContext(), fragment.bookId)
            } else {
                val chapters = resource.data
                // Null or empty data shows the empty state and leaves catalogLoaded unchanged.
                if (chapters.isNullOrEmpty()) {
                    fragment.mBookIndexStateHelper.showEmpty()
                    return
                }
                fragment.mBookIndexStateHelper.showContent()

                fragment.mAdapter.apply {
                    this.isDarkTheme = fragment.readerConfig.theme.getNight()
                    this.isLightBackground = fragment.readerConfig.theme is WhiteTheme
                    this.chapters.clear()
                    this.chapters.addAll(chapters)
                    notifyDataSetChanged()
                }

                (fragment.binding as ReaderLayoutBinding).chaptersTotalDes.text = fragment.getString(R.string.reader_catalog_chapters_total_des).format(chapters.size.toString())

                val position = fragment.indexOfChapter(fragment.viewModel.mCurrentChapter.id)
                (fragment.binding as ReaderLayoutBinding).readerCatalog.setSelection(position)
                fragment.catalogLoaded = true
            }
        } else if (resource.state is ResourceState.Error) {
            fragment.mBookIndexStateHelper.showError()
        }
    }
}
