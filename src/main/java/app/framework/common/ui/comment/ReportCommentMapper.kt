/*
 * Wraps every complaint returned by the report call as a Success resource; it never yields an
 * error or empty state.
 */
package app.framework.common.ui.comment

import app.model.ComplaintChapter
import resource.Resource
import resource.ResourceState

object ReportCommentMapper : (ComplaintChapter) -> Resource<ComplaintChapter> {
    override fun invoke(complaint: ComplaintChapter): Resource<ComplaintChapter> {
        return Resource(ResourceState.Success, complaint)
    }
}
