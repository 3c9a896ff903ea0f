/*
 * Runs a bottom-anchored dialog fragment that lets the reader pick how many upcoming chapters to
 * unlock at once, and then pays for them. The arguments read in onAttach feed the lazily created
 * SubscribeViewModel. onViewCreated subscribes to its subjects: the available ids decide which
 * batch tabs are enabled and preselect one, and the batch info fills in prices through
 * bindDetailInfo. idsSubject closes the dialog and purchaseSubject reports an error.
 * handleUnlockClick either starts the chapter purchase stream, which pushes its outcome back into
 * those subjects, or opens PayActivity when the balance is too low.
 */
package app.framework.common.ui.reader

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.BookDetailClickListener
import app.framework.common.ui.bookdetail.ClickActionListener
import app.framework.common.ui.payment.PayActivity
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.ui.binding.BulkUnlockBinding
import device.ToastUtil
import errors.ErrorMessages
import group.deny.app.analytics.ExternalEventTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.BatchSubscribeInfo
import group.deny.highlight.HighlightBuilder

// Bottom dialog for unlocking chapters in bulk
class BatchSubscribeFragment : BaseBindingFragment<BulkUnlockBinding>() {

    /**
     * Lazy so that the factory reads bookId, chapterId and subscribeType only after onAttach has
     * copied them from the arguments; the first access happens in onViewCreated.
     */
    val viewModel: SubscribeViewModel by lazy {
        ViewModelProvider(
            this,
            SubscribeViewModel.ViewModelFactory(bookId, chapterId, subscribeType)
        ).get(SubscribeViewModel::class.java)
    }

    /**
     * Last batch bound by bindDetailInfo, kept so that a user update can rebind it and
     * handleUnlockClick can read its count and prices; while it is null, handleUnlockClick buys
     * nothing.
     */
    var batchDetail: BatchSubscribeInfo? = null

    var bookId: Int = 0
    var bookName: String = ""
    var chapterId: Int = 0
    var subscribeType: Int = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BulkUnlockBinding {
        return BulkUnlockBinding.bind(inflater.inflate(R.layout.unlock_bulk_frag, container, false))
    }

