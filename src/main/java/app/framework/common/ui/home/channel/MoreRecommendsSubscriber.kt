/*
 * Forwards each page result it is invoked with to the given view model's moreRecommendSubject,
 * unchanged.
 */
package app.framework.common.ui.home.channel

import app.model.Book

import resource.ComponentResource

internal class MoreRecommendsSubscriber(
    private val viewModel: ChannelRecommendViewModel
) : (ComponentResource<List<Book>>) -> Unit {
    override fun invoke(resource: ComponentResource<List<Book>>) {
        viewModel.moreRecommendSubject.onNext(resource)
    }
}
