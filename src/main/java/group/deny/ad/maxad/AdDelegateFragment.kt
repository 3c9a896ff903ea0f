/*
 * Relays ad state for a fixed list of page keys, read from the fragment arguments, to every
 * registered listener. On attach it marks each page NONE, binds the shared ad manager to this
 * lifecycle and subscribes to config readiness, per-page load states and reward events. Each event
 * is forwarded to the listeners in the order they were added. On detach the listeners are dropped
 * and the Rx subscriptions disposed.
 */
package group.deny.ad.maxad

import android.content.Context
import android.text.format.DateUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import group.deny.ad.manager.MaxAdManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Objects

class AdDelegateFragment : Fragment() {

  companion object {
    /**
     * Calls each current listener's onAdLoaded with the page, on the caller's thread.
     */
    fun notifyPageUpdated(fragment: AdDelegateFragment, page: String) {
      for (listener in fragment.listeners) {
        listener.onAdLoaded(page)
      }
    }

    fun newInstance(pages: ArrayList<String>): AdDelegateFragment {
      Objects.toString(pages)
      return AdDelegateFragment().apply {
        arguments = bundleOf(
          "pages" to pages,
          "vip_state" to false
        )
      }
    }
  }

  private val disposable by lazy { CompositeDisposable() }
  val adManager: AdManager by lazy { MaxAdManager.adManager.value }

  internal val viewModel: AdsDelegateViewModel by viewModels {
    AdsDelegateViewModel.Factory(pages)
  }

  private val adRepository by lazy { MaxAdManager.adsRepository }

  /**
   * Missing arguments give an empty list, so no page gets a state and the view model gets no
   * pages.
   */
  private val pages by lazy {
    arguments?.getStringArrayList("pages") ?: arrayListOf()
  }

  private val pageAdReadyState by lazy { mutableMapOf<String, LoadingState>() }

  val listeners = mutableListOf<AdStateListener>()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    pages.forEach { page -> pageAdReadyState[page] = LoadingState.NONE }
    lifecycle.addObserver(adManager)
    adManager.observeAdConfigsChange(requireContext().applicationContext)
    // This observer is tied to this fragment's lifecycle. When the repository's update time is not
    // today, ads are refreshed before listeners receive the configs.
    adManager.readyState.observe(this) {
      val adConfigs = adManager.adConfigs
      if (!DateUtils.isToday(adRepository.getUpdateTime())) {
        MaxAdManager.refreshAds()
      }
      for (listener in listeners) {
        listener.onConfigsUpdated(adConfigs)
      }
    }
    disposable.add(
      adManager.loadStateSubject
        .doOnNext { (page, state) ->
          for (listener in listeners) {
            listener.onLoadingChanged(page, state)
          }
        }
        .hide()
        .subscribe()
    )
    disposable.add(
      viewModel.rewardSubject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { info ->
          // Fall back to the extra amount when no reward amount is set
          var amount = info.rewardAmount
          // For example, rewardAmount 0 with extraAmount 5 sends 5. When both are 0, listeners get
          // 0.
          if (amount == 0 && info.extraAmount != 0) {
            amount = info.extraAmount
          }
          for (listener in listeners) {
            listener.onError(info.page, amount, info.message)
          }
          if (info.shouldRefresh) {
            MaxAdManager.refreshAds()
          }
        }
        .subscribe()
    )
  }

  override fun onDetach() {
    super.onDetach()
    listeners.clear()
    // Stops both Rx subscriptions held in the composite.
    disposable.dispose()
  }

  fun decrementAdShowNum(page: String) {
    viewModel.decrementAdConfigShowNum(page)
  }
}
