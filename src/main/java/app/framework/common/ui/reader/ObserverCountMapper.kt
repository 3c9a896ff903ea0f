package app.framework.common.ui.reader

// Loads the batch info for the first [count] available chapters and forwards result or error to the view model.
class ObserverCountMapper(private val viewModel: SubscribeViewModel) : (Int) -> io.reactivex.Completable {
    override fun invoke(count: Int): io.reactivex.Completable {
        // Takes the first count ids, e.g. 10 of 30. If fewer ids are available, all of
        // them are taken; with no ids yet published, the list is empty.
        val chapterIds = (viewModel.availableIdsSubject.value ?: emptyList()).take(count)
        val ids = chapterIds.toIntArray()
        val single = viewModel.repository
            .getBatchSubscribeInfo(viewModel.bookId, ids)
        // Success goes to batchInfoSubject, and failure to purchaseSubject as (code, desc).
        val withSuccess = io.reactivex.internal.operators.single.SingleDoOnSuccess(
            single,
            io.reactivex.functions.Consumer(BatchInfoForwarder(viewModel))
        )
        val withError = io.reactivex.internal.operators.single.SingleDoOnError(
            withSuccess,
            io.reactivex.functions.Consumer(PurchaseErrorForwarder(viewModel))
        )
        val completable = io.reactivex.internal.operators.completable.CompletableFromSingle(withError)
        return io.reactivex.internal.operators.completable.CompletableOnErrorComplete(completable, io.reactivex.internal.functions.Functions.alwaysTrue())
    }
}
