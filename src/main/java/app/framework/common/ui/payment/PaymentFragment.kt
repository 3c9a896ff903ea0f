/*
 * Shows the purchasable product list and runs in-app payment through one client per payment
 * platform, sending analytics events along the way. A view model owned by the fragment exposes Rx
 * subjects for channels, products, order creation, payment results, pending orders and banners.
 * onViewCreated subscribes to each of them on the main thread and turns their states into page
 * states, dialogs, toasts and client calls. The clients call back through PaymentListener, and
 * those callbacks push purchases into the view model's purchaseSubject. Shared fields such as
 * currPlatform, channels, pendingCount and the restore buffers connect these flows.
 */
package app.framework.common.ui.payment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.widgets.DefaultStateHelper
import app.framework.common.ui.payment.log.PaymentLogActivity

import payment.SkuItem
import payment.ConsumeResult
import payment.PurchaseInfo
import payment.PurchaseResult

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.domain.model.PurchaseProduct

import app.ui.binding.ProductListBinding
import android.app.ProgressDialog

import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.platform_api.payment.model.ActionStatus

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.atomic.AtomicInteger

import errors.ErrorMessages
import app.model.PaymentChannel

import org.json.JSONObject

import zd.PaymentListener
import platform.PlatformFactory
import resource.ResourceState
import navigation.UrlRouter
import device.ToastUtil

class PaymentFragment : BaseBindingFragment2<ProductListBinding>(), PaymentListener, ScreenAutoTracker {
    /**
     * One progress dialog is shared by order creation, payment results and pending-order
     * completion, and each flow sets its own message before showing it. A dismiss from one flow
     * also hides it for the others.
     */
    val loadingDialog by lazy {
        ProgressDialog(requireContext())
    }
    private lateinit var mStateHelper: DefaultStateHelper
    private lateinit var controller: PaymentController
    var pendingProduct: PurchaseProduct? = null
    /**
     * Set to platforms[0] in onViewCreated before any subscription can read it, then replaced by
     * the channel and channel-name streams.
     */
    lateinit var currPlatform: String

    var selectedChannel: PaymentChannel? = null
    /**
     * Replaced as a whole whenever channelSubject emits a non-empty list, and handed to the
     * controller together with each product list.
     */
    val channels = arrayListOf<PaymentChannel>()
    /**
     * Products are only appended, never cleared, so reportPurchase can look up coin, price and
     * premium values by sku id.
     */
    private val totalProducts by lazy {
        arrayListOf<PurchaseProduct>()
    }

    // Google Play is dropped when Play services are not available and other platforms remain.
    private val platforms by lazy {
        val gmsCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        PaymentValues.PLATFORMS.toMutableList().run {
            if (size == 1 || gmsCode == 0) {
                return@run this
            }
            remove("googleplay")
            this
        }
    }

    /**
     * Defaults apply when the fragment was created without arguments: no auto-finish, source "0"
     * and an empty source page.
     */
    private val autoBack by lazy { arguments?.getBoolean("auto_back") ?: false }
    private val source by lazy { arguments?.getString("source") ?: "0" }
    val sourcePage by lazy { arguments?.getString("source_page") ?: "" }

    /**
     * Counts restore callbacks in the current round, and onChargesFailed compares it with
     * platforms.size.
     */
    private var restoreCount = 0
    private var restoreRequested = false

    /**
     * Counts CompleteOrder requests still waiting for a result, so the shared dialog closes only
     * after the last of them. Both result branches decrement it and clamp it back to 0.
     */
    private val pendingCount = AtomicInteger(0)
    private val paymentLoadingDialog by lazy {
        PaymentLoadingDialog(requireContext())
    }

    private val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    /**
     * Keyed by platform name and created with this fragment as the listener, so every purchase,
     * restore and consume callback comes back here. Each client observes the fragment lifecycle.
     */
    private val paymentClients by lazy {
        PlatformFactory.createPayments(requireContext(), this, platforms).also { clients ->
            clients.values.forEach { lifecycle.addObserver(it) }
        }
    }

    /**
     * Insertion-ordered sku id to SkuItem map. onPaymentError reads price and currency from it,
     * and a missing or null entry means no purchase event is sent.
     */
    val productSkus = LinkedHashMap<String, SkuItem?>()

