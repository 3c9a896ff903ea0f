/*
 * Fetches search history, hot words and the recommended book block from the search repository and
 * republishes each result on its own PublishSubject for the screen to observe. Fetches run once
 * from init and again on each refresh call. Every subscription goes into one CompositeDisposable
 * that is cleared when the view model is cleared.
 */
package app.framework.common.ui.search.hint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.RecommendDataRepository
import com.elritix.data.search.SearchDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import search.SearchHotBook

class SearchHintViewModel(
    val mRepository: SearchDataRepository,
    mRecommendRepository: RecommendDataRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * PublishSubjects keep no last value, so a subscriber only sees results that arrive after it
     * subscribes.
     */
    val historySubject: PublishSubject<List<String>> = PublishSubject.create()
    val hotSubject: PublishSubject<List<String>> = PublishSubject.create()
    val recommendSubject: PublishSubject<SearchHotBook> = PublishSubject.create()

    init {
        refresh()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Every call adds three more subscriptions to disposables. Errors are only printed and never
     * passed to the subjects, so a failed fetch does not terminate them and later refreshes can
     * still emit.
     */
    fun refresh() {

        // Asks getHistory for 5. The fragment shows whatever list comes back.
        disposables.add(mRepository.getHistory(5).toObservable().subscribe(
            {
                historySubject.onNext(it)
            },
            {
                it.printStackTrace()
            }
        ))
        disposables.add(mRepository.getHotWords().subscribe(
            {
                hotSubject.onNext(it)
            },
            { e ->
                e.printStackTrace()
            }
        ))

        disposables.add(mRepository.searchHotBook().toObservable().subscribe(
            {
                // Copies posId, title and books into a new SearchHotBook before emitting.
                recommendSubject.onNext(SearchHotBook(it.posId, it.title, it.books))
            },
            {
                it.printStackTrace()
            }
        ))

    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts SearchHintViewModel or any supertype of it; any other requested class falls
            // through to the IllegalArgumentException.
            if (modelClass.isAssignableFrom(SearchHintViewModel::class.java)) {
                return SearchHintViewModel(
                    RepositoryProvider.getSearchRepository(),
                    RepositoryProvider.getFeedbackRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
