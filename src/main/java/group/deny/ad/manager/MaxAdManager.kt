/*
 * Holds one process-wide ad manager, binds it to the first registered activity, and refetches the
 * ads config each time the user flow emits. Each emission stores the user id and pushes onto a
 * subject; the init subscription turns each push into one config fetch. adsRepository and store
 * are lateinit, so both must be set before registerActivity or refreshAds runs.
 */
package group.deny.ad.manager

import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import group.deny.ad.core.AdsRepository
import group.deny.ad.core.AdsStore
import group.deny.ad.maxad.AdManager
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.flowable.FlowableRefCount
import io.reactivex.subjects.PublishSubject

object MaxAdManager {
  var debug: Boolean = false

  /**
   * Computed once when the object initializes, so changing debug afterwards leaves this value as
   * it was.
   */
  private val cacheDuration: Long = if (debug) 0L else DateUtils.HOUR_IN_MILLIS

  val adManager: Lazy<AdManager> = lazy {
    AdManager.instance
  }

  private val loadTrigger: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

  private var userSubscription: Disposable? = null

  lateinit var adsRepository: AdsRepository

  lateinit var store: AdsStore

  init {
    // onErrorComplete turns a failed fetch into completion, which keeps this subscription alive
    // for later triggers.
    loadTrigger.flatMapCompletable { adsRepository.fetchAdsConfig().ignoreElement().onErrorComplete() }.subscribe()
  }

  fun refreshAds() {
    val updateTime = adsRepository.getUpdateTime()
    if (DateUtils.isToday(updateTime)) {
      val cacheExpiry = updateTime + cacheDuration
      // The result is not used; a reload is triggered either way.
      cacheExpiry.compareTo(System.currentTimeMillis())
    }
    loadTrigger.onNext(true)
  }

  fun registerActivity(activity: AppCompatActivity, userFlow: FlowableRefCount<Int>) {
    adManager.value.run {
      // Only the first activity is kept; later activities do not replace it.
      if (this.activity == null) {
        this.activity = activity
      }
    }
    adManager.value.observeAdConfigsChange(activity.applicationContext)
    // The shared user flow stays connected while the previous subscription is replaced, so a new
    // activity does not refetch the ads config.
    val previous = userSubscription
    userSubscription = userFlow
      .doOnNext { id ->
        store.userId = id
        refreshAds()
      }
      .toObservable()
      .subscribe()
    previous?.dispose()
  }
}
