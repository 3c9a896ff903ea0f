/*
 * Publishes a page result on rankBooksSubject. When a successful page holds fewer than limit
 * books, an Empty result follows it. For example, with limit 20 a page of 7 books emits Success
 * and then Empty.
 */
package app.framework.common.ui.ranking

import app.model.RankBook
import resource.ComponentResource
import resource.ResourceState

internal class RankingListSubscribe3(private val viewModel : RankingViewModel, private val limit : Int) : (ComponentResource<List<RankBook>>) -> Unit {
    override operator fun invoke(result: ComponentResource<List<RankBook>>) {
        viewModel.rankBooksSubject.onNext(result)
        if (result.state == ResourceState.Success) {
            if ((result.data?.size ?: 0) < limit) {
                viewModel.rankBooksSubject.onNext(ComponentResource(ResourceState.Empty, null))
            }
        }
    }
}
