/*
 * Holds the reward screen's state for one book as Rx subjects that views subscribe to.
 * Construction starts loading the current user, the book's top-three data, the ticket balance and
 * the gift pack list. Each result is pushed into its subject by doOn side-effect operators. All
 * subscriptions are kept in one CompositeDisposable that is cleared along with the view model.
 * rewardGift feeds rewardResultSubject, and the separate handler classes feed voteSubject and
 * rewardPackSubject. Factory builds instances with repositories from RepositoryProvider.
 */
package app.framework.common.ui.gift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ErrorHelper
import app.framework.common.injection.RepositoryProvider
import app.model.GiftPackItem
import app.model.MonTicket
import app.model.RewardTopThree
import app.model.User
import app.model.VoteMonTicket
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState

class RewardViewModel(val bookId: Int, userRepo: UserDataRepository, bookRepo: BookDataRepository) : ViewModel() {

    val userRepository: UserDataRepository = userRepo
    val bookRepository: BookDataRepository = bookRepo

    /**
     * Behavior subjects replay their latest value to new subscribers, so a view attached later
     * still gets the last reward result.
     */
    val rewardResultSubject: BehaviorSubject<Resource<Pair<Int, Int>?>> = BehaviorSubject.create()

    private val disposables: CompositeDisposable = CompositeDisposable()

    val topThreeSubject: BehaviorSubject<RewardTopThree> = BehaviorSubject.create()
    val userSubject: BehaviorSubject<User> = BehaviorSubject.create()
    val monTicketSubject: BehaviorSubject<MonTicket> = BehaviorSubject.create()
    /**
     * Publish subjects deliver only to observers already subscribed; a vote or pack result emitted
     * earlier is not replayed.
     */
    val voteSubject: PublishSubject<Resource<VoteMonTicket?>> = PublishSubject.create()
    val giftPackSubject: BehaviorSubject<Resource<List<GiftPackItem>?>> = BehaviorSubject.create()
    val rewardPackSubject: PublishSubject<Resource<String?>> = PublishSubject.create()

    init {
        disposables.add(userRepo.rxUser()
            .doOnNext { userSubject.onNext(it) }.subscribe())

        disposables.add(bookRepo.rewardTopThree(bookId).doOnSuccess { topThreeSubject.onNext(it) }
            .subscribe())

        disposables.add(userRepo.getUserTicketBalance().doOnSuccess { monTicketSubject.onNext(it) }
            .subscribe())

        // Also called again after a reward pack succeeds, which refreshes the list.
        requestGiftPackInfo()
    }

    override fun onCleared() {
        // Clearing disposes every added subscription, so pending repository calls stop pushing
        // into the subjects.
        disposables.clear()
    }

    /**
     * Errors and successes both arrive as Resource values, so observers tell them apart by
     * ResourceState and never see onError.
     */
    fun requestGiftPackInfo() {
        disposables.add(
            userRepository.getGiftPackList()
                .doOnError { giftPackSubject.onNext(Resource(ResourceState.Error(ErrorHelper.code(it), ErrorHelper.desc(it)), null)) }
                .doOnSuccess { giftPackSubject.onNext(Resource(ResourceState.Success, it)) }
                .subscribe()
        )
    }

    /**
     * On completion, RewardPairAction emits (giftId, giftNum); giftNum goes into the result only
     * and is not sent to rewardBook.
     */
    fun rewardGift(giftId: Int, giftNum: Int) {
        disposables.add(
            bookRepository.rewardBook(bookId, giftId)
                .doOnComplete(RewardPairAction(this, giftId, giftNum))
                .doOnError { rewardResultSubject.onNext(Resource(ResourceState.Error(ErrorHelper.code(it), ErrorHelper.desc(it)), null)) }
                .subscribe()
        )
    }

    /**
     * rewardId becomes the view model's bookId.
     */
    class Factory(val rewardId: Int) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(RewardViewModel::class.java)) {
                return RewardViewModel(rewardId, RepositoryProvider.getUserRepository(), RepositoryProvider.getBookRepository()) as T
            }
            // Requests for any other ViewModel class fail here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }

    }

}
