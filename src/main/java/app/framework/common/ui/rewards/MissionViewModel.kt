/*
 * Holds the state of a rewards screen as Rx subjects. Views push ids into the input subjects
 * (checkInSubject, missionClickSubject, finishMissionSubject). Pipelines built in the constructor
 * turn each id into a benefits repository call, wrap the outcome in a Resource and emit it on a
 * matching result subject. The mission page loads once at construction and again whenever
 * requestMissionPage is called, while share info loads only on request. User updates from the user
 * repository are forwarded to userSubject, and every subscription goes into one
 * CompositeDisposable that onCleared clears.
 */
package app.framework.common.ui.rewards

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import app.model.ShareInfo2
import app.model.User

import com.elritix.common.transform.ResolvedErrors

import resource.ResourceState as ComponentResourceState
import resource.Resource

import com.elritix.data.BenefitsDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.domain.model.DialogRecommend

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class MissionViewModel(
    repository: BenefitsDataRepository,
    userRepo: UserDataRepository,
    profileRepo: ProfileDataRepository
) : ViewModel() {

    /**
     * Reset to null whenever a check-in result arrives.
     */
    var checkInDisposable: Disposable? = null

    val benefitsRepository: BenefitsDataRepository = repository
    val userRepository: UserDataRepository = userRepo
    val profileRepository: ProfileDataRepository = profileRepo

    /**
     * Collects every subscription made here so onCleared can stop them together.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val missionPageSubject: io.reactivex.subjects.BehaviorSubject<Resource<MissionPage>> =
        c0_2.f("create<ComponentResource<MissionPage>>()")
    val checkInSubject = PublishSubject.create<Int>()
    val checkInResultSubject = PublishSubject.create<Resource<DialogRecommend>>()
    val missionClickSubject = PublishSubject.create<Int>()
    val missionResultSubject = PublishSubject.create<Resource<Int>>()
    val finishMissionResultSubject = PublishSubject.create<Resource<Int>>()
    val finishMissionSubject = PublishSubject.create<Int>()
    val userSubject: io.reactivex.subjects.BehaviorSubject<User> = c0_2.f("create<User>()")
    val shareInfoSubject = PublishSubject.create<Resource<ShareInfo2>>()
    val animTimerSubject = PublishSubject.create<Boolean>()

    /**
     * Runs after the property initializers above, so the repositories, subjects and disposables
     * already exist when these pipelines subscribe.
     */
    init {
        requestMissionPage()

        disposables.add(
            checkInSubject
                .flatMapSingle(
                    Function {
                        // Errors become Error resources inside the inner Single, so a failed
                        // check-in does not terminate checkInSubject and later check-ins still
                        // run.
                        benefitsRepository.checkIn(null)
                            .map {
                                Resource(ComponentResourceState.Success, it)
                            }
                            .onErrorReturn {
                                Resource(
                                    ComponentResourceState.Error(
                                        ResolvedErrors.code(it),
                                        ResolvedErrors.desc(it)
                                    ),
                                    null
                                )
                            }
                    }
                )
                .doOnNext {
                    checkInDisposable = null
                    // Success and Error alike reach observers as a normal item rather than as a
                    // stream error.
                    checkInResultSubject.onNext(it)
                }
                .subscribe()
        )

        // throttleFirst passes a click and then ignores clicks for 300 ms, so clicks at 0, 100 and
        // 350 ms trigger requests for the first and third only.
        disposables.add(
            // Rapid repeated taps on a mission are dropped
            missionClickSubject.throttleFirst(300, TimeUnit.MILLISECONDS)
                .flatMapSingle(
                    Function { id: Int ->
                        benefitsRepository.requestBenefits(id)
                            .map {
                                // The repository's returned value is dropped, and success carries
                                // the clicked id so observers can tell which mission succeeded.
                                Resource(ComponentResourceState.Success, id)
                            }
                            .onErrorReturn {
                                Resource(
                                    ComponentResourceState.Error(
                                        ResolvedErrors.code(it),
                                        ResolvedErrors.desc(it)
                                    ),
                                    null
                                )
                            }
                    }
                )
                .doOnNext {
                    missionResultSubject.onNext(it)
                }
                .subscribe()
        )

        // Forwards each user emitted by the repository to userSubject, which as a BehaviorSubject
        // replays the latest user to new subscribers.
        disposables.add(userRepo.rxUser()
            .doOnNext { userSubject.onNext(it) }
            .subscribe()
        )

        disposables.add(
            finishMissionSubject
                .flatMapSingle(
                    Function { id: Int ->
                        benefitsRepository.finishBenefits(id)
                            .map {
                                // As with clicks, success carries the finished mission's id, but
                                // finish requests are not throttled.
                                Resource(ComponentResourceState.Success, id)
                            }
                            .onErrorReturn {
                                Resource(
                                    ComponentResourceState.Error(
                                        ResolvedErrors.code(it),
                                        ResolvedErrors.desc(it)
                                    ),
                                    null
                                )
                            }
                    }
                )
                .doOnNext {
                    finishMissionResultSubject.onNext(it)
                }
                .subscribe()
        )
    }

    override fun onCleared() {
        // clear() disposes the held subscriptions but leaves the container usable.
        disposables.clear()
    }

    fun requestShareInfo() {
        // Emit the initial state before the request starts
        shareInfoSubject.onNext(Resource(ComponentResourceState.IdleState, null))
        // Queries getShareInfo with the fixed arguments 2 and 0, and the result arrives on
        // shareInfoSubject as Success or Error after the idle item.
        disposables.add(
            profileRepository.getShareInfo(2, 0)
                .doOnSuccess {
                    shareInfoSubject.onNext(Resource(ComponentResourceState.Success, it))
                }
                .doOnError {
                    shareInfoSubject.onNext(
                        Resource(
                            ComponentResourceState.Error(
                                ResolvedErrors.code(it),
                                ResolvedErrors.desc(it)
                            ),
                            null
                        )
                    )
                }
                .subscribe()
        )
    }

    /**
     * Called from the constructor and can be called again to reload, and each call emits one new
     * page resource on missionPageSubject.
     */
    fun requestMissionPage() {
        val checkIn = benefitsRepository.listSign()
        val mission = benefitsRepository.listBenefitsNew()
        disposables.add(
            // Both sources are combined into a single page
            Single.zip(checkIn, mission, BiFunction { signState, benefits ->
                MissionPage(signState, benefits)
            })
                .map {
                    Resource(ComponentResourceState.Success, it)
                }
                .onErrorReturn {
                    Resource(
                        ComponentResourceState.Error(
                            ResolvedErrors.code(it),
                            ResolvedErrors.desc(it)
                        ),
                        null
                    )
                }
                .doOnSuccess {
                    // As a BehaviorSubject, missionPageSubject replays this latest page or error
                    // to observers that subscribe later.
                    missionPageSubject.onNext(it)
                }
                .subscribe()
        )

    }

    class Factory : ViewModelProvider.Factory {

        /**
         * Builds the model from RepositoryProvider's repositories and casts it to T without
         * checking modelClass.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MissionViewModel(
                RepositoryProvider.getBenefitsRepository(),
                RepositoryProvider.getUserRepository(),
                RepositoryProvider.getProfileRepository()
            ) as T
        }

    }

}
