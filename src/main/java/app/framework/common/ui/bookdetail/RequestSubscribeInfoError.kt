package app.framework.common.ui.bookdetail

import android.support.v4.media.session.a_2
import androidx.activity.q_2
import resource.Resource
import resource.ResourceState

internal class RequestSubscribeInfoError(
    private val viewModel: BookDetailViewModel2,
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        val subject = viewModel.subscriptionSubject
        val code = a_2.d(it, "it", it)
        val desc = q_2.f(it, "desc")
        // Error resources carry null data, so subscribers must read the code and description from
        // the state.
        subject.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
