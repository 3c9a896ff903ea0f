/*
 * Shows a bottom dialog for unlocking a book: it displays the user's balances and the book's
 * price, and decides whether the main button recharges coins or unlocks the book. initViews first
 * fills the fields from the arguments and draws them, registers for pay-result broadcasts,
 * subscribes to three view-model streams and then asks for fresh subscription info. That info
 * arrives on subscriptionSubject, overwrites the price and balance fields and redraws through
 * updateUi. An unlock tap calls subscribeBook, and an Empty state on subscribeState counts as
 * success, so the dialog notifies the caller, opens the reader and dismisses itself. A pay-result
 * broadcast re-requests the info after 500 ms so the dialog picks up new balances after a
 * recharge, and onDestroyView unregisters the receiver and drops any pending refresh.
 */
package app.framework.common.ui.bookdetail

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.BaseBindingFragment
import app.framework.common.ui.mine.VipInfoViewModel
import app.framework.common.ui.payment.PayActivity
import app.framework.common.ui.reader.ReaderActivity
import com.bumptech.glide.Glide
import com.fingerread.app.R
import app.ui.binding.UnlockBookDialogBinding
import device.ToastUtil
import errors.ErrorMessages
import group.deny.app.analytics.AnalyticsTracker
import imageoptions.ImageOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import resource.ResourceState

class UnlockBookDialog : BaseBindingFragment<UnlockBookDialogBinding>() {

    /**
     * Each falls back to 0 or an empty string when arguments are missing. The view-model factory
     * reads bookId, so arguments must be set before viewModel is first touched.
     */
    private val bookId: Int by lazy { arguments?.getInt("book_id", 0) ?: 0 }
    private val bookCover: String by lazy { arguments?.getString("book_cover") ?: "" }
    private val bookTitle: String by lazy { arguments?.getString("book_title") ?: "" }
    /**
     * These start from arguments in initViews and are replaced by every successful
     * subscription-info response. A null or empty discount hides the discount views.
     */
    private var discount: String? = ""
    /**
     * Kept as a string and parsed as a float in updateUi. An empty value is treated as not enough
     * balance.
     */
    private var realPrice: String = "0"
    private var originalPrice: String? = ""
    /**
     * Scoped to this fragment. It is internal so that PayResultReceiver can trigger a refresh.
     */
    internal val viewModel: BookDetailViewModel2 by lazy {
        ViewModelProvider(
            this,
            BookDetailViewModel2.Factory(bookId)
        ).get(BookDetailViewModel2::class.java)
    }
    private val vipViewModel: VipInfoViewModel by lazy {
        ViewModelProvider(
            this,
            VipInfoViewModel.VipInfoViewModelFactory()
        ).get(VipInfoViewModel::class.java)
    }
    /**
     * The sum of coin, premium and dedicatedPremium is compared against realPrice to choose
     * unlockMode.
     */
    private var coin: Int = 0
    private var premium: Int = 0
    private var dedicatedPremium: Int = 0
    /**
     * Uses the main looper, so delayed refreshes posted by the receiver run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val payResultReceiver = PayResultReceiver(this)
    var onUnlockedCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    /**
     * 0 means the button opens PayActivity and 1 means it unlocks. Only updateUi sets it.
     */
    private var unlockMode = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        UnlockBookDialogBinding.bind(inflater.inflate(R.layout.unlock_book_dialog, container, false))

