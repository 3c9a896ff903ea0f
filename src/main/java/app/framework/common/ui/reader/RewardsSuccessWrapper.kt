/*
 * Wraps a Message in a Success resource; RewardsAddActionLoader applies it to each successful
 * benefits reply.
 */
package app.framework.common.ui.reader

import app.model.Message
import resource.Resource
import resource.ResourceState

internal object RewardsSuccessWrapper : (Message) -> Resource<Message> {
  override fun invoke(message: Message): Resource<Message> {
    return Resource(ResourceState.Success, message)
  }
}
