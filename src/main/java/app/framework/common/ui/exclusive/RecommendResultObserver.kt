/*
 * Function object that forwards each paging result to the view model's recommendSubject, reaching
 * whoever is subscribed at that moment.
 */
package app.framework.common.ui.exclusive

import app.model.UpdateBookList
import resource.ComponentResource

internal class RecommendResultObserver(private val viewModel: ExclusiveViewModel) :
    (ComponentResource<UpdateBookList>) -> Unit {
    override fun invoke(result: ComponentResource<UpdateBookList>) {
        viewModel.recommendSubject.onNext(result)
    }
}