    override fun initViews() {
        discount = arguments?.getString("book_discount") ?: ""
        realPrice = arguments?.getString("book_real_price") ?: "0"
        originalPrice = arguments?.getString("book_original_price") ?: ""
        coin = arguments?.getInt("user_coin", 0) ?: 0
        premium = arguments?.getInt("user_premium", 0) ?: 0
        dedicatedPremium = arguments?.getInt("book_dedicated_premium", 0) ?: 0
        // Draws argument values at once, before the network response arrives.
        updateUi()
        val lbm = LocalBroadcastManager.getInstance(requireContext())
        // Unregistered in onDestroyView, so every registration here has a matching removal.
        lbm.registerReceiver(
            payResultReceiver,
            IntentFilter("elritix.intent.action.PAY_RESULT")
        )
        val subscribeBook = viewModel.subscribeState
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Runs on every emission, errors included, so the unlock button comes back
                    // after a failed attempt.
                    setLoading(false)
                    when (it.state) {
                        ResourceState.Empty -> {
                            AnalyticsTracker.trackUnlockBook(bookId.toString(), "details")
                            // The callback fires before the reader starts and before the dialog is
                            // dismissed.
                            onUnlockedCallback?.invoke()
                            ReaderActivity.start(requireContext(), bookId)
                            dismiss()
                        }

                        is ResourceState.Error -> {
                            ToastUtil.show(
                                requireContext(),
                                ErrorMessages.getMessage(
                                    requireContext(),
                                    it.state.message,
                                    it.state.code
                                )
                            )
                        }

                        else -> {}
                    }
                }
            )
        val vipInfo = vipViewModel.vipOwnerSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The VIP upsell card is hidden while opening is true.
                mBinding.unlockBookToVip.root.visibility =
                    if (it.opening) View.GONE else View.VISIBLE
            }
        val subscribeInfo = viewModel.subscriptionSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    when (result.state) {
                        is ResourceState.Success -> {
                            // A success that carries null data leaves the current values and UI
                            // unchanged.
                            result.data?.let {
                                discount = it.discount
                                realPrice = it.realPrice
                                originalPrice = it.originalPrice
                                coin = it.discountOfVIP
                                premium = it.discountReliefValue
                                dedicatedPremium = it.discountType
                                updateUi()
                            }
                        }
                        is ResourceState.Error -> {
                            ToastUtil.show(
                                context,
                                ErrorMessages.getMessage(
                                    requireContext(),
                                    result.state.message,
                                    result.state.code
                                )
                            )
                        }
                        else -> {}
                    }
                }
            )
        disposables.addAll(subscribeBook, subscribeInfo, vipInfo)
        // Issued only after all three subscriptions exist, so the response reaches subscribeInfo.
        viewModel.requestSubscribeInfo()

        mBinding.title.text = bookTitle
        Glide.with(this)
            .load(bookCover)
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .transition(ImageOptions.create())
            .into(mBinding.cover)
        mBinding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        // Tapping the VIP card only closes the dialog here.
        mBinding.unlockBookToVip.vipCardView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // A visible loading indicator means an unlock request is in flight. Taps are ignored then,
        // so subscribeBook is not called twice.
        mBinding.unlockButton.setOnClickListener { v: View ->
            if (mBinding.readerLoadingIndicator.visibility == View.VISIBLE) {
                return@setOnClickListener
            }

            // 获取金币
            if (unlockMode == 0) {
                // The dialog stays open while PayActivity runs. A recharge result comes back
                // through PayResultReceiver.
                startActivity(
                    PayActivity.Launcher.createIntent(
                        requireContext(),
                        true,
                        bookId.toString()
                    )
                )
                return@setOnClickListener
            } else {
                // 解锁书籍
                setLoading(true)
                // The spinner shows until subscribeState emits.
                viewModel.subscribeBook()
            }
        }
    }

    private fun updateUi() {
        mBinding.run {
            setLoading(false)
            coinValue.text = "$coin"
            voucherValue.text = "$premium"
            gemsValue.text = "$dedicatedPremium"
            // Example: coin 30, premium 10 and dedicatedPremium 5 make 45. With realPrice "50", 45
            // < 50 gives mode 0 (get coins). With realPrice "45" the sum is not less, so mode 1
            // (unlock).
            if ((realPrice.isNotEmpty() && (coin + premium + dedicatedPremium) < realPrice.toFloat()) || realPrice.isEmpty()) {
                unlockMode = 0
                unlockButton.text = getString(R.string.unlock_book_dialog_get_coins)
                rechargeTipsText.visibility = View.VISIBLE
            } else {
                unlockMode = 1
                unlockButton.text = getString(R.string.unlock_book_dialog_unlock)
                rechargeTipsText.visibility = View.GONE
            }
            unlockBookToVip.vipDesText.text =
                if (unlockMode == 0 || (unlockMode == 1 && !discount.isNullOrEmpty())) {
                    val text = getString(R.string.detail_dialog_discount_join_vip_des)
                    val highlight = getString(R.string.detail_discount_get_vouchers)
                    val ssb = SpannableStringBuilder(text)
                    // The red span covers the first occurrence of the highlight string inside the
                    // full text.
                    ssb.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_ED3322)),
                        text.indexOf(highlight),
                        text.indexOf(highlight) + highlight.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    ssb
                } else {
                    getString(R.string.detail_join_vip_des)
                }
            discountText.visibility = if (!discount.isNullOrEmpty()) View.VISIBLE else View.GONE
            originalCoinText.visibility = if (!discount.isNullOrEmpty()) View.VISIBLE else View.GONE
            // This text is formatted even when discount is empty; the view is then hidden by the
            // line above.
            discountText.text = String.format(getString(R.string.detail_discount_des), discount)
            coinText.text = realPrice
            originalCoinText.text = originalPrice
            // Assigning the flags replaces any existing paint flags with strike-through alone.
            originalCoinText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    private fun setLoading(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump while
        // the spinner shows.
        mBinding.unlockButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        mBinding.unlockLoadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        mBinding.readerLoadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
        // Drops any pending delayed refresh, so it cannot touch the view model after the view is
        // gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart. Its window is stretched to full width and pinned to the
        // bottom.
        dialog?.let { dialog ->
            dialog.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog cannot be cancelled by back press or an outside tap. It closes only through
        // the close button, the VIP card or a successful unlock.
        return Dialog(requireContext(), R.style.BottomSheetEditStyle).also {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }

    class PayResultReceiver(private val dialog: UnlockBookDialog) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Any non-null intent triggers a refresh; its extras are not read. The 500 ms delay is
            // applied before requestSubscribeInfo runs on the main thread.
            intent?.let {
                dialog.handler.postDelayed({
                    dialog.viewModel.requestSubscribeInfo()
                }, 500)
            }
        }
    }
}
