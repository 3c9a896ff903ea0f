/*
 * Wraps every loaded filter in a Success resource. Load errors are turned into resources
 * separately by the onErrorReturn in SearchResultKeywordHandler.
 */
package app.framework.common.ui.search.result

import resource.Resource
import resource.ResourceState
import search.SearchFilter

internal object SearchFilterMapper : (SearchFilter) -> Resource<SearchFilter> {
    override fun invoke(filter: SearchFilter): Resource<SearchFilter> {
        return Resource(ResourceState.Success, filter)
    }
}
