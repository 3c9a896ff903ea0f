/*
 * Reacts to a list of shielded chapter ids by reloading any chapter loaded in the page view whose
 * id is in that list.
 */
package app.framework.common.ui.reader

internal class ShieldListener(private val fragment: ReaderFragment) : (List<Int>) -> Unit {
    override fun invoke(shieldedIds: List<Int>) {
        // 若是当前章节，且被屏蔽
        fragment.binding!!.readerPageView.currentChapter?.let {
            if (it.chapterId in shieldedIds) {
                // The current chapter is fetched again while loading is shown, using the id of the
                // view model's current chapter.
                fragment.setLoading(true)
                fragment.chapterId = fragment.viewModel.mCurrentChapter.id
                fragment.viewModel.getCurrentChapter(0L, fragment.chapterId, false)
            }
        }
        fragment.binding!!.readerPageView.previousChapter?.let { chapter ->
            if (chapter.chapterId in shieldedIds) {
                // A shielded neighbour is preloaded again in its own direction: -1 for the
                // previous chapter and 1 for the next.
                fragment.viewModel.preloadChapter(chapterId = chapter.chapterId, direction = -1)
            }
        }
        fragment.binding!!.readerPageView.nextChapter?.let { chapter ->
            if (chapter.chapterId in shieldedIds) {
                fragment.viewModel.preloadChapter(chapterId = chapter.chapterId, direction = 1)
            }
        }
    }
}
