/*
 * Runs after a search page has loaded for a keyword. First, it starts ActionRunnable on the
 * background scheduler; that work is not tied to the rest of this handler. Then, only when the
 * keyword differs from the one the view model last held, it loads the search filters for that
 * keyword. The filters are mapped to Success, and errors are converted by BookDetailCallbacks(4).
 * The result is published through SearchFilterHandler.
 */
package app.framework.common.ui.search.result

import app.framework.common.ui.bookdetail.BookDetailCallbacks
import app.framework.common.ui.reader.end.ActionRunnable
import group.deny.app.util.LocaleUtils
import io.reactivex.Completable
import app.model.Pagination
import search.SearchBook
import search.SearchFilter
import resource.Resource
import io.reactivex.functions.Function
import rx.RxSchedulers

internal class SearchResultKeywordHandler(
    private val viewModel: SearchViewModel,
    private val keyword: String,
) : (Pagination<SearchBook>) -> Unit {
    override fun invoke(result: Pagination<SearchBook>) {
        Completable.fromAction(ActionRunnable(1, viewModel, keyword))
            .subscribeOn(RxSchedulers.background)
            .subscribe()

        // Filters are only reloaded when the keyword changes
        if (viewModel.keyword != keyword) {
            // The request uses the current pageIndex and the language ids from LocaleUtils.
            viewModel.disposables.add(
                viewModel.repository
                    .searchFilter(
                        viewModel.pageIndex,
                        keyword,
                        LocaleUtils.buildLanguageIds()
                    )
                    .map(SearchFilterMapper)
                    .onErrorReturn(BookDetailCallbacks(4) as Function<Throwable, Resource<SearchFilter>>)
                    .doOnSuccess(SearchFilterHandler(viewModel))
                    .subscribe()
            )
        }
        // This must run after the comparison above. Updating it earlier would make the check
        // always false, and the filters would never reload.
        viewModel.keyword = keyword
    }
}
