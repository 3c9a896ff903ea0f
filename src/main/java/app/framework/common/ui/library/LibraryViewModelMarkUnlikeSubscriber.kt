package app.framework.common.ui.library

import app.model.Message

/**
 * Takes each Message and does nothing with it.
 */
private object LibraryViewModelMarkUnlikeSubscriber : (Message) -> Unit {
    override fun invoke(it: Message) {
    }
}
