/*
 * Turns page requests into loaded results: each string given to requestNext enters nextSubject,
 * FunctionAdapter maps it to a Single, and ConsumerAdapter copies each Single's result into
 * actionsSubject, which observers read. init builds and subscribes this pipeline, then sends a
 * first request with an empty string. onCleared tears the subscription down.
 */
package app.framework.common.ui.activitycenter

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import app.model.ActAllList


import com.elritix.data.BenefitsDataRepository

import io.reactivex.SingleSource

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import io.reactivex.subjects.PublishSubject

import io.reactivex.functions.Function

import resource.Resource

@Suppress("UNCHECKED_CAST")
class ActivityCenterViewModel(
    repo: BenefitsDataRepository
) : ViewModel() {
    @JvmField
    val repository: BenefitsDataRepository = repo
    @JvmField
    val disposables = io.reactivex.disposables.CompositeDisposable()
    @JvmField
    val nextSubject: PublishSubject<String> = PublishSubject.create<String>()
    /**
     * As a BehaviorSubject it hands its latest result to each new observer, so a screen that
     * subscribes late still gets the last page.
     */
    @JvmField
    val actionsSubject: io.reactivex.subjects.BehaviorSubject<Resource<ActAllList>> = c0_2.f("create<ComponentResource<ActAllList>>()")

    init {
        // Each requested page is loaded from the repository and published to the observers
        val single = ObservableFlatMapSingle(
            nextSubject,
            FunctionAdapter(0) { next ->
                ActivityCenterAddActionRequest(this)(next as String)
            } as Function<String, SingleSource<Resource<ActAllList>>>,
            false
        )
        val consumer = ConsumerAdapter(0) {
            actionsSubject.onNext(it as Resource<ActAllList>)
        }
        disposables.add(ObservableDoOnEach(single, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe())

        // This must come after subscribe: nextSubject is a PublishSubject and keeps no items, so
        // an earlier emission would be dropped.
        requestNext("")
    }

    public override fun onCleared() {
        disposables.clear()
    }

    fun requestNext(next: String) {
        nextSubject.onNext(next)
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: java.lang.Class<T>): T =
            ActivityCenterViewModel(RepositoryProvider.getBenefitsRepository()) as T
    }
}
