/*
 * Shows a bottom-anchored purchase dialog that reads its purchase options from the fragment
 * arguments, builds one payment client per enabled platform and passes them to a view model.
 * onViewCreated subscribes on the main thread to the view model's subjects for channels, selected
 * channel, SKU list, created order, pending orders and completed-order results, and these drive a
 * state helper, two loading dialogs and a product list controller. A purchase runs in this order:
 * createOrder asks the view model for an order, then a platform client's purchase is launched or a
 * web URL is opened, and the client reports back through onPaymentCompleted. Orders from
 * paymentOrderSubject are counted in pendingOrderCount, and each completion result counts one
 * down. An H5 refresh broadcast sets a flag, and the next onResume then refreshes VIP info and
 * closes the dialog.
 */
package app.framework.common.ui.payment.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.payment.CompleteOrder
import app.framework.common.ui.payment.PaymentLoadingDialog
import app.framework.common.ui.payment.PaymentValues
import app.framework.common.widgets.DefaultStateHelper
import zd.PaymentListener
import com.fingerread.app.R
import com.elritix.domain.model.PurchaseProduct
import app.ui.binding.ProductPurchaseBinding
import device.ToastUtil
import errors.ErrorMessages
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_api.payment.model.ActionStatus
import java.util.concurrent.atomic.AtomicInteger
import app.model.PaymentChannel
import navigation.UrlRouter
import payment.ConsumeResult
import payment.PurchaseInfo
import payment.PurchaseResult
import payment.SkuItem
import platform.PlatformFactory
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import user.UserManager
import android.app.ProgressDialog

/**
 * Implements PaymentListener so that the clients built in paymentClients, which receive this
 * fragment as their listener, can report purchase outcomes back through onPaymentCompleted and the
 * other callbacks.
 */
class PaymentDialogFragment : BaseBindingFragment<ProductPurchaseBinding>(), PaymentListener {

    /**
     * Set only by h5RefreshReceiver, then read and reset in onResume, so the refresh happens at
     * most once per broadcast-then-resume.
     */
    private var shouldRefresh = false

    companion object {
        /**
         * Every value goes into the bundle even when it is null, so the lazy getters below fall
         * back to their defaults. create never puts "auto_back", so autoBack is false for
         * fragments built here.
         */
        fun create(
            skuId: String? = null,
            source: String? = null,
            paymentChannel: String? = null,
            paymentType: String? = null,
            orderType: Int? = null,
            price: String? = null,
            currencyCode: String? = null,
            sourcePage: String? = null,
            eventId: String? = null,
            eventType: String? = null,
        ): PaymentDialogFragment {
            return PaymentDialogFragment().apply {
                arguments = bundleOf(
                    "source" to source,
                    "sku_id" to skuId,
                    "payment_channel" to paymentChannel,
                    "payment_type" to paymentType,
                    "order_type" to orderType,
                    "price" to price,
                    "currency_code" to currencyCode,
                    "source_page" to sourcePage,
                    "event_id" to eventId,
                    "event_type" to eventType,
                )
            }
        }
    }

    /**
     * Gets the products of every non-empty successful SKU list and is never cleared.
     * trackPurchaseResult looks up restored products here by id and takes the first match.
     */
    private val totalProductList by lazy { arrayListOf<PurchaseProduct>() }
    /**
     * trackPurchaseResult branches on whether this is null, and it is cleared after a completion
     * is tracked or a purchase is cancelled.
     */
    var pendingProduct: PurchaseProduct? = null

    /**
     * Needs a context, so first access must come after attach. Example: PLATFORMS
     * ["googleplay","huawei"] with country id 5 gives ["huawei"]. A single-entry list, or country
     * id 0, keeps googleplay. onViewCreated reads index 0, so the list must not end up empty.
     */
    private val platforms by lazy {
        // 获取国家ID
        val countryId = UserManager.getCountryID(requireContext())

        val list = PaymentValues.PLATFORMS.toMutableList()
        // 国家id不等于0且平台不止一个时，屏蔽谷歌支付
        if (list.size != 1 && countryId != 0) {
            list.remove("googleplay")
        }
        list
    }

    private val autoBack by lazy { arguments?.getBoolean("auto_back") ?: false }
    val source by lazy { arguments?.getString("source") }

    val sourcePage by lazy { arguments?.getString("source_page") ?: "" }

