/*
 * Callable of type (Resource<out List<RankBook>>) -> Unit that keeps a RankingViewModel and an Int
 * limit, so it fits where such result callbacks are expected.
 */
package app.framework.common.ui.ranking.more

import app.framework.common.ui.ranking.RankingViewModel
import resource.Resource
import app.model.RankBook

internal class RankBookListResultHandler(private val viewModel: RankingViewModel, private val limit: Int) : (Resource<out List<RankBook>>) -> Unit {
    override fun invoke(result: Resource<out List<RankBook>>) {
        throw NullPointerException()
    }
}
