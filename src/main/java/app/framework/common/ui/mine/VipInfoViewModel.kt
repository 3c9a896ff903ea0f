package app.framework.common.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.model.UserVipOwner
import app.model.UserVIPInfoDetail

class VipInfoViewModel(repo: UserDataRepository) : ViewModel() {
    private val repository = repo
    private val disposables = CompositeDisposable()

    /**
     * Keeps the latest UserVipOwner so a later subscriber gets it at once.
     */
    val vipOwnerSubject = BehaviorSubject.create<UserVipOwner>()
    val updateSubject = PublishSubject.create<Int>()

    /**
     * The VIP offers with their prices from the last getNextVipPrice.
     */
    val vipPriceSubject = BehaviorSubject.create<UserVIPInfoDetail>()

    init {
        disposables.apply {
            add(
                repository.getUserVIPDetailInfo()
                    .doOnNext { vipOwnerSubject.onNext(it) }
                    .subscribe()
            )
            // Only the first update in each 250 ms window refreshes the VIP details, and errors
            // complete quietly so later updates still work.
            add(
                updateSubject.throttleFirst(250, TimeUnit.MILLISECONDS)
                    .flatMapCompletable { repository.refreshUserVIPDetailInfo().ignoreElement().onErrorComplete() }
                    .subscribe()
            )
        }
    }

    /**
     * Requests the VIP offers and their prices; errors are only logged.
     */
    fun getNextVipPrice() {
        disposables.add(
            RepositoryProvider.getVipRepository().getUserVipProductsAll()
                .subscribe({ vipPriceSubject.onNext(it) }, { it.printStackTrace() })
        )
    }

    override fun onCleared() {
        // Stops both the VIP fetch and the resume pipeline.
        disposables.dispose()
    }

    class VipInfoViewModelFactory() : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            // Builds only VipInfoViewModel; any other class throws ClassCastException.
            if (modelClass.isAssignableFrom(VipInfoViewModel::class.java)) {
                val repository = RepositoryProvider.getUserRepository()
                return VipInfoViewModel(repository) as T
            }
            throw ClassCastException("not a valid class")
        }
    }

}
