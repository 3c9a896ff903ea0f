/*
 * Shows a bottom-aligned dialog, styled as BottomSheet, that reports cancel and SKU confirmation
 * through SubscribeDialogListener. onCreate inflates the layout, wires the buttons and subscribes
 * to user updates, and each update rebinds the dialog's contents. That subscription is held in
 * disposables and ends in onDetachedFromWindow. Both confirm buttons pass on whatever SKU
 * paymentManager holds at the moment of the click.
 */
package app.framework.common.ui.reader

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.payment.SkuWrapper
import app.ui.binding.SubscribeBinding
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.highlight.HighlightBuilder
import guide.HighlightGuideConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.model.ChapterSubscribeInfo
import payment.SkuItem

class SubscribeDialog(context: Context) : Dialog(context, R.style.BottomSheet) {

    /**
     * Set only in onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: SubscribeBinding
    private val disposables = CompositeDisposable()

    var listener: SubscribeDialogListener? = null
    var subscribeInfo: ChapterSubscribeInfo? = null
    var paymentManager: SkuWrapper? = null
    var sourceTag: String? = null

    interface SubscribeDialogListener {
        fun onSelect(sku: SkuItem?)
        fun onCheckedChange(checked: Boolean, isBulkEnable: Boolean)
        fun onCancel()
        fun onConfirm(sku: SkuItem?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = SubscribeBinding.bind(layoutInflater.inflate(R.layout.dialog_subscribe, null, false))
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(true)

        // This button reports onCancel and closes the dialog, unlike the two confirm buttons
        // below, which leave it open.
        mBinding.buttonUnlock.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        mBinding.rechargeMore.setOnClickListener {
            showDedicatedTips()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mBinding.rechargeButton.setOnClickListener {
            // Does nothing when paymentManager or its sku is null; otherwise the listener receives
            // that SKU and the dialog stays shown.
            val checkedSku = paymentManager?.sku ?: return@setOnClickListener
            listener?.onConfirm(checkedSku)
        }

        mBinding.buttonUnlockBulk.setOnClickListener {
            val checkedSku = paymentManager?.sku ?: return@setOnClickListener

            listener?.onConfirm(checkedSku)
        }

        mBinding.dedicatedTips.setOnClickListener {
            Dialogs.showText(context, R.string.reader_dedicated_horse_tips)
        }

        // Observed on the main thread because the binder updates views; the resulting disposable
        // joins disposables.
        RepositoryProvider.getUserRepository().rxUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { member ->
                // Each user update rebinds the chapter, prices and balances (SubscribeInfoBinder).
                SubscribeInfoBinder(this)(member)
            }
            .let(disposables::add)
    }

    // Shows the dedicated tips overlay on top of the dialog, without a highlighted area
    internal fun showDedicatedTips() {
        // Anchors the overlay in the window's decor view; a null window makes this cast throw.
        HighlightBuilder(window?.decorView as ViewGroup)
            .addHighlight {
                HighlightGuideConfig().apply { viewId = R.id.dedicated_tips }
            }
            .enableHighlight(false)
            .interceptBackPressed(true)
            .show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the user subscription once the dialog leaves the window, so updates stop rebinding
        // a detached view.
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Full width, content height and bottom gravity, applied again on every start.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
