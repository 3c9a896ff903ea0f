/*
 * Pushes each message it receives into the view model's messageSubject, where the submit
 * fragment's subscription handles it.
 */
package app.framework.common.ui.feedback.submit

import app.model.Message

internal class PostFeedSubscribeFunction(private val viewModel: SubmitFeedBackViewModel) : Function1<Message, Unit> {
    override fun invoke(msg: Message) {
        viewModel.apply { messageSubject.onNext(msg) }
    }
}
