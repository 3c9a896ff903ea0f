/*
 * Saves one search keyword through the view model's repository, packaged as an Rx Action that runs
 * only when its Completable is subscribed.
 */
package app.framework.common.ui.search.hint

import io.reactivex.functions.Action

class SaveKeywordTask(private val viewModel: SearchHintViewModel, private val keyword: String) : Action {
    override fun run() {
        viewModel.mRepository.saveKeyword(keyword)
    }
}
