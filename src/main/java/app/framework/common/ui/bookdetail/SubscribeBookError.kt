package app.framework.common.ui.bookdetail

import android.support.v4.media.session.a_2
import androidx.activity.q_2
import resource.Resource
import resource.ResourceState

internal class SubscribeBookError(
    private val viewModel: BookDetailViewModel2,
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // Errors go to subscribeState, kept apart from the discount-info stream on
        // subscriptionSubject.
        val subject = viewModel.subscribeState
        val code = a_2.d(it, "it", it)
        val desc = q_2.f(it, "desc")
        subject.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
