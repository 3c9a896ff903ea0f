/*
 * Starts a name search for the typed keyword and turns the results into a suggestion list. Each
 * call replaces the previous search: the old subscription is removed from the view model's
 * disposables, and the new one is stored in hintObserver so that the next call can remove it. The
 * result list goes through SearchByNameResultMapper and then SearchByNameSuggestionHandler.
 */
package app.framework.common.ui.search.result

import io.reactivex.internal.observers.ConsumerSingleObserver

internal class SearchBookNameHandler(private val viewModel: SearchViewModel) :
    (String) -> Unit {
    override fun invoke(keyword: String) {
        // Drop the previous name search before starting a new one
        viewModel.hintObserver?.let { viewModel.disposables.remove(it) }
        val disposable = viewModel.repository
            .searchBookByName(keyword)
            .map(SearchByNameResultMapper)
            .onErrorReturn {
                // A failed search becomes an empty list, so the suggestion handler still runs and
                // offers the typed name alone.
                emptyList()
            }
            .doOnSuccess(SearchByNameSuggestionHandler(keyword, viewModel))
            .subscribe()

        // The stored reference is what the removal at the top of the next call looks for.
        viewModel.hintObserver = disposable as ConsumerSingleObserver<*>
        viewModel.disposables.add(disposable)
    }
}
