/*
 * Callable mapping a RankingBookList to a Resource of RankBook list. It holds a RankingViewModel,
 * so it can be passed as a mapping function.
 */
package app.framework.common.ui.ranking.more

import app.framework.common.ui.ranking.RankingViewModel
import resource.Resource
import app.model.RankBook
import app.model.RankingBookList

internal class RankBookListToResource(private val viewModel: RankingViewModel) : (RankingBookList) -> Resource<List<RankBook>> {
    override fun invoke(it: RankingBookList): Resource<List<RankBook>> {
        throw NullPointerException()
    }
}