    /**
     * Makes the four tabs behave as a single-choice group: only the clicked view stays checked,
     * and a view that is not one of them unchecks all four.
     */
    fun checkSelectedTab(clicked: View) {
        mBinding.apply {
            listOf(next10, next50, next100, nextAll).forEach {
                it.isChecked = (it == clicked)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments the defaults of 0 and an empty name stay; a missing key also reads as
        // 0 through getInt.
        arguments?.apply {
            bookId = getInt("book_id")
            bookName = getString("book_name", "")
            chapterId = getInt("chapter_id")
            subscribeType = getInt("type")
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling is ignored
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is configured here, where it exists: full width, content height,
        // pinned to the bottom, with a transparent background so the layout draws its own shape.
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.bookName.text = bookName
        mBinding.subscribeDiscountImg.visibility = View.GONE
        mBinding.next10.setOnClickListener(MultiClickListener(this, 0))
        mBinding.next50.setOnClickListener(UnlockClickListener(this, 0))
        mBinding.next100.setOnClickListener(BookDetailClickListener(this, 18))
        mBinding.nextAll.setOnClickListener(ReaderClickListener(this, 0))
        mBinding.subscribeDedicatedTips.setOnClickListener(ReaderToolbarClickListener(this, 0))
        mBinding.button.setOnClickListener(ClickActionListener(this, 16))

        val detailInfo = viewModel.batchInfoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                bindDetailInfo(it)
            }
            .subscribe()
        val chapterIds = viewModel.availableIdsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val available = it.isNotEmpty()
                mBinding.apply {
                    nextAll.isEnabled = available
                    // Each tab is enabled only when at least that many chapters are available; for
                    // example, 60 ids enable next10 and next50 but not next100, and nextAll reads
                    // 60.
                    next100.isEnabled = it.size >= 100
                    next50.isEnabled = it.size >= 50
                    next10.isEnabled = it.size >= 10

                    nextAll.text = requireContext().getString(R.string.bulk_unlock_next_all, it.size)
                }
                // Preselect a batch size by simulating a click on its tab
                if (it.size >= 10) {
                    // With 60 ids next10 is chosen; with 7 ids only nextAll is enabled and gets
                    // clicked; with no ids the spinner is hidden and a toast reports the empty
                    // list.
                    mBinding.next10.callOnClick()
                } else if (it.isNotEmpty()) {
                    mBinding.nextAll.callOnClick()
                } else {
                    mBinding.loading.isVisible = false
                    ToastUtil.show(requireContext(), getString(R.string.bulk_unlock_empty_chapters))
                }
            }
            .subscribe()
        // idsSubject receives the bought ids once the purchase stream completes, so the dialog
        // closes.
        val result = viewModel.idsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mBinding.loading.isVisible = false
                dismiss()
            }
            .subscribe()
        // purchaseSubject carries a code and message pair; both are turned into a user-facing
        // toast, and the spinner is hidden so another attempt can be made.
        val message = viewModel.purchaseSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                ToastUtil.show(
                    requireContext(),
                    ErrorMessages.resolve(requireContext(), it.second, it.first)
                )
                mBinding.loading.isVisible = false
            }
            .subscribe()
        // On each user emission the stored batch is rebound, so the unlock or get-coins choice
        // follows the new balance, and the coin and premium line is refreshed.
        val user = RepositoryProvider.getUserRepository().rxUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                batchDetail?.apply {
                    bindDetailInfo(this)
                }
                mBinding.balance.text = getString(
                    R.string.subscribe_balance_hint,
                    it.coin.toString(),
                    it.premium.toString()
                )
            }
        disposables.addAll(detailInfo, chapterIds, result, message, user)
    }

    override fun initViews() {
    }

    /** Shows the dedicated-premium tip above its icon, inside this dialog's window. */
    fun showDedicatedTips() {
        // DedicatedTipsConfigProvider supplies the anchor view, layout and offsets, and a touch
        // outside the tip closes it.
        HighlightBuilder(mBinding.root)
            .addHighlight(DedicatedTipsConfigProvider)
            .dismissOnOutsideTouch()
            .show()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Affordability sums coin, premium and dedicated premium: coin 30, premium 20 and dedicated 10
     * against a discount price of 55 gives 60 ≥ 55, so the button reads unlock.
     */
    fun bindDetailInfo(info: BatchSubscribeInfo) {
        batchDetail = info

        mBinding.loading.visibility = View.GONE
        mBinding.realCount.text = getString(R.string.bulk_unlock_real_count, info.count)
        mBinding.button.isEnabled = true
        val dedicatedPremium = info.dedicatedPremium
        mBinding.subscribeDedicatedContainer.visibility = if (dedicatedPremium > 0) View.VISIBLE else View.GONE
        // The dedicated-balance row appears only for a positive dedicated premium.
        if (dedicatedPremium > 0) {
            mBinding.dedicatedAvailable.text =
                context?.getString(R.string.subscribe_dedicated_available, dedicatedPremium.toString())
        }
        // When there is no store profile, the button text is left as it was.
        val user = RepositoryProvider.getStoreProfile()

        val totalPrice = info.discountPrice
        user?.apply {
            if (totalPrice <= this.coin + this.premium + dedicatedPremium) {
                mBinding.button.text = getString(R.string.subscribe_button_unlock)
            } else {
                mBinding.button.isEnabled = true
                mBinding.button.text = getString(R.string.subscribe_button_get_coins)
            }
        }

        // With a discount the original price is shown struck through next to the discounted one
        if (info.price != totalPrice) {
            mBinding.subscribeDiscountGroup.visibility = View.VISIBLE
            mBinding.subscribeNoDiscountPrice.visibility = View.GONE
            mBinding.discount.text = info.discountText
            mBinding.discountPrice.text = getString(R.string.subscribe_price_hint, totalPrice)
            mBinding.subscribePrice.text = getString(R.string.subscribe_price_hint, info.price)
            // Assigning flags replaces all paint flags with the strike-through flag alone.
            mBinding.subscribePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            mBinding.subscribeDiscountGroup.visibility = View.GONE
            mBinding.subscribeNoDiscountPrice.visibility = View.VISIBLE
            mBinding.subscribeNoDiscountPrice.text = getString(R.string.subscribe_price_hint, info.price)
        }
    }

    companion object {
        @JvmStatic
        fun handleUnlockClick(fragment: BatchSubscribeFragment, view: View) {
            fragment.apply {
                // before buy
                batchDetail?.run {
                    // Without a store profile, the click does nothing except tracking.
                    val info = RepositoryProvider.getStoreProfile() ?: return@run
                    if (info.coin + info.premium + dedicatedPremium >= this.discountPrice) {
                        mBinding.loading.isVisible = true
                        val subscribeViewModel = fragment.viewModel
                        val nextIds = subscribeViewModel.availableIdsSubject.value ?: emptyList()
                        // Takes the first count ids in order; subList throws if count exceeds the
                        // number of available ids.
                        val chapterIds = nextIds.subList(0, count).toIntArray()
                        // Completion pushes the bought ids to idsSubject, which closes the dialog;
                        // an error pushes code -1 and the message to purchaseSubject, which shows
                        // it.
                        val disposable = subscribeViewModel.repository
                            .getBookStream(subscribeViewModel.bookId, chapterIds)
                            .doOnComplete { subscribeViewModel.idsSubject.onNext(chapterIds) }
                            .doOnError { subscribeViewModel.purchaseSubject.onNext(Pair(-1, it.message.orEmpty())) }
                            .subscribe()
                        subscribeViewModel.disposables.add(disposable)

                        // 10, 50 and 100 pass through to analytics; any other count, such as 37
                        // from nextAll, is logged as -1.
                        val index = when (count) {
                            10, 50, 100 -> count
                            else -> -1
                        }
                        ExternalEventTracker.mFbLogger.logEvent("unlock_bulk", bundleOf("count" to index))
                        ExternalEventTracker.mAnalytics.unlockBulk(index)
                    } else {
                        // Balance too low: opens the payment screen with this book's id and the
                        // "reader" source.
                        startActivity(
                            PayActivity.createIntent(
                                requireContext(),
                                true,
                                fragment.bookId.toString(),
                                "reader"
                            )
                        )
                        ExternalEventTracker.mFbLogger.logEvent("view_pay_click", bundleOf("position" to "unlock"))
                        ExternalEventTracker.mAnalytics.viewPay("unlock")
                    }
                }
            }
            // Runs for every click, whether or not a batch was bound.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