    //用于标示是否需要刷新一次
    private var needsRefresh = false

    /**
     * The factory takes paymentClients, so the first access here also builds platforms and all
     * clients.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            PaymentViewModel.Factory(paymentClients, platforms, source)
        )[PaymentViewModel::class.java]
    }

    private val saViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory())[SensorsAnalyticsViewModel::class.java]
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductListBinding {
        return ProductListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val jsonObject = JSONObject()
        jsonObject.put("source_page", sourcePage)
        AnalyticsTracker.sensorsApi?.track("view_purchase", jsonObject)
        binding!!.run {
            controller = PaymentController()
            controller.setOnEpoxyItemClickedListener(PaymentItemClickListener(this@PaymentFragment))
            // Each banner visibility change is logged to the external tracker with a fixed
            // position "23" and is also passed to the analytics view model.
            controller.setOnBannerItemVisibleChangeListener { bannerType, bannerId, bannerPosition, visible, eventId, groupId ->
                ExternalEventTracker.mFbLogger.logEvent(
                    "event_banner_show",
                    bundleOf("position" to "23", "event_id" to bannerId)
                )
                saViewModel.trackBannerShow(bannerType, bannerId, bannerPosition, visible, eventId, groupId)
            }
            // An item counts as an impression once 75 percent of it is visible.
            epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
            epoxyVisibilityTracker.attach(productList)
            productList.itemAnimator = null
            productList.layoutManager = LinearLayoutManager(requireContext())
            productList.adapter = controller.adapter
            productList.addItemDecoration(PaymentItemDecoration())

            // The helper is bound to the view lifecycle, and the retry action requests the
            // channels again.
            mStateHelper = DefaultStateHelper(pageState).apply { bindLifecycle(viewLifecycleOwner) }
            mStateHelper.showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            mStateHelper.showErrorWithRetry(getString(R.string.page_retry)) {
                viewModel.requestPaymentChannels()
            }
            val intentFilter = IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
            // Registered for each created view and unregistered in onDestroyView. The receiver
            // only sets needsRefresh.
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, intentFilter)
            toolbar.inflateMenu(R.menu.google_play_billing_menu)
            toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.item_my_orders -> {
                        startActivity(Intent(requireContext(), PaymentLogActivity::class.java))
                        return@setOnMenuItemClickListener true
                    }
                    else -> {
                        return@setOnMenuItemClickListener true
                    }
                }
            }
            toolbar.setNavigationOnClickListener {
                requireActivity().run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            // Must run before the subscriptions below, because their handlers read currPlatform
            // and it is a lateinit property.
            currPlatform = platforms[0]
            addDisposable {
                viewModel.channelNameSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { state ->
                        if (state.state == ResourceState.Loading) {
                            paymentLoadingDialog.show()
                        } else {
                            paymentLoadingDialog.dismiss()
                        }
                        when (state.state) {
                            ResourceState.Success -> {
                                // The data is a pair of platform code and channel name. The
                                // channel name both highlights the controller item and selects the
                                // matching entry in channels, which stays null if none matches.
                                state.data?.run {
                                    currPlatform = this.first
                                    controller.updateCurrentChannel(second)
                                    selectedChannel = channels.firstOrNull { it.channelName == second }
                                    val myOrders = binding!!.toolbar.menu.getItem(0)
                                    // The first toolbar menu item is visible only for "googleplay"
                                    // and "huawei".
                                    myOrders.isVisible = currPlatform == "googleplay" || currPlatform == "huawei"
                                }
                            }
                            else -> {}
                        }
                    }
                    .subscribe()
            }
            addDisposable {
                viewModel.channelSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { state ->
                        if (state.isNotEmpty()) {
                            currPlatform = state[0].channelCode
                            channels.clear()
                            channels.addAll(state)
                            val myOrders = binding!!.toolbar.menu.getItem(0)
                            myOrders.isVisible = currPlatform == "googleplay" || currPlatform == "huawei"
                        }
                    }
                    .subscribe()
            }
            disposables.add(
                viewModel.productListSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { state ->
                        when {
                            state.state == ResourceState.Loading -> {
                                mStateHelper.showLoading()
                            }
                            state.state == ResourceState.Success -> {
                                val data = state.data
                                // A Success with null or empty data shows the same empty page as
                                // ResourceState.Empty.
                                if (data == null || data.isEmpty()) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    // Every successful emission appends to totalProducts. For
                                    // example, two loads of three products leave six entries.
                                    totalProducts.addAll(data.map { it.product })
                                    controller.setProducts(channels, data)
                                }
                            }
                            state.state is ResourceState.Error -> {
                                val finalMessage = ErrorMessages.getMessage(
                                    requireContext(),
                                    state.state.message,
                                    state.state.code
                                )
                                mStateHelper.showErrorDesc(finalMessage)
                                // The description is set before the error page is shown so the
                                // page shows the mapped message.
                                mStateHelper.showError()
                            }
                            state.state == ResourceState.Empty -> {
                                mStateHelper.showEmpty()
                            }
                        }
                    }
                    .subscribe()
            )
            disposables.add(
                viewModel.createOrderSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { state ->
                        if (state.state == ResourceState.Loading) {
                            loadingDialog.setMessage(getString(R.string.dialog_text_purchasing))
                            loadingDialog.show()
                        } else if (state.state == ResourceState.Success) {
                            state.data?.let {
                                loadingDialog.dismiss()
                                // Store platforms start the native purchase flow with the sku from
                                // the created order. Any other platform opens the order's remark
                                // as a URL, tagged with source. If there is no client for
                                // currPlatform, nothing happens.
                                when (currPlatform) {
                                    "huawei",
                                    "googleplay" -> {
                                        paymentClients[currPlatform]?.run {
                                            purchase(this@PaymentFragment, it.skuId)
                                        }
                                    }
                                    else -> {
                                        UrlRouter.openUrlWithSource(requireContext(), it.remark, source = source)
                                    }
                                }
                            }
                        } else if (state.state is ResourceState.Error) {
                            loadingDialog.dismiss()
                            val finalMessage = ErrorMessages.getMessage(
                                requireContext(),
                                state.state.message,
                                state.state.code
                            )
                            ToastUtil.show(requireContext(), finalMessage)
                        }
                    }
                    .subscribe()
            )

            disposables.add(
                viewModel.paymentResultSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { state ->
                        if (state.state == ResourceState.Loading) {
                            loadingDialog.setMessage(getString(R.string.dialog_text_purchasing))
                            loadingDialog.show()
                        } else if (state.state == ResourceState.Success) {
                            state.data?.let {
                                // Results are only handled when a client exists for the result's
                                // channel.
                                paymentClients[it.channel]?.run {
                                    val msg = it.message
                                    val code = it.code
                                    // A non-200 code shows its message at once, but the purchase
                                    // is still consumed and the activity result is still set to
                                    // OK.
                                    if (code != 200) {
                                        ToastUtil.show(requireContext(), msg)
                                    }
                                    requireActivity().setResult(Activity.RESULT_OK)
                                    consumePurchase(it.purchaseToken, it.skuId)
                                    // Example: two pending orders raise the count to 2. The first
                                    // result brings it to 1 and the dialog stays open. The second
                                    // brings it to 0, which closes the dialog, broadcasts
                                    // PAY_RESULT and may finish the activity. A direct purchase
                                    // never raises the count, so it goes from 0 to -1 and is reset
                                    // to 0.
                                    val count = pendingCount.decrementAndGet()
                                    if (count <= 0) {
                                        pendingCount.set(0)
                                        loadingDialog.dismiss()
                                        LocalBroadcastManager.getInstance(requireContext())
                                            .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                                        ToastUtil.show(requireContext(), msg)
                                        if (autoBack) {
                                            activity?.finish()
                                        }
                                    }
                                    // Only code 200 is reported as a purchase, and the report
                                    // reaches analytics only through the pendingProduct or
                                    // pendingSkus paths in reportPurchase.
                                    if (code == 200) {
                                        reportPurchase(skuId = it.skuId, errorCode = null, restored = true)
                                    }
                                }
                            }
                        } else if (state.state is ResourceState.Error) {
                            val code = state.state.code
                            // Codes 9130 and 9131 show the pending-purchase text instead of the
                            // mapped server message.
                            if (code == 9130 || code == 9131) {
                                ToastUtil.show(requireContext(), getString(R.string.google_dialog_text_error_pending))
                            } else {
                                val finalMessage = ErrorMessages.getMessage(
                                    requireContext(),
                                    state.state.message,
                                    code
                                )
                                ToastUtil.show(requireContext(), finalMessage)
                            }
                            // Errors decrement the same counter, so a failing order does not keep
                            // the dialog open. Unlike success, this path sends no broadcast and
                            // never finishes the activity.
                            val count = pendingCount.decrementAndGet()
                            if (count <= 0) {
                                pendingCount.set(0)
                                loadingDialog.dismiss()
                            }
                            // The error is reported against the view model's current order, if one
                            // exists.
                            viewModel.currentOrder?.let {
                                reportPurchase(
                                    skuId = it.sku,
                                    errorCode = code.toString(),
                                    restored = true
                                )
                            }
                        }
                    }
                    .subscribe()
            )

            disposables.add(
                viewModel.pendingOrdersSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        if (it.isNotEmpty()) {
                            loadingDialog.setMessage(getString(R.string.dialog_text_finish_purchase))
                            // The dialog cannot be dismissed by an outside touch while pending
                            // orders are being completed.
                            loadingDialog.setCanceledOnTouchOutside(false)
                            loadingDialog.show()
                            it.forEach { order ->
                                pendingCount.getAndIncrement()
                                viewModel.completeOrderSubject.onNext(
                                    CompleteOrder(
                                        packageName = requireContext().packageName,
                                        sku = order.skuId,
                                        purchaseToken = order.remark,
                                        orderId = order.id,
                                        channel = order.channel
                                    )
                                )
                            }
                        }
                    }
                    .subscribe()
            )

            disposables.add(
                viewModel.actOperationSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        controller.setActBanner(it)
                    }
            )
        }
    }

    /**
     * Forwards activity results to the "huawei" client, or to "google_huawei" when there is no
     * "huawei" client. Other clients never receive them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val client = paymentClients["huawei"] ?: paymentClients["google_huawei"]
        client?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Uses requireContext before super so the context is still attached when the receiver
        // registered in onViewCreated is removed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    /**
     * Only sets a flag. The actual refresh waits for onResume, so a broadcast received in the
     * background takes effect when the page becomes visible again.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            needsRefresh = true
        }
    }

    /**
     * A successful result goes into the same purchaseSubject that restored purchases use, wrapped
     * as a one-item list. A success without purchaseInfo is dropped.
     */
    override fun onPaymentCompleted(purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            ActionStatus.SUCCESS -> {
                purchaseResult.purchaseInfo?.let {
                    viewModel.purchaseSubject.onNext(listOf(it))
                }
            }
            else -> {
                val skuId = purchaseResult.skuId
                when (purchaseResult.status) {
                    ActionStatus.USER_CANCEL -> {
                        // Skipped when the fragment is detached. In that case pendingProduct also
                        // stays set.
                        if (isAdded) {
                            Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                            if (skuId.isNotEmpty()) {
                                viewModel.uploadPaymentData(
                                    skuId = skuId,
                                    channel = paymentClients[currPlatform]?.platformName ?: "googleplay"
                                )
                            }
                            // Clearing pendingProduct sends later reports for this sku down the
                            // restored-purchase path in reportPurchase.
                            pendingProduct = null
                        }
                    }
                    ActionStatus.NOT_LOGIN -> {
                    }
                    ActionStatus.PRODUCT_OWNED -> {
                        if (isAdded) {
                            Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                        }
                        // The restore runs even when the fragment is detached and only the toast
                        // is skipped.
                        viewModel.restoreBills()
                    }
                    else -> {
                        val errorMsg = purchaseResult.errorMsg
                        val errorCode = purchaseResult.errorCode
                        when (purchaseResult.status) {
                            ActionStatus.UNKNOWN_ERROR -> {
                                showPurchaseError(skuId, errorCode, errorMsg)
                            }
                            else -> {
                                showPurchaseError(skuId, errorCode, errorMsg)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns early when detached, and in that case no error report is sent either. The dialog
     * falls back to a generic message when none is given, and the failure is reported with
     * restored set to false.
     */
    fun showPurchaseError(skuId: String, errorCode: String?, message: String?) {
        if (!isAdded) {
            return
        }
        loadingDialog.dismiss()
        val errorMessage = message ?: getString(R.string.dialog_text_error_other)
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(errorMessage)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase))
            .create()
            .show()
        reportPurchase(skuId, errorCode, false)
    }

    fun restoreSubscriptions(restoreSubsSkus: List<PurchaseInfo>) {
    }

    /**
     * With pendingProduct null, the sku must be in pendingSkus. It is removed there, so each
     * restored sku is reported at most once. The price is divided by 100: priceValue 499 becomes
     * 4.99. The platform label is "huawei" when currPlatform contains "huawei", and "googleplay"
     * otherwise. With pendingProduct set, only the completion event is sent and the product is
     * cleared.
     */
    private fun reportPurchase(skuId: String, errorCode: String?, restored: Boolean) {
        if (null == pendingProduct) {
            pendingSkus.firstOrNull { it.skuId == skuId }?.let { procuct ->
                pendingSkus.remove(procuct)
                totalProducts.firstOrNull { it.id == skuId }?.let {
                    AnalyticsTracker.trackPurchaseRestored(
                        it.coinNum.toIntOrNull() ?: 0, it.priceValue / 100f, it.premiumNum.toIntOrNull() ?: 0,
                        it.id, restored,
                        if (currPlatform.contains("huawei")) "huawei" else "googleplay", "1", sourcePage, errorCode
                    )
                }
            }
        } else {
            AnalyticsTracker.trackPurchaseComplete(errorCode, restored)
            pendingProduct = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The same "huawei" then "google_huawei" lookup as onActivityResult. The client connects
        // on every resume.
        val paymentClient = paymentClients["huawei"] ?: paymentClients["google_huawei"]
        paymentClient?.connect()
        if (needsRefresh) {
            // Errors from the user info reload are swallowed, and needsRefresh is cleared right
            // away whether or not the reload succeeds.
            viewModel.userRepository.getUserInfo().ignoreElement().onErrorComplete().subscribe()
            needsRefresh = false
        }
    }

    override fun getScreenUrl(): String {
        return "pay"
    }

    override fun getTrackProperties(): JSONObject {
        // The dollar sign is escaped so the key is the literal "$title".
        return JSONObject().put("\$title", "pay")
    }

    /**
     * restoredSkus collects restored purchases across the callbacks of one round and is cleared
     * when the round ends. pendingSkus keeps them until reportPurchase removes each one.
     */
    private val restoredSkus = arrayListOf<PurchaseInfo>()
    private val pendingSkus = arrayListOf<PurchaseInfo>()

    override fun onPaymentsCleared(restoreSubsSkus: List<PurchaseInfo>) {
        restoreSubscriptions(restoreSubsSkus)
    }

    override fun onChargesFailed(restoreSkus: List<PurchaseInfo>) {
        // Example with two platforms: the first callback raises restoreCount to 1 and only buffers
        // its purchases. The second raises it to 2, which equals platforms.size, so all buffered
        // purchases are moved to pendingSkus and, if there are any, pushed to purchaseSubject as
        // one list.
        if ((++restoreCount) != platforms.size) {
            restoredSkus.addAll(restoreSkus)
        } else {
            restoredSkus.addAll(restoreSkus)
            // Copied before the buffer is cleared below, so reportPurchase can still match these
            // skus later.
            pendingSkus.addAll(restoredSkus)
            if (restoredSkus.isEmpty()) {
                if (restoreRequested) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.confirm), null)
                        .create()
                        .apply { setCanceledOnTouchOutside(false) }
                        .show()
                }
            } else {
                val purchases = ArrayList<PurchaseInfo>()
                // A fresh list is emitted because restoredSkus is cleared right after.
                purchases.addAll(restoredSkus.toList())
                viewModel.purchaseSubject.onNext(purchases)
            }
            // Resetting the flag, buffer and counter starts a new round for the next restore.
            restoreRequested = false
            restoredSkus.clear()
            restoreCount = 0
        }
    }

    override fun onPaymentError(consumeResult: ConsumeResult) {
        // Only a SUCCESS status for an attached fragment is tracked, using the price in micros and
        // the currency of the sku.
        if (isAdded && consumeResult.status == ActionStatus.SUCCESS) {
            productSkus[consumeResult.skuId]?.let {
                ExternalEventTracker.trackPurchase(it.microsPrice, it.currency, source ?: "0")
            }
        }
    }

    override fun onPaymentCancelled() {
    }
}
