/*
 * Maps a page of comments to a resource: a total of zero yields EmptyStatus with no data, and any
 * other total yields Success carrying the page itself.
 */
package app.framework.common.ui.comment

import app.model.Comment
import app.model.Pagination
import resource.Resource
import resource.ResourceState

object GetAllCommentsMapper : (Pagination<Comment>) -> Resource<Pagination<Comment>> {
    override fun invoke(
        pageData: Pagination<Comment>
    ): Resource<Pagination<Comment>> {
        return if (pageData.total == 0) Resource(
            ResourceState.EmptyStatus,
            null
        ) else Resource(
            ResourceState.Success,
            pageData
        )
    }
}
