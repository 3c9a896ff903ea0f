/*
 * Turns one page of ranking books into a ComponentResource and appends each non-empty page to the
 * view model's rankBooks. An empty response becomes Empty when viewModel.page is above 1 and
 * EmptyStatus on the first page. This lets an empty first page be told apart from an empty later
 * page.
 */
package app.framework.common.ui.ranking

import app.model.RankBook
import app.model.RankingBookList
import resource.ComponentResource
import resource.ResourceState

internal class RankingListSubscribe1(
    private val viewModel: RankingViewModel
) : (RankingBookList) -> ComponentResource<List<RankBook>> {
    override operator fun invoke(bookList: RankingBookList): ComponentResource<List<RankBook>> {
        return if (bookList.list.isEmpty()) {
            if (viewModel.page > 1) {
                ComponentResource(ResourceState.Empty, null)
            } else {
                ComponentResource(ResourceState.EmptyStatus, null)
            }
        } else {
            // Returns only this page; rankBooks keeps the accumulated list.
            viewModel.rankBooks.addAll(bookList.list)
            ComponentResource(ResourceState.Success, bookList.list)
        }
    }
}
