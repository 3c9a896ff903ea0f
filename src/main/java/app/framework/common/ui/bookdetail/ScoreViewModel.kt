/*
 * Loads a book's saved score through BookDataRepository and exposes results on two
 * PublishSubjects. One carries the loaded score, and the other carries submit outcomes that
 * ScoreView pushes itself using the shared repository and disposables. Because PublishSubject does
 * not replay, observers must subscribe before searchScore is called.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.model.Score
import resource.ComponentResource
import resource.ResourceState
import app.service.BookApi

/**
 * Score View Model
 */
class ScoreViewModel(bookRepository: BookDataRepository) : ViewModel() {

    val bookRepository: BookDataRepository = bookRepository

    val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    val scoreSubject =
        PublishSubject.create<ComponentResource<Score>>()

    val submitSubject =
        PublishSubject.create<ComponentResource<String>>()

    /**
     * Emits on scoreSubject either a Success resource holding the score or an Error resource with
     * null data.
     */
    fun searchScore(bookId: Int) {
        disposables.add(
            bookRepository.searchBookScore(bookId)
                .doOnSuccess {
                    scoreSubject.onNext(ComponentResource(ResourceState.Success, it))
                }
                .doOnError {
                    scoreSubject.onNext(
                        ComponentResource(
                            ResourceState.Error(it), null
                        )
                    )
                }
                .subscribe()
        )

    }

    @Suppress("UNCHECKED_CAST")
    class ScoreViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Requests for ScoreViewModel or one of its supertypes get a new ScoreViewModel; any
            // other class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(ScoreViewModel::class.java)) {
                return ScoreViewModel(RepositoryProvider.getBookRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
