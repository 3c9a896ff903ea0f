/*
 * Turns the user and their VIP detail into Epoxy models: a header, a grouped block of privilege
 * rows, a plan title, one plan item per recharge entry and a rules footer. setPrivilegeInfo and
 * setVipList each cache their argument and call setData with both cached values, so whichever
 * arrives second triggers the first non-empty build. Clicks on plan items reach the listener given
 * to setOnEpoxyItemClickedListener as action 11.
 */
package app.framework.common.ui.exchange

import app.framework.common.ui.exchange.epoxy_models.ExchangeHeaderItem_
import app.framework.common.ui.exchange.epoxy_models.ExchangeRightsItem2_
import app.framework.common.ui.exchange.epoxy_models.ExchangeRulesItem_
import app.framework.common.ui.exchange.epoxy_models.ExchangeSkuItem_
import app.framework.common.ui.exchange.epoxy_models.ExchangeSkuTitle_
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.Typed2EpoxyController
import com.fingerread.app.R
import app.model.User
import app.model.UserVIPInfoDetail

/**
 * Builds nothing until VIP detail and the user have arrived. The user info on its own never
 * produces rows.
 */
class ExchangeController : Typed2EpoxyController<User?, UserVIPInfoDetail?>() {

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    /**
     * Last values passed in, kept so each setter can rebuild with the other half still present.
     */
    private var user: User? = null
    private var userVIPInfoDetail: UserVIPInfoDetail? = null

    private fun onItemClicked(
        action: Int,
        data: Any? = null,
        extra: String? = null
    ) {
        // A click is dropped when no listener has been set.
        epoxyOnItemClickListener?.onClick(action, data, extra)
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    fun setPrivilegeInfo(info: User) {
        user = info
        setData(user, userVIPInfoDetail)
    }

    fun setVipList(userVipInfo: UserVIPInfoDetail) {
        userVIPInfoDetail = userVipInfo
        setData(user, userVipInfo)
    }

    /**
     * Span of 3, used by the header, privilege group, title and rules rows.
     */
    private val defaultSpanSize: EpoxyModel.SpanSizeOverrideCallback =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 3 }
    /**
     * Span of 1, used only by plan items.
     */
    private val spanSize1: EpoxyModel.SpanSizeOverrideCallback =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 1 }

    companion object {
        /** Plan items take one of the three columns. */
        @JvmStatic
        fun spanSizeOne(totalSpanCount: Int, position: Int, itemCount: Int): Int = 1
    }

    override fun buildModels(userInfo: User?, vipInfo: UserVIPInfoDetail?) {
        // The header binds both, so nothing is built until the user has arrived too.
        vipInfo?.takeIf { userInfo != null }?.let {
            add(ExchangeHeaderItem_().apply {
                setDefaultId()
                setUserInfo(userInfo)
                setUserVipInfo(vipInfo)
                setSpanSize(defaultSpanSize)
            })
            add(GroupModel_().apply {
                // Child ids are built from desc, so each privilege in the group needs a distinct
                // desc.
                id("memberPrivilege")
                layout(R.layout.member_privilege_bg)
                for (right in vipInfo.privilegeInfo.memberPrivilege) {
                    add(ExchangeRightsItem2_().apply {
                        id("exchangeRightsItem2 ${right.desc}")
                        setDesc(right.desc)
                        setIcon(right.icon)
                    })
                }
                // The qualified this is needed because, inside this apply, the receiver is the
                // GroupModel_ and not the controller.
                spanSizeOverride(this@ExchangeController.defaultSpanSize)
            })
            add(ExchangeSkuTitle_().apply {
                setDefaultId()
                setSpanSize(defaultSpanSize)
            })
            vipInfo.rechargeList.forEachIndexed { index, recharge ->
                add(ExchangeSkuItem_().apply {
                    // Price, first-month flag and isOpen are part of the id, so changing any of
                    // them makes a new id. For example, recharge 5 going from price 30 to 25 is
                    // treated as a different model and is replaced rather than rebound.
                    id("exchangeSkuItem ${recharge.id} ${recharge.isFirstMonth} ${recharge.price} ${recharge.originPrice} ${vipInfo.isOpen}")
                    vipRecharge(recharge)
                    discountVipRecharge(vipInfo)
                    // Position within rechargeList, starting at 0.
                    index(index)
                    epoxyOnItemClickListener { model ->
                        onItemClicked(11, model)
                    }
                    spanSize(spanSize1)
                })
            }
            add(ExchangeRulesItem_().apply {
                setDefaultId()
                setSpanSize(defaultSpanSize)
            })
        }
    }
}
