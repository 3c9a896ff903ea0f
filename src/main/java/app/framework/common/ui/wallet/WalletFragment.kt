/*
 * Shows the signed-in user's coin, voucher and gem balances and opens the top-up, payment-log,
 * premium and unlock-record screens. onViewCreated wires each view to an RxBinding click stream
 * and subscribes to viewModel.userInfoSubject, whose users reach setUpUser on the main thread.
 * Every subscription goes into disposables4, which onDestroyView clears, so each recreated view
 * starts with fresh subscriptions. onResume pushes 1 into balanceActionSubject every time the
 * screen comes back to the foreground. Screen name and title properties are reported through
 * ScreenAutoTracker.
 */
package app.framework.common.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment
import app.framework.common.requireLoginOf
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.payment.PayActivity
import app.framework.common.ui.payment.log.PaymentLogActivity
import app.framework.common.ui.payment.premium.PremiumActivity
import app.framework.common.ui.subscribe.record.SubscribeRecordActivity
import app.ui.binding.WalletBinding
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.highlight.HighlightBuilder
import guide.Constraint
import guide.GuideMarginOffset
import guide.HighlightGuideConfig
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import app.model.User
import org.json.JSONObject
import com.jakewharton.rxbinding3.view.clicks
import util.dpToPxTruncated

class WalletFragment : BaseBindingFragment<WalletBinding>(), ScreenAutoTracker {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so the
     * same instance outlives configuration changes while the fragment lives.
     */
    val viewModel by lazy {
        ViewModelProvider(this, WalletViewModel.ViewModelFactory()).get(WalletViewModel::class.java)
    }
    /**
     * Collects every subscription made in onViewCreated; clear() disposes them but keeps the
     * container usable for the next view.
     */
    private val disposables4 = CompositeDisposable()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WalletBinding {
        // attachToRoot is false because the fragment framework adds the returned root view itself.
        return WalletBinding.bind(
            inflater.inflate(
                R.layout.fragment_wallet_layout,
                container,
                false
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, after the user returns from a top-up or
        // history screen.
        viewModel.balanceActionSubject.onNext(1)
    }

    override fun onDestroyView() {
        // Cleared before super so no click or user subscription outlives the binding views it
        // writes to.
        disposables4.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.apply {
            toolbar.setNavigationOnClickListener {
                // Finishes the whole host activity instead of popping the fragment; does nothing
                // if the fragment is already detached.
                activity?.finish()
            }
            // throttleFirst passes a tap and drops the rest for 300 ms: taps at 0, 100 and 350 ms
            // deliver 0 and 350.
            ivWalletHelp.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Balance tip anchored to the help icon, without a highlight cut-out
                    val highlight = HighlightBuilder(this@WalletFragment)
                    // Clearing first leaves only the two constraints below: the tip's top sits
                    // under the icon's bottom and their end edges line up. The -7 and -5 dp shifts
                    // are converted to whole pixels.
                    val block = {
                        val parameter = HighlightGuideConfig()
                        parameter.highLightView = mBinding.ivWalletHelp
                        parameter.layoutRes = R.layout.pop_wallet_balance_tips_top
                        val constraints = Constraint.TopToBottom + Constraint.EndToEnd
                        parameter.constraints.clear()
                        parameter.constraints.addAll(constraints)
                        val horizontalOffset = dpToPxTruncated(-7)
                        val verticalOffset = dpToPxTruncated(-5)
                        parameter.marginOffset = GuideMarginOffset(0, verticalOffset, horizontalOffset, 0)
                        parameter
                    }
                    // The tip parameter is added only while the overlay is not showing, but the settings
                    // below apply either way.
                    if (!highlight.isShowing) {
                        highlight.addHighlight(block)
                    }
                    highlight.enableHighlight = false
                    highlight.interceptBackPressed()
                    highlight.show()
                }.also { disposables4.add(it) }

            btnTopUp.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    requireLoginOf {
                        // sourcePage "wallet" tells PayActivity where the purchase flow was
                        // started.
                        startActivity(
                            PayActivity.Launcher.createIntent(
                                requireContext(),
                                sourcePage = "wallet"
                            )
                        )
                    }
                }.also { disposables4.add(it) }

            llTopupHistory.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    requireLoginOf {
                        val context = requireContext()
                        // Started from the context with no result expected; balances come back
                        // through the onResume push.
                        context.startActivity(Intent(context, PaymentLogActivity::class.java))
                    }
                }.also { disposables4.add(it) }


            llVouchersHistory.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    requireLoginOf {
                        val context = requireContext()
                        context.startActivity(Intent(context, PremiumActivity::class.java))
                    }
                }.also { disposables4.add(it) }

            llMyUnlock.clicks()
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    requireLoginOf {
                        val context = requireContext()
                        context.startActivity(Intent(context, SubscribeRecordActivity::class.java))
                    }
                }.also { disposables4.add(it) }

            // hide() exposes the subject only as an Observable, so this fragment can read from it
            // but never emit. observeOn moves delivery to the main thread because setUpUser writes
            // to views.
            viewModel.userInfoSubject.hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this@WalletFragment::setUpUser).also { disposables4.add(it) }

        }
    }

    private fun setUpUser(user: User) = with(mBinding)
    {
        // With no stored user the method returns without writing, so the views keep whatever text
        // they already had.
        if (RepositoryProvider.getUserCount() > 0) {
            tvCoinValue.text = user.coin.toString()
            // Only counts above 1 take the plural string: a coin value of 0 or 1 shows the
            // singular label, and 2 shows the plural.
            tvCoinDes.text = getString(
                if (user.coin > 1) R.string.account_center_header_coins
                else R.string.account_center_header_coin
            )
            tvVoucherDes.text = getString(
                if (user.premium > 1) R.string.account_center_header_vouchers
                else R.string.account_center_header_voucher
            )
            tvGemsDes.text = getString(
                if (user.dedicatedPremium > 1) R.string.account_center_header_gems
                else R.string.account_center_header_gem
            )
            tvVoucherValue.text = user.premium.toString()
            tvGemsValue.text = user.dedicatedPremium.toString()

        }
    }

    /**
     * Screen name that ScreenAutoTracker reports for this page.
     */
    override fun getScreenUrl() = "wallet"

    override fun getTrackProperties(): JSONObject {
        // The escaped dollar sign makes the key the literal "$title".
        return JSONObject().put("\$title", "wallet")
    }
}
