/*
 * Receives a list of ids and writes it into the downloadedIds of both mAdapter and
 * mFolderBooksAdapter, replacing what was there, then redraws each adapter in full.
 */
package app.framework.common.ui.library

class LibraryFragmentEnsureSubscribeDownload1(
    private val fragment: LibraryFragment,
) : Function1<List<Int>, Unit> {
    override fun invoke(ids: List<Int>) {
        fragment.mAdapter.downloadedIds.apply {
            clear()
            addAll(ids)
        }
        fragment.mAdapter.notifyDataSetChanged()
        fragment.mFolderBooksAdapter.downloadedIds.apply {
            clear()
            addAll(ids)
        }
        fragment.mFolderBooksAdapter.notifyDataSetChanged()
    }
}
