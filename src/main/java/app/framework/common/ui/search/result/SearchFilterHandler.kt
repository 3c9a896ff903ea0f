/*
 * Forwards each loaded filter resource, whether a success or an error result, to the view model's
 * filterSubject.
 */
package app.framework.common.ui.search.result

import resource.Resource
import search.SearchFilter

internal class SearchFilterHandler(
    private val viewModel: SearchViewModel,
) : (Resource<SearchFilter>) -> Unit {
    override fun invoke(result: Resource<SearchFilter>) {
        viewModel.filterSubject.onNext(result)
    }
}
