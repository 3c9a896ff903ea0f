/*
 * Base fragment for screens that show ads: it registers itself as a state listener on a lazily
 * created ad delegate and tracks VIP status from a view model. The VIP flag is fed by a
 * main-thread subscription started in onViewCreated, and a change from false to true calls the
 * subclass's onVipActivated. The close-ad dialog leads to the exchange screen, and returning from
 * that screen pushes a refresh signal into the view model's update subject. The ad listener and
 * config callbacks are empty defaults that subclasses can override.
 */
package app.framework.common

import app.model.AdConfig
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.exchange.CloseAdDialog
import app.framework.common.ui.exchange.ExchangeActivity
import app.framework.common.ui.mine.VipInfoViewModel
import androidx.viewbinding.ViewBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kotlin.properties.ObservableProperty
import group.deny.ad.maxad.AdDelegateFragment
import group.deny.ad.maxad.AdDelegateLazy
import group.deny.ad.maxad.AdStateListener
import group.deny.ad.maxad.LoadingState
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.reflect.KProperty

/**
 * 广告页面基类
 *
 */
abstract class AdBaseFragment<VB: ViewBinding> : BaseBindingFragment<VB>(), AdStateListener {

    /**
     * Starts as false; only a change from false to true calls onVipActivated, so losing VIP status
     * triggers nothing.
     */
    private var mVipState: Boolean by VipStateProperty(false, this)

    //vip状态更改
    private class VipStateProperty(initial: Boolean, private val fragment: AdBaseFragment<*>) :
        ObservableProperty<Boolean>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if(oldValue != newValue && newValue) {
                fragment.onVipActivated()
            }
        }
    }

    //ad 初始化懒加载
    private val adsDelegate = AdDelegateLazy({ adPages }, this)

    val adDelegateFragment: AdDelegateFragment
        get() = adsDelegate.value

    val isVip: Boolean
    	get() = mVipState

    abstract val adPages : ArrayList<String>

    internal val vipViewModel: VipInfoViewModel by lazy {
        val factory = VipInfoViewModel.VipInfoViewModelFactory()
        ViewModelProvider(this, factory).get(VipInfoViewModel::class.java)
    }

    override fun onLoadingChanged(page: String, loadingState: LoadingState) {

    }

    override fun onError(page: String, code: Int, msg: String) {

    }

    override fun onAdLoaded(page: String) {

    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The contains check keeps this fragment from being added twice to the delegate's listener
        // list.
        adDelegateFragment.listeners.let {
            if (!it.contains(this)) {
                it.add(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addDisposable {
            vipViewModel.vipOwnerSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { vipInfo -> // 订阅 vip数据
                    if (vipInfo.opening != isVip) {
                        mVipState = vipInfo.opening
                    }
                }
                .subscribe()
        }
    }

    fun showAdCloseDialog() {
        val dialog = CloseAdDialog()
        dialog.dismissListener = {
            val intent = Intent(requireContext(), ExchangeActivity::class.java)
            refreshLauncher.launch(intent)
            dialog.dismiss()
        }
        dialog.show(childFragmentManager, "CloseAdDialog")
    }

    abstract fun onVipActivated()

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; every result, whatever its code, sends 1 into the update
     * subject.
     */
    private val refreshLauncher = registerForActivityResult(StartActivityForResult()) {
        vipViewModel.updateSubject.onNext(1)
    }

    override fun onConfigsUpdated(configs: Map<String, AdConfig>) {

    }
}
