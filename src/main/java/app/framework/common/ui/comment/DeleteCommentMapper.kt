/*
 * Turns the message from a delete call into a Success resource that also carries the list position
 * and comment id, so the receiver can tell which row it belongs to.
 */
package app.framework.common.ui.comment

import app.model.Message
import resource.Resource
import resource.ResourceState

class DeleteCommentMapper(val position: Int, val commentId: Int) : (Message) -> Resource<Triple<Int, Int, Message>> {
    override fun invoke(message: Message): Resource<Triple<Int, Int, Message>> {
        return Resource(ResourceState.Success, Triple(position, commentId, message))
    }
}
