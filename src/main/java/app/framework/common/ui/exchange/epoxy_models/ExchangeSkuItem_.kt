/*
 * Epoxy model for one VIP plan cell in the exchange grid. The plan and the VIP detail are
 * lateinit, so vipRecharge and discountVipRecharge must both be called before the model is bound,
 * compared or hashed. bind then hands the plan, the detail and the listener to the view and calls
 * bindProduct.
 */
package app.framework.common.ui.exchange.epoxy_models

import android.view.ViewGroup
import app.model.UserVIPInfoDetail
import app.model.UserVIPRecharge as UserVipRecharge
import com.airbnb.epoxy.EpoxyModel

/**
 * The Epoxy model of ExchangeSkuItem: one membership plan, the VIP detail it is shown with, its
 * column index in the grid and the click listener. The view is built in code, so there is no
 * layout.
 */
class ExchangeSkuItem_ : EpoxyModel<ExchangeSkuItem>() {
    private lateinit var vipRecharge: UserVipRecharge
    private lateinit var vipInfo: UserVIPInfoDetail
    /**
     * index takes part in equals and hashCode, so moving a plan to another column makes Epoxy
     * treat the model as changed.
     */
    var index = 0
        private set
    private var listener: ((UserVipRecharge) -> Unit)? = null

    fun vipRecharge(vipRecharge: UserVipRecharge): ExchangeSkuItem_ {
        onMutation()
        this.vipRecharge = vipRecharge
        return this
    }

    fun discountVipRecharge(vipInfo: UserVIPInfoDetail): ExchangeSkuItem_ {
        onMutation()
        this.vipInfo = vipInfo
        return this
    }

    fun index(index: Int): ExchangeSkuItem_ {
        onMutation()
        this.index = index
        return this
    }

    fun epoxyOnItemClickListener(listener: (UserVipRecharge) -> Unit): ExchangeSkuItem_ {
        onMutation()
        this.listener = listener
        return this
    }

    fun spanSize(spanSize: SpanSizeOverrideCallback): ExchangeSkuItem_ {
        spanSizeOverride(spanSize)
        return this
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): ExchangeSkuItem = ExchangeSkuItem(parent.context)

    override fun bind(view: ExchangeSkuItem) {
        view.product = vipRecharge
        view.userVipInfo = vipInfo
        view.listener = listener
        view.bindProduct()
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other) || other !is ExchangeSkuItem_) return false
        return vipRecharge == other.vipRecharge && vipInfo == other.vipInfo && index == other.index
    }

    /**
     * For example, with super.hashCode() at 1, a plan hash of 2 and index 3, the result is
     * (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int = (super.hashCode() * 31 + vipRecharge.hashCode()) * 31 + index
}
