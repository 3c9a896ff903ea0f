/*
 * Loads the recommendation feed for one category and publishes each outcome as a Resource on a
 * behavior subject, so a late subscriber still receives the latest feed. Failures are published as
 * well, as Error resources. Construction starts a first, non-refresh request, and requestHomeData
 * can be called again later to refresh. Each request's subscription is kept in a composite
 * disposable that is cleared with the model. The nested factory supplies the store repository from
 * the provider.
 */
package app.framework.common.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.StoreDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableOnErrorReturn
import io.reactivex.internal.operators.flowable.FlowableDoOnEach
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import app.model.Book
import app.model.StoreRecommend
import app.service.RecommendApi
import resource.Resource
import resource.ResourceState
import retrofit2.HttpException

class HomeViewModel(
    val categoryId: Int, storeRepository: StoreDataRepository,
) : ViewModel() {

    val repository: RecommendApi = storeRepository
    val disposables = CompositeDisposable()

    init {
        RepositoryProvider.getUserRepository()
    }

    /**
     * Data Source
     */
    val homeDataSubject = BehaviorSubject.create<Resource<List<StoreRecommend>>>()

    /**
     * Unlike homeDataSubject, this replays nothing, so a subscriber only sees values pushed after
     * it subscribes.
     */
    val recommendSubject = PublishSubject.create<Resource<List<Book>>>()

    /**
     * Kotlin runs initializers in declaration order, so this block runs after homeDataSubject
     * exists, which requestHomeData emits into.
     */
    init {
        PublishSubject.create<String>()
        requestHomeData(false)
    }

    public override fun onCleared() {
        disposables.clear()
    }

    fun requestHomeData(refresh: Boolean) {
        val disposable = FlowableDoOnEach(
            FlowableOnErrorReturn<Resource<List<StoreRecommend>>>(
                FlowableMap(repository.getRecommendFeed(null, refresh, categoryId) as Flowable<List<StoreRecommend>>) { Resource<List<StoreRecommend>>(ResourceState.Success, it) }
            ) {
                // Turns a failure into an Error value with the HTTP status, e.g. 404, or -1 for
                // non-HTTP failures, and null data; the stream then ends normally and the error
                // reaches subscribers as an item.
                val code = (it as? HttpException)?.code() ?: -1
                Resource(ResourceState.Error(code, it.message.orEmpty()), null)
            },
            { homeDataSubject.onNext(it) },
            Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
        ).subscribe()
        // Held so onCleared disposes a request still in flight.
        disposables.add(disposable)
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(private val categoryId: Int) : ViewModelProvider.Factory {

        /**
         * Builds HomeViewModel for the bound category and rejects any other class with
         * IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
                HomeViewModel(
                    storeRepository = RepositoryProvider.getStoreRepository(),
                    categoryId = categoryId,
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
    }
}
