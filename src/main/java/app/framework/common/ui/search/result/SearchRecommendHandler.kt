package app.framework.common.ui.search.result

import app.model.Recommend as Recommend2

/**
 * Forwards each recommendation result unchanged to the view model's recommendSubject.
 */
internal class SearchRecommendHandler(
    private val viewModel: SearchViewModel,
) : (Recommend2) -> Unit {
    override fun invoke(result: Recommend2) {
        viewModel.recommendSubject.onNext(result)
    }
}
