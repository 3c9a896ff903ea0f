package app.framework.common.ui.genre.more

import app.model.Pagination
import search.SearchBook
import resource.Resource
import resource.ResourceState

// A negative next offset marks the end of the further results.
internal operator fun Pagination<SearchBook>.invoke(): Resource<Pagination<SearchBook>> =
    when {
        // A null next is treated as a success; only a negative one ends the list.
        next?.let { n -> n < 0 } == true -> Resource(ResourceState.Empty, null)
        else -> Resource(ResourceState.Success, this)
    }
