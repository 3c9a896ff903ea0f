/*
 * Forwards each loaded recommendation set to the view model's recommendSubject.
 */
package app.framework.common.ui.search.result

import app.model.Recommend

internal class SearchRecommendHandler(
    private val viewModel: SearchViewModel,
) : (Recommend) -> Unit {
    override fun invoke(result: Recommend) {
        viewModel.recommendSubject.onNext(result)
    }
}
