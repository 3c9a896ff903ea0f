/*
 * Holds ad state for a fixed list of page positions. When it is created, it subscribes to the
 * repository's config stream, flattens each emitted list and forwards into a subject only the
 * configs whose page is in positions. That subscription stays in disposables until onCleared. Show
 * records go to the repository off the main thread, and the nested Factory builds instances with
 * MaxAdManager's shared repository.
 */
package group.deny.ad.maxad

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import group.deny.ad.core.AdsRepository
import group.deny.ad.manager.MaxAdManager
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.AdConfig
import model.AdReward

internal class AdsDelegateViewModel(
    private val positions: List<String>,
    val adRepository: AdsRepository
) :
    ViewModel() {
    private val adConfigSubject: PublishSubject<AdConfig> = PublishSubject.create<AdConfig>()
    val rewardSubject: PublishSubject<AdReward> = PublishSubject.create<AdReward>()

    /**
     * Lazy, but init reads it at once, so it exists from construction; RewardAdCallback adds its
     * subscriptions here, so onCleared disposes them too.
     */
    val disposables: CompositeDisposable by lazy {
        return@lazy CompositeDisposable()
    }

    init {
        disposables.add(
            adRepository.getAllConfigFlow()
                .flatMap { Flowable.fromIterable(it) }
                .filter {
                    return@filter positions.contains(it.page)
                }
                .doOnNext { adConfig: AdConfig ->
                    adConfigSubject.onNext(adConfig)
                }
                .subscribe())
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Runs recordShow on Dispatchers.Default inside viewModelScope, so the calling thread is not
     * blocked.
     */
    fun decrementAdConfigShowNum(page: String) {
        viewModelScope.launch {
            withContext(Default) {
                adRepository.recordShow(page)
            }
        }
    }

    internal class Factory(
        private val positions: ArrayList<String>
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(AdsDelegateViewModel::class.java)) {
                throw ClassCastException("not BaseFragmentViewModel class")
            }
            return AdsDelegateViewModel(positions, MaxAdManager.adsRepository) as T
        }
    }
}