    /**
     * Empty when absent. A non-blank value marks a request for one specific SKU, which turns on
     * the direct-purchase path and the "not supported" toasts in the SKU subscription.
     */
    private val skuId: String by lazy {
        arguments?.getString("sku_id")
            ?: return@lazy ""
    }

    private val paymentChannel: String by lazy {
        arguments?.getString("payment_channel")
            ?: return@lazy ""
    }

    private val paymentType: String by lazy {
        arguments?.getString("payment_type")
            ?: return@lazy ""
    }

    /**
     * Bundle.getInt returns the default for a missing or null entry, so this is 1 unless create
     * was given a number. It goes to the view model as channelType and into restore analytics as
     * purchaseType.
     */
    val orderType: Int by lazy {
        arguments?.getInt("order_type", 1) ?: 1
    }

    private val price: String by lazy {
        arguments?.getString("price") ?: ""
    }

    private val currencyCode: String by lazy {
        arguments?.getString("currency_code") ?: "USD"
    }

    val eventId by lazy { arguments?.getString("event_id") }

    val eventType by lazy { arguments?.getString("event_type") }

    private val paymentLoadingDialog by lazy { PaymentLoadingDialog(requireContext()) }
    /**
     * Clients are keyed by platform name. The inner apply switches the receiver back to the
     * fragment, so lifecycle is the fragment's own while values still refers to the map, and each
     * client then follows the fragment's lifecycle events.
     */
    private val paymentClients: Map<String, IPaymentClient> by lazy {
        PlatformFactory.createPayments(
            requireContext(),
            this,
            platforms
        ).apply {
            this@PaymentDialogFragment.apply {
                for (value in values) {
                    lifecycle.addObserver(value)
                }
            }
        }
    }
    /**
     * Scoped to this fragment. Its first access also forces platforms and paymentClients, and
     * source is passed as userId.
     */
    val viewModel: PaymentDialogViewModel by lazy {
        ViewModelProvider(
            this,
            PaymentDialogViewModel.Factory(
                paymentClients = paymentClients,
                userId = source,
                platforms = platforms,
                skuId = skuId,
                paymentChannel = paymentChannel,
                paymentType = paymentType,
                channelType = orderType,
                price = price,
                currencyCode = currencyCode,
            )
        ).get(PaymentDialogViewModel::class.java)
    }

