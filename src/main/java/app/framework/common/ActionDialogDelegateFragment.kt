/*
 * Decides whether to show a configured action dialog for a page, and shows it. On create it reads
 * the "page" argument. If the dialog configuration cached on the application object is missing,
 * expired or tied to a different user count, it schedules a background worker; otherwise it
 * dispatches straight from the cache. Pages flagged runtime ask the view model for fresh data, and
 * the page stream subscribed in onAttach merges that data into the cache and runs the trigger
 * check again. handleTrigger tests an action's time window and its once or loop rule against a
 * stored last-show time, then shows the matching dialog type and records the new show time.
 */
package app.framework.common

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.framework.common.actiondialog.ActionDialogWorker
import app.framework.common.injection.RepositoryProvider
import app.framework.common.view.actiondialog.ActionDialog
import app.framework.common.view.actiondialog.ActionDialogType1
import app.framework.common.view.actiondialog.ActionDialogType2
import app.framework.common.view.actiondialog.ActionDialogType3
import app.framework.common.view.actiondialog.ActionDialogType5
import app.framework.common.view.actiondialog.DialogType4
import app.framework.common.view.actiondialog.DialogType6
import group.deny.app.analytics.ExternalEventTracker
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.useraction.UserActionDialogData
import app.useraction.UserActionDialogTime
import app.useraction.UserActionPop
import app.useraction.UserActionPopActionDetail

class ActionDialogDelegateFragment : Fragment() {

  private val viewModel: BaseFragmentViewModel by viewModels {
    BaseFragmentViewModel.ViewModelFactory()
  }

  companion object {
    private const val APP = "APP"
    private const val EVENT_FOREGROUND = "foreground"
    private const val EVENT_ENTER = "enter"
    private const val EVENT_EXIT = "exit"
    private const val EVENT_UNLOCK = "exit_from_unlock"
    private const val EVENT_EXIT_FROM_FREE = "exit_from_free"
    private const val EVENT_EXIT_FROM_VIP = "exit_from_vip"
    private const val EVENT_READER = "reader"
    /**
     * Values of an action's isLoop. ONCE shows a dialog only if it was never shown before. LOOP
     * shows it again once loopTime seconds have passed since the last show.
     */
    private const val ONCE = 1
    private const val LOOP = 2
  }

  private val _app: MatrixApplication by lazy {
    requireContext().applicationContext as MatrixApplication
  }

  fun getApp(): MatrixApplication = _app

  private val disposables by lazy {
    CompositeDisposable()
  }

