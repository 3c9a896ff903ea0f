/*
 * Copies the view model's subscribed chapter ids into the adapter's unlocked ids and sets its
 * all-chapters-unlocked flag.
 */
package app.framework.common.ui.reader

internal class SubscribeIdsListener(private val fragment: ReaderFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        val viewModel = fragment.viewModel
        val (ids, allBuy) = viewModel.subscribedChapterIds to viewModel.allSubscribed
        val adapter = fragment.mAdapter
        // Ids are only added here, so ids that were unlocked earlier stay.
        adapter.unlockedChapterIds.addAll(ids)
        adapter.allChaptersUnlocked = allBuy
    }
}