    /**
     * Does no work itself. The VIP refresh and dismiss wait for the next onResume, after whatever
     * screen sent the broadcast has returned focus here.
     */
    private val h5RefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            shouldRefresh = true
        }
    }

    /**
     * One progress dialog shared by order creation, order completion and finishing purchases, and
     * each stage sets its own message before show.
     */
    private val loadingDialog by lazy { ProgressDialog(requireContext()) }
    /**
     * Goes up by one for each order pushed to completeOrderSubject and down by one for each error
     * result or each success whose channel has a client. Reaching zero or less resets it to 0 and
     * closes the loading dialog.
     */
    private val pendingOrderCount = AtomicInteger()
    /**
     * Maps product id to the SkuItem given to createOrder. A null value, as stored by
     * startPurchase(null), skips external purchase tracking on completion.
     */
    private val pendingOrders = mutableMapOf<String, SkuItem?>()
    private val pendingSkuList = mutableListOf<String>()
    /**
     * trackPurchaseResult removes an entry once its restore has been reported, so each restored
     * purchase is tracked only once.
     */
    private val restoreSkuList = mutableListOf<PurchaseInfo>()
    /**
     * Replaced as a whole by each non-empty emission of paymentChannelSubject. The product list
     * and the channel lookups by name or payment type read from it.
     */
    val paymentChannels = mutableListOf<PaymentChannel>()

    /**
     * Supplies paymentType and countryCode to createOrder, and empty strings are sent when it is
     * null.
     */
    private var selectedChannel: PaymentChannel? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProductPurchaseBinding {
        return ProductPurchaseBinding.bind(
            inflater.inflate(
                R.layout.dialog_fragment_payment_layout,
                container,
                false
            )
        )
    }

    private lateinit var mStateHelper: DefaultStateHelper

    override fun initViews() {
    }

    private fun handleRestoreSubscriptions(restoreSubsSkus: List<PurchaseInfo>) {
    }

    override fun onPaymentsCleared(restoreSubsSkus: List<PurchaseInfo>) {
        handleRestoreSubscriptions(restoreSubsSkus)
    }

    override fun onChargesFailed(restoreSkus: List<PurchaseInfo>) {
    }

    override fun onPaymentCancelled() {
    }

    override fun onPaymentError(consumeResult: ConsumeResult) {
        if (isAdded) {
            when (consumeResult.status) {
                ActionStatus.SUCCESS -> {
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only the "huawei" client gets activity results, or the "google_huawei" one when there is no
     * "huawei" entry. Other clients never see them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val client =
            paymentClients["huawei"] ?: paymentClients["google_huawei"]
        client?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Pairs with the registration in onViewCreated, so the receiver lives exactly as long as the
     * view.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(h5RefreshReceiver)
        super.onDestroyView()
    }

    /**
     * Reconnects the huawei client on every resume and stretches the dialog window to full screen
     * width at the bottom. When dialog is null the window calls do nothing.
     */
    override fun onResume() {
        super.onResume()
        val client =
            paymentClients["huawei"] ?: paymentClients["google_huawei"]
        client?.connect()
        val screenWidth = requireContext().resources.displayMetrics.widthPixels
        dialog?.window?.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // 收到 H5 刷新广播后，刷新数据并关闭弹窗
        if (shouldRefresh) {
            // Fire-and-forget refresh: onErrorComplete swallows failures, so the dialog closes
            // whatever the outcome. The flag is reset afterwards so a later resume will not close
            // it again.
            viewModel.userRepository.refreshUserVIPDetailInfo().ignoreElement().onErrorComplete().subscribe()
            dismiss()
            shouldRefresh = false
        }
    }

    private lateinit var controller: PaymentDialogController

    /**
     * Starts as platforms[0], then is overwritten by the first channel's code and by the selected
     * channel. It picks the client that launches a purchase and the channel sent to createOrder.
     */
    lateinit var currPlatform: String

    /**
     * The controller, state helper, receiver and currPlatform are set up before the subscriptions,
     * because the doOnNext handlers below use all of them as soon as the subjects emit.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.trackQuickPurchaseShown(
            sourcePage = sourcePage,
            bookId = source,
            eventId = eventId,
            eventType = eventType,
        )

        controller = PaymentDialogController().apply {
            setOnEpoxyItemClickedListener(PaymentDialogClickListener2(this@PaymentDialogFragment))
        }

        mBinding.productList.itemAnimator = null
        mBinding.productList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.productList.adapter = controller.adapter

        mBinding.productList.addItemDecoration(PaymentItemSpacingDecoration())

        // The retry button re-requests payment channels, not the SKU list directly.
        mStateHelper = DefaultStateHelper(mBinding.productPageState).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(
                imgRes = R.drawable.img_list_empty_state,
                desc = getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                View.OnClickListener { viewModel.requestPaymentChannels() }
            )
        }

        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(h5RefreshReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))

        currPlatform = platforms[0]

        addDisposable {
            // Any state other than Loading closes the channel loading dialog. On success,
            // pair.first is the platform code and pair.second the channel name, which is matched
            // against paymentChannels, so selectedChannel is null if channels have not arrived
            // yet.
            viewModel.selectedChannelSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it.state == ResourceState.Loading) {
                        paymentLoadingDialog.show()
                    } else {
                        paymentLoadingDialog.dismiss()
                    }

                    if (it.state == ResourceState.Success) {
                        it.data?.let { pair ->
                            currPlatform = pair.first
                            controller.updateCurrentChannel(pair.second)
                            selectedChannel =
                                paymentChannels.firstOrNull { channel -> channel.channelName == pair.second }
                        }
                    }
                }
                .subscribe()
        }

        addDisposable {
            viewModel.paymentChannelSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // An empty emission is ignored, so the previous channels and currPlatform stay
                    // in place.
                    if (it.isNotEmpty()) {
                        currPlatform = it[0].channelCode
                        paymentChannels.clear()
                        paymentChannels.addAll(it)
                    }
                }
                .subscribe()
        }

        val productList = viewModel.skuListSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (val status = it.state) {
                    ResourceState.Loading -> {
                        mStateHelper.showLoading()
                    }
                    ResourceState.Success -> {
                        val data = it.data
                        // A successful but empty result only shows a toast for a requested SKU and
                        // leaves the state helper as it was, for example still on loading.
                        if (data.isNullOrEmpty()) {
                            if (skuId.isNotBlank()) {
                                ToastUtil.showToast(
                                    requireContext(),
                                    getString(R.string.payment_sku_not_support)
                                )
                            }
                        } else {
                            val hasSubscription: Boolean = skuId.isNotBlank()
                            val types = paymentChannels

                            // Direct purchase: with both skuId and paymentChannel given,
                            // googleplay/huawei/paypal buys the first SKU at once using the
                            // current currPlatform. Otherwise a given paymentType picks the
                            // matching channel and orders without a SkuItem. Either way the list
                            // is never shown.
                            if (hasSubscription && paymentChannel.isNotBlank()) {
                                when (paymentChannel) {
                                    "googleplay",
                                    "huawei",
                                    "paypal" -> {
                                        startPurchase(data[0].sku)
                                        return@doOnNext
                                    }
                                }
                                if (paymentType.isNotBlank()) {
                                    selectedChannel =
                                        paymentChannels.firstOrNull { channel -> channel.paymentType == paymentType }
                                    startPurchase(null)
                                    return@doOnNext
                                }
                            }

                            // The third argument is true only when no specific SKU was requested.
                            mStateHelper.showContent()

                            totalProductList.addAll(data.map { it.product })
                            controller.setProducts(
                                types,
                                data,
                                skuId.isEmpty()
                            )
                        }
                        Unit
                    }
                    ResourceState.Empty -> {
                        if (skuId.isNotBlank()) {
                            ToastUtil.showToast(
                                requireContext(),
                                getString(R.string.payment_sku_not_support)
                            )
                        }
                        mStateHelper.showEmpty()
                    }
                    is ResourceState.Error -> {
                        // Converts the server message and code into display text, shown in place
                        // of the list.
                        val errorMsg = ErrorMessages.getErrorMessage(
                            requireContext(),
                            status.message,
                            status.code
                        )
                        mStateHelper.showErrorDesc(errorMsg)
                        mStateHelper.showError()
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(productList)

        val paymentOrder = viewModel.orderSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (val status = it.state) {
                    ResourceState.Loading -> {
                        loadingDialog.setMessage(getString(R.string.dialog_text_purchasing))
                        loadingDialog.show()
                    }
                    ResourceState.Success -> {
                        val res = it.data
                        // googleplay and huawei launch their own client's purchase with the server
                        // order id, and every other platform opens the order's paypalUrl. The
                        // purchase overlay is visible only after startPurchase, so the dialog
                        // closes here only on the direct-purchase path.
                        if (res != null) {
                            loadingDialog.dismiss()
                            // 调用订单绑定实现
                            paymentClients[currPlatform].toString()

                            when (currPlatform) {
                                "googleplay" -> {
                                    val client = paymentClients[currPlatform]
                                    client?.purchase(this@PaymentDialogFragment, res.skuId, orderId = res.id)
                                }
                                "huawei" -> {
                                    val client = paymentClients[currPlatform]
                                    client?.purchase(this@PaymentDialogFragment, res.skuId, orderId = res.id)
                                }
                                else -> {
                                    val url = res.paypalUrl
                                    UrlRouter.openUrlWithSource(requireContext(), url)
                                }
                            }
                            val parent1 = mBinding.flLoadingPurchase
                            if (parent1.visibility == View.VISIBLE) {
                                dismiss()
                            }
                        }
                        Unit
                    }
                    is ResourceState.Error -> {
                        loadingDialog.dismiss()
                        val errorMsg =
                            ErrorMessages.getErrorMessage(
                                requireContext(),
                                status.message,
                                status.code
                            )
                        ToastUtil.showToast(requireContext(), errorMsg)
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(paymentOrder)

        val result = viewModel.completeOrderResultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (val status = it.state) {
                    ResourceState.Loading -> {
                        loadingDialog.setMessage(getString(R.string.dialog_text_purchasing))
                        loadingDialog.show()
                    }
                    ResourceState.Success -> {
                        val data = it.data
                        if (data != null) {
                            // Nothing in this block runs when no client is registered under
                            // data.channel.
                            val client = paymentClients[data.channel]
                            client?.run {
                                val message = data.message

                                // A non-200 code still shows the server message, marks success for
                                // the host, and consumes the purchase. Only a 200 code is tracked
                                // as success and reported with the stored SkuItem's price.
                                if (data.code != 200) {
                                    ToastUtil.showToast(
                                        requireContext(),
                                        message
                                    )
                                }
                                purchaseSuccessOperate(data.skuId)

                                val skuId = data.skuId
                                val purchaseToken = data.purchaseToken
                                consumePurchase(purchaseToken, skuId)

                                if (data.code == 200) {
                                    trackPurchaseResult(skuId, null, true)
                                    pendingOrders[skuId]?.run {
                                        ExternalEventTracker.trackPurchase(
                                            microsPrice,
                                            currency,
                                            this@PaymentDialogFragment.source ?: "0"
                                        )
                                    }
                                }
                                // Example: two pending orders put the counter at 2. The first
                                // result brings it to 1 and nothing closes, and the second brings
                                // it to 0, which broadcasts PAY_RESULT, shows the message and
                                // closes the dialog. Extra results push it negative, and the
                                // set(0) undoes that.
                                if (pendingOrderCount.decrementAndGet() <= 0) {
                                    pendingOrderCount.set(0)
                                    loadingDialog.dismiss()
                                    LocalBroadcastManager.getInstance(requireContext())
                                        .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                                    ToastUtil.showToast(
                                        requireContext(),
                                        message
                                    )
                                    this@PaymentDialogFragment.dismiss()
                                }
                            }
                        }
                        Unit
                    }
                    is ResourceState.Error -> {
                        // Codes 9130 and 9131 get a dedicated string, and any other code is mapped
                        // through ErrorMessages.
                        when (status.code) {
                            9130, 9131 -> {
                                ToastUtil.showToast(
                                    requireContext(),
                                    getString(R.string.google_dialog_text_error_pending)
                                )
                            }
                            else -> {
                                val errorMsg = ErrorMessages.getErrorMessage(
                                    requireContext(),
                                    status.message,
                                    status.code
                                )
                                ToastUtil.showToast(requireContext(), errorMsg)
                            }
                        }
                        // Errors also count down, but unlike success they never broadcast or close
                        // the dialog.
                        if (pendingOrderCount.decrementAndGet() <= 0) {
                            pendingOrderCount.set(0)
                            loadingDialog.dismiss()
                        }
                        // The failure is tracked against the view model's last order, and nothing
                        // is tracked when there is none.
                        viewModel.lastOrder?.run {
                            val errorCode = status.code.toString()
                            trackPurchaseResult(sku, errorCode, false)
                        }
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(result)

        val purchaseComplete = viewModel.paymentOrderSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it.isNotEmpty()) {
                    loadingDialog.setMessage(getString(R.string.dialog_text_finish_purchase))
                    // Stops the dialog from closing on an outside touch while orders are still
                    // being completed.
                    loadingDialog.setCanceledOnTouchOutside(false)
                    loadingDialog.show()

                    // The counter goes up before onNext, so a result delivered for this order
                    // finds it already counted.
                    it.forEach { item ->
                        pendingOrderCount.getAndIncrement()
                        viewModel.completeOrderSubject.onNext(
                            CompleteOrder(
                                requireContext().packageName,
                                item.skuId,
                                item.remark,
                                item.id,
                                item.channel,
                            )
                        )
                    }
                }
            }
            .subscribe()
        disposables.add(purchaseComplete)
    }

    private fun handlePaymentError(skuId: String?, errorCode: String?, errorMsg: String?) {
        showPurchaseError(skuId, errorCode, errorMsg)
    }

    private fun purchaseSuccessOperate(sku: String) {
        // Marks the host activity's result OK and broadcasts the purchased SKU through the
        // application-context LocalBroadcastManager.
        requireActivity().setResult(Activity.RESULT_OK)
        RepositoryProvider.getRankRepository()
        LocalBroadcastManager
            .getInstance(requireContext().applicationContext)
            .sendBroadcast(Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS").putExtra("sku", sku))
    }

    /**
     * Hides the state view and shows the purchase overlay, whose visibility later makes a
     * successful order close the dialog. The product id sent is the fragment's skuId argument, not
     * the one in the SkuItem.
     */
    private fun startPurchase(sku: SkuItem?) {
        mBinding.productPageState.visibility = View.GONE
        mBinding.flLoadingPurchase.visibility = View.VISIBLE

        createOrder(skuId, sku, currPlatform)
    }

    /**
     * A null id only shows a failure toast. The SkuItem is stored before the view model call, so
     * the completion handler can look up its price and currency.
     */
    fun createOrder(skuId: String?, sku: SkuItem?, platform: String) {
        if (skuId == null) {
            ToastUtil.showToast(requireContext(), getString(R.string.text_create_order_failed))
        } else {
            loadingDialog.setMessage(getString(R.string.dialog_text_creating_order))
            loadingDialog.show()
            pendingOrders[skuId] = sku
            viewModel.createOrder(
                productId = skuId,
                channel = platform,
                paymentType = selectedChannel?.paymentType ?: "",
                countryCode = selectedChannel?.countryCode ?: "",
            )
        }
    }

    /**
     * SUCCESS passes the purchase info to the view model as a one-item list, which it turns into
     * orders for paymentOrderSubject. A cancel with a SKU calls purchaseSku on the current
     * client's platform, or on "googleplay" when there is no client. An owned product restores
     * bills, NOT_LOGIN does nothing, and every other status shows an error dialog.
     */
    override fun onPaymentCompleted(purchaseResult: PurchaseResult) {
        val status = purchaseResult.status
        status.toString()
        purchaseResult.purchaseInfo.toString()
        when (status) {
            ActionStatus.SUCCESS -> {
                purchaseResult.purchaseInfo?.run {
                    viewModel.purchaseInfoSubject.onNext(listOf(this))
                }
            }
            ActionStatus.USER_CANCEL -> {
                if (isAdded) {
                    Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT)
                        .show()
                    val skuId = purchaseResult.skuId
                    if (skuId.isNotEmpty()) {
                        val client = paymentClients[currPlatform]
                        val platformType = client?.platformName ?: "googleplay"
                        viewModel.purchaseSku(skuId, platformType)
                    }
                    pendingProduct = null
                }
            }
            ActionStatus.NOT_LOGIN -> {}
            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(
                    requireContext(),
                    "You have owned the product",
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.restoreBills()
            }
            ActionStatus.UNKNOWN_ERROR -> {
                val skuId = purchaseResult.skuId
                val errorMsg = purchaseResult.errorMsg
                val errorCode = purchaseResult.errorCode

                handlePaymentError(skuId, errorCode, errorMsg)
            }
            else -> {
                val skuId = purchaseResult.skuId
                val errorMsg = purchaseResult.errorMsg
                val errorCode = purchaseResult.errorCode

                handlePaymentError(skuId, errorCode, errorMsg)
            }
        }
    }

    /**
     * Returns without tracking when the fragment is detached. A null message falls back to the
     * generic error string.
     */
    private fun showPurchaseError(skuId: String?, errorCode: String?, errorMsg: String?) {
        if (!isAdded) return
        loadingDialog.dismiss()
        val errorMessage = errorMsg ?: getString(R.string.dialog_text_error_other)
        AlertDialog.Builder(requireContext())
            .apply {
                setMessage(errorMessage)
                setPositiveButton(getString(R.string.confirm), null)
                setTitle(getString(R.string.dialog_title_error_purchase))
            }.show()
        trackPurchaseResult(skuId, errorCode, false)
    }

    /**
     * With no pendingProduct, the result counts as a restore: the matching PurchaseInfo is removed
     * and its product reported. Example: priceValue 499 gives 4.99, and a non-numeric coinNum
     * gives 0. The method is "huawei" for any platform containing it, such as "google_huawei".
     * Otherwise a completion is tracked and pendingProduct cleared.
     */
    private fun trackPurchaseResult(
        skuId: String?,
        status: String?,
        success: Boolean,
    ) {
        // 商品购买埋点
        if (pendingProduct == null) {
            val purchaseInfo = restoreSkuList.firstOrNull { it.skuId == skuId }
            if (purchaseInfo != null) {
                restoreSkuList.remove(purchaseInfo)
                totalProductList.firstOrNull { it.id == skuId }?.run {
                    AnalyticsTracker.trackPurchaseRestored(
                        coinsValue = coinNum.toIntOrNull() ?: 0,
                        purchaseValue = priceValue / 100F,
                        vouchersValue = premiumNum.toIntOrNull() ?: 0,
                        productId = id,
                        success = success,
                        purchaseMethod = if (currPlatform.contains("huawei")) "huawei" else "googleplay",
                        purchaseType = orderType.toString(),
                        sourcePage = sourcePage,
                        errorCode = status,
                    )
                }
            }
        } else {
            AnalyticsTracker.trackPurchaseComplete(
                status,
                success
            )
            pendingProduct = null
        }
    }
}