  var page = ""

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Clearing first means a re-attach of this retained instance replaces the earlier page
    // subscription instead of adding a second one.
    disposables.clear()
    disposables.add(
      viewModel.pageSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(::setupRemoteData)
    )
  }

  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A retained instance keeps page and its subscriptions across configuration changes, which is
    // why onAttach has to reset them.
    retainInstance = true
    page = arguments?.getString("page") ?: ""
    loadPageData(page)
  }

  private fun setupRemoteData(pageData: BaseActivity.PageResult) {
    val page = pageData.page
    val data = getApp().idHelper
    val pop = data?.pops?.get(page)
    // A known page keeps its runtime flag, a new one defaults to true
    data?.pops?.put(page, UserActionPop(pop?.runtime ?: true, pageData.map))
    // This reads back the entry just stored. The APP page fires the foreground event and every
    // other page fires enter. If idHelper is null, nothing happens.
    getApp().idHelper?.pops?.get(page)?.let {
      when (page) {
        APP -> handleTrigger(page, it, EVENT_FOREGROUND)
        else -> handleTrigger(page, it, EVENT_ENTER)
      }
    }
  }

  fun loadPageData(page: String) {
    val data = getApp().idHelper
    // expireTime is in seconds, so it is scaled to milliseconds before being compared with the
    // clock. The cache is also refetched when its counter differs from the repository's user
    // count.
    if (data == null || data.expireTime * 1000L <= System.currentTimeMillis() || data.counter != RepositoryProvider.getUserCount()) {
      val workRequest = OneTimeWorkRequestBuilder<ActionDialogWorker>().build()
      WorkManager.getInstance(requireContext().applicationContext)
          .enqueue(listOf(workRequest))
      WorkManager.getInstance(requireContext().applicationContext)
          .getWorkInfoByIdLiveData(workRequest.id)
          .observe(this, ActionDialogObserver(this, page))
    } else {
      dispatchPage(page, data)
    }
  }

  fun dispatchPage(page: String, data: UserActionDialogData) {
    // Pages with no entry in the configuration show nothing.
    when (val pop = data.pops[page]) {
      null -> {
        return
      }
      else -> {
        if (pop.runtime) {
          viewModel.requestData(page)
        } else {
          when (page) {
            APP -> handleTrigger(page, pop, EVENT_FOREGROUND)
            else -> handleTrigger(page, pop, EVENT_ENTER)
          }
        }
      }
    }
  }

  /**
   * With isOtherEvent the APP entry is checked instead of the current page. The reader page only
   * triggers on a first visit. A first visit uses the unlock event, so handleTrigger then returns
   * false even when a dialog is shown.
   */
  fun handleExit(isOtherEvent: Boolean, isFirstVisit: Boolean): Boolean {
    val event = when {
      isOtherEvent -> APP
      else -> page
    }
    return when (val pop = getApp().idHelper?.pops?.get(event)) {
      null -> false
      else -> {
        if (event.isEmpty() || getApp().idHelper == null
                || (event == EVENT_READER && !isFirstVisit)) {
          false
        } else {
          handleTrigger(event, pop, when {
            isFirstVisit -> EVENT_UNLOCK
            else -> EVENT_EXIT
          })
        }
      }
    }
  }

  fun handleTrigger(page: String, pop: UserActionPop, event: String): Boolean {
    // The action must exist and the current time must lie strictly between startTime and endTime,
    // both in seconds. blockingFirst holds the calling thread until the stored show time is read
    // on the io scheduler.
    val shouldFinish = if (pop.actions[event] != null &&
            System.currentTimeMillis() > pop.actions[event]?.startTime!! * 1000L &&
            System.currentTimeMillis() < pop.actions[event]?.endTime!! * 1000L) {
      val userData =
          viewModel.repository.getUserActionDialogPageShowTime(pop.actions[event]?.id!!)
              .subscribeOn(Schedulers.io())
              .blockingFirst() as UserActionDialogTime
      val time = userData.showTime
      when (pop.actions[event]?.isLoop) {
        LOOP -> {
          // A time of 0 or less means the dialog was never shown. For example, with loopTime 3600
          // and a last show 7200 s ago, 7,200,000 ms > 3,600,000 ms, so the dialog is shown again.
          if (time <= 0 ||
              System.currentTimeMillis() - time * 1000L > pop.actions[event]?.loopTime!! * 1000L) {
            showDialog(page, pop.actions[event]!!, event)
            true
          } else {
            false
          }
        }
        ONCE -> {
          if (time <= 0) {
            showDialog(page, pop.actions[event]!!, event)
            true
          } else {
            false
          }
        }
        else -> false
      }
    } else {
      false
    }
    // True only when a dialog was shown for one of the three exit events. Enter, foreground and
    // unlock events always return false.
    return shouldFinish && (event == EVENT_EXIT || event == EVENT_EXIT_FROM_FREE || event == EVENT_EXIT_FROM_VIP)
  }

  private fun showDialog(page: String, detail: UserActionPopActionDetail, event: String) {
    val context = requireActivity()
    // An unknown showType builds no dialog.
    val dialog: ActionDialog? = when (detail.showType) {
      1 -> ActionDialogType1(context)
      2 -> ActionDialogType2(context)
      3 -> ActionDialogType3(context)
      4 -> DialogType4(context)
      5 -> ActionDialogType5(context)
      6 -> DialogType6()
      else -> null
    }
    dialog?.setPage(page)
    if (dialog != null) {
      dialog.setCancelListener(ActionDialogClickListener(event, page, this))
      dialog.bindDetail(detail)
      dialog.setClickListener(MultiClickListener(this, 0, detail, dialog))
      // DialogType6 is shown as a child DialogFragment. The other types are shown directly.
      if (dialog is DialogFragment) {
        dialog.show(childFragmentManager, DialogType6::class.java.simpleName)
        ExternalEventTracker.mFbLogger.logEvent("event_dialog_show", bundleOf("position" to page, "event_id" to detail.id.toString()))
      } else {
        dialog.show()
        ExternalEventTracker.mFbLogger.logEvent("event_dialog_show", bundleOf("position" to page, "event_id" to detail.id.toString()))
      }
    }
    // The show time is saved in the background so the next handleTrigger sees it through
    // getUserActionDialogPageShowTime.
    viewModel.disposables.add(
      Completable.fromAction { viewModel.repository.saveUserActionDialogPageShowTime(detail.id) }
          .subscribeOn(Schedulers.io())
          .subscribe()
    )
  }

}
