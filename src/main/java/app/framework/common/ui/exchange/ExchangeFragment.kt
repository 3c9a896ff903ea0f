/*
 * Shows the membership exchange list in a three-column grid and restores earlier purchases through
 * the platform payment clients. ExchangeViewModel subjects drive the toolbar title, the list
 * content and the loading, empty and error states. The payment clients report restored purchases
 * back through the PaymentListener callbacks, and each purchase found is forwarded to
 * RestoreBillViewModel as a CompleteOrder. Local broadcast receivers are registered in
 * onViewCreated and unregistered in onDestroyView. Some of them only set pending flags, which
 * onResume then acts on once and clears.
 */
package app.framework.common.ui.exchange

import app.framework.common.ui.payment.PaymentValues
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.main.RestoreBillViewModel
import app.framework.common.ui.payment.CompleteOrder
import app.framework.common.ui.settings.account.AccountSettingActivity
import app.framework.common.widgets.DefaultStateHelper
import zd.PaymentListener
import com.fingerread.app.R
import app.ui.binding.ExchangeListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import payment.ConsumeResult
import payment.PurchaseInfo
import payment.PurchaseResult
import platform.PlatformFactory
import resource.ResourceState
import statusbar.setLightStatusBar

class ExchangeFragment :
  BaseBindingFragment2<ExchangeListBinding>(), PaymentListener {
  /**
   * Assigned in onViewCreated, and the retry lambda reads it back when the user taps retry.
   */
  internal lateinit var stateHelper: DefaultStateHelper

  companion object

  private val platforms by lazy { PaymentValues.PLATFORMS.toList() }
  /**
   * Built on first access, which happens through restoreBillViewModel. It creates one payment
   * client per platform with this fragment as their listener, and adds each client as an observer
   * of the fragment lifecycle rather than the view lifecycle.
   */
  private val paymentClients by lazy {
    PlatformFactory.createPayments(
      requireContext(),
      this, platforms
    ).also {
      for (value in it.values) {
        lifecycle.addObserver(value)
      }
    }
  }

  val viewModel: ExchangeViewModel by viewModels {
    ExchangeViewModel.Factory()
  }

  private lateinit var controller: ExchangeController

  /**
   * Scoped to the fragment, so the factory, and with it paymentClients, is only used the first
   * time the ViewModel is created; later view recreations get the same instance.
   */
  val restoreBillViewModel by lazy {
    ViewModelProvider(
      this,
      RestoreBillViewModel.Factory(paymentClients)
    ).get(RestoreBillViewModel::class.java)
  }

  override fun onPaymentsCleared(restoreSubsSkus: List<PurchaseInfo>) {
    handleRestoreSubsSkus(restoreSubsSkus)
  }

  /**
   * An empty result shows the "nothing" dialog only for a menu-triggered restore. For example, a
   * menu tap sets restoreDialogPending to true and an empty list shows the dialog, while the
   * restore started in onViewCreated leaves the flag false and stays silent.
   */
  override fun onChargesFailed(restoreSkus: List<PurchaseInfo>) {
    if (restoreSkus.isEmpty()) {
      // Only tell the user nothing was found when the restore was requested from the menu.
      if (restoreDialogPending) {
        MaterialAlertDialogBuilder(requireContext()).also {
          it.setMessage(getString(R.string.there_is_nothing))
          it.setPositiveButton(getString(R.string.confirm), null)
        }
          .create().show()
      }
    }
    // Cleared whatever the result, so the next restore that was not started from the menu shows no
    // dialog.
    restoreDialogPending = false
    restoreSkus.forEach {
      restoreBillViewModel.completeOrderSubject.onNext(
        CompleteOrder(
          requireContext().packageName,
          it.skuId, it.purchaseToken, it.orderId, it.channel
        )
      )
    }
  }

  override fun onPaymentCompleted(purchaseResult: PurchaseResult) {
    // do nothing
  }

  override fun onPaymentCancelled() {
    // do nothing
  }

  override fun onPaymentError(consumeResult: ConsumeResult) {
    // do nothing
  }

  private val h5RefreshReceiver: BroadcastReceiver =
    object : BroadcastReceiver() {
      // Only marks a refresh, so the reload is deferred to onResume and runs while the fragment is
      // visible.
      override fun onReceive(context: Context, intent: Intent?) {
        refreshPending = true
        RepositoryProvider.getVipRepository()
      }
    }

  private val payResultReceiver: BroadcastReceiver =
    object : BroadcastReceiver() {
      // Refreshes at once, and sets a flag so that onResume shows the success dialog.
      override fun onReceive(context: Context, intent: Intent?) {
        viewModel.refresh()
        RepositoryProvider.getVipRepository()
        primeSuccessPending = true
      }
    }

  private val restoreBillsReceiver: BroadcastReceiver =
    object : BroadcastReceiver() {
      // Does not set restoreDialogPending, so an empty result from this restore shows no dialog.
      override fun onReceive(context: Context, intent: Intent?) {
        restoreBillViewModel.restoreBills()
      }
    }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ExchangeListBinding = ExchangeListBinding.bind(
    inflater.inflate(R.layout.exchange_fragment_layout, container, false)
  )

  /**
   * Pairs with the three registrations in onViewCreated, so each view creation registers the
   * receivers once and each view destruction removes them.
   */
  override fun onDestroyView() {
    LocalBroadcastManager.getInstance(requireContext())
      .unregisterReceiver(h5RefreshReceiver)
    LocalBroadcastManager.getInstance(requireContext())
      .unregisterReceiver(payResultReceiver)
    LocalBroadcastManager.getInstance(requireContext())
      .unregisterReceiver(restoreBillsReceiver)
    super.onDestroyView()
  }

  /**
   * These flags are fields of the fragment rather than the view, so they survive view recreation
   * until onResume consumes them.
   */
  private var refreshPending = false
  private var primeSuccessPending = false
  internal var restoreDialogPending = false

  override fun onResume() {
    super.onResume()
    requireActivity().window.setLightStatusBar(false)
    // Check and clear, so each broadcast leads to one refresh.
    if (refreshPending) {
      viewModel.refresh()
      refreshPending = false
    }
    if (primeSuccessPending) {
      // Cleared before the dialog is shown, so a later resume does not show it a second time.
      primeSuccessPending = false
      val dialog = PrimeSuccessDialogFragment()
      dialog.onCloseListener = {
        if (viewModel.userInfoSubject.value?.userIdentity != 2) {
          NormalDialog.NormalDialogFactory.newInstance(
            getString(R.string.warn),
            getString(R.string.warn_bind_desc), getString(R.string.skip),
            getString(R.string.link)
          ).also {
            it.onPositive = {
              startActivity(Intent(requireContext(), AccountSettingActivity::class.java))
            }
          }.show(childFragmentManager, null)
        }
        dialog.dismiss()
      }
      dialog.show(childFragmentManager, "PrimeSuccessDialog")
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    controller = ExchangeController().apply {
      setOnEpoxyItemClickedListener(PaymentClickListener(this@ExchangeFragment))
    }
    // Three columns, with the controller's spanSizeLookup deciding how many columns each item
    // takes.
    val layoutManager = GridLayoutManager(requireContext(), 3)
      .also {
        it.spanSizeLookup = controller.spanSizeLookup
      }
    binding.exchangeList.layoutManager = layoutManager
    binding.exchangeList.adapter = controller.adapter
    binding.exchangeList.addItemDecoration(ExchangeItemDecoration())

    stateHelper = DefaultStateHelper(binding.statusLayout).also { s ->
      s.bindLifecycle(viewLifecycleOwner)
      s.showEmptyState(
        imgRes = R.drawable.img_list_empty_state,
        desc = getString(R.string.there_is_nothing)
      )
      // Retry shows loading and then refreshes; the outcome returns through chargeListSubject,
      // which switches to showContent or showError.
      s.showErrorWithRetry(
          getString(R.string.something_went_wrong)
      ) {
          stateHelper.showLoading()
          viewModel.refresh()
      }
    }

    binding.toolbar.inflateMenu(R.menu.google_play_billing_menu)
    // Any item in this menu starts a restore and marks it as menu-triggered; returning true
    // consumes the click.
    binding.toolbar.setOnMenuItemClickListener {
      restoreDialogPending = true
      restoreBillViewModel.restoreBills()
      true
    }

    binding.toolbar.setNavigationOnClickListener {
      requireActivity().finish()
    }

    binding.missionRefresh.setOnRefreshListener {
      viewModel.refresh()
    }

    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
      h5RefreshReceiver,
      IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
    )
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
      payResultReceiver,
      IntentFilter("elritix.intent.action.PAY_RESULT")
    )
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
      restoreBillsReceiver,
      IntentFilter("elritix.intent.action.ACTION_RESTORE_BILLS")
    )
    // Runs a restore on every view creation with restoreDialogPending false, so no dialog appears
    // when nothing is found.
    restoreBillViewModel.restoreBills()

    val exchangeList = viewModel.userInfoSubject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { data ->
            binding.missionRefresh.isRefreshing = false
            if (!data.vipState) {
                binding.toolbar.title = getString(R.string.join_member_title)
            } else {
                binding.toolbar.title = getString(R.string.mine_vip_desc)
            }
            controller.setPrivilegeInfo(data)
        }
        .subscribe()
    addDisposables(exchangeList)

    addDisposables(
        viewModel.chargeListSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // IdleState shows loading, Success shows the content and hands the list to the
                // controller, Error shows the error view, and any other state leaves the view as
                // it is.
                when (it.state) {
                    ResourceState.IdleState -> stateHelper.showLoading()
                    ResourceState.Success -> {
                        stateHelper.showContent()
                        controller.setVipList(it.data!!)
                    }
                    is ResourceState.Error -> stateHelper.showError()
                    else -> {}
                }
            }
            .subscribe()
    )

    addDisposables(
        viewModel.dailyRewardsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Each dailyRewards emission triggers a full refresh, whose results return through
                // userInfoSubject and chargeListSubject.
                viewModel.refresh()
            }
            .subscribe()
    )
  }
  
  fun handleRestoreSubsSkus(restoreSubsSkus: List<PurchaseInfo>) {
  }
}
