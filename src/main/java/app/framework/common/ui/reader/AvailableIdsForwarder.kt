/*
 * Pushes each received list of chapter ids, unchanged, into the view model's available-ids
 * subject.
 */
package app.framework.common.ui.reader

class AvailableIdsForwarder(private val viewModel: SubscribeViewModel) : (List<Int>) -> Unit {
    override fun invoke(chapterIds: List<Int>) {
        viewModel.availableIdsSubject.onNext(chapterIds)
    }
}
