/*
 * Builds the task-center screen as an Epoxy list in a fixed order: check-in row, ad group,
 * one-time task group with an optional points-store entry, daily task group, and an
 * activity-center row that always comes last. The setters store data and most of them request a
 * rebuild. The mark methods edit the controller's own copies so the screen reflects a check-in or
 * status change before new data is set. Titles are lateinit and read while building, so each must
 * be set before the build that shows its group.
 */
package app.framework.common.ui.rewards

import app.model.AdConfig
import app.framework.common.ui.rewards.epoxy.MissionActiveCenterItemModel
import app.framework.common.ui.rewards.epoxy.MissionAdsGroupItemModel
import app.framework.common.ui.rewards.epoxy.MissionCheckInItemModel
import app.framework.common.ui.rewards.epoxy.MissionDailyGroupModel
import app.framework.common.ui.rewards.epoxy.MissionDailyItemModel
import app.framework.common.ui.rewards.epoxy.MissionPointStoreItemModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import group.deny.ad.maxad.LoadingState
import app.model.BenefitItem
import app.model.WelfareSign
import app.model.WelfareSignItem

/**
 * 任务中心控制器 - 管理签到、广告、日常/一次性任务等模块
 */
class MissionController : EpoxyController() {

    // 签到操作回调
    private var signListener: MissionActions? = null

    // 领取任务奖励回调
    var dailyListener: ((BenefitItem) -> Unit)? = null

    // 广告点击回调
    private var adClickedListener: ((List<AdConfig>) -> Unit)? = null

    // 活动中心跳转回调
    var toActiveCenterListener: (() -> Unit)? = null

    // 签到信息数据
    private var sign: WelfareSign? = null

    // 广告加载状态
    var loadingState: LoadingState = LoadingState.LOADING

    // 广告列表
    private var adList: List<AdConfig>? = null

    // 一次性任务列表
    private var onceList: MutableList<BenefitItem>? = null

    // 积分商城
    private var pointStore: BenefitItem? = null

    // 日常任务列表
    private var dailyList: MutableList<BenefitItem>? = null

    // 日常任务标题
    private lateinit var dailyTitle: String

    // 一次性任务标题
    private lateinit var advancedTitle: String

    // 今天在签到列表中的位置
    private var mCurrentPosition = 0

    // 已签到天数
    private var mCheckedDays = 0

    // 获取已签到天数（用于外部查询）
    fun getCheckedDays(): Int = mCheckedDays

    /**
     * Sections whose data is null are skipped, and the ad group is also skipped when its list is
     * empty. The activity-center row is added on every build.
     */
    override fun buildModels() {
        // 签到模块
        sign?.let { signData ->
            // 计算当前签到位置（今天对应的位置）
            mCurrentPosition = signData.welfareList.indexOfFirst { item ->
                item.date == signData.todayDate
            }

            // mCurrentPosition is -1 when no welfareList entry has todayDate, and that value is
            // passed to the row as is.
            val mModel = MissionCheckInItemModel().apply {
                setDefaultId()
                setWelfareSign(signData)
                setTodayPosition(mCurrentPosition)
                setCheckInListener { item ->
                    // 只有明确是 "signed" 状态才禁止点击，其他状态都可以点击签到
                    if (item.status == "signed") {
                        // Only the exact status "signed" is blocked; any other value reaches
                        // signListener.
                        return@setCheckInListener
                    }
                    signListener?.onCheckIn(item)
                }
                setCheckRuleListener {
                    signListener?.onShowRules()
                }
            }
            add(mModel)
        }

        // 广告模块
        adList?.let { list ->
            if (list.isNotEmpty()) {
                // The group receives the whole list, and its click passes a List<AdConfig> upward
                // rather than a single config.
                val mModel = MissionAdsGroupItemModel().apply {
                    setDefaultId()
                    setList(list)
                    setListener { adConfig ->
                        adClickedListener?.invoke(adConfig)
                    }
                }
                add(mModel)
            }
        }

        // 一次性任务模块
        onceList?.let { list ->
            val groupModel = MissionDailyGroupModel()
            groupModel.id("missionOnceGroup")
            // advancedTitle is lateinit, so building while onceList is set but setAdvancedTitle
            // was never called throws UninitializedPropertyAccessException.
            groupModel.title(advancedTitle)

            val models = mutableListOf<EpoxyModel<*>>()
            list.forEachIndexed { index, benefit ->
                val mModel = MissionDailyItemModel().apply {
                    // The index is part of the id, so repeated task ids within one list still
                    // produce distinct Epoxy ids.
                    id("missionDaily${benefit.id} $index")
                    benefitItem(benefit)
                    listener { item ->
                        dailyListener?.invoke(item)
                    }
                }
                models.add(mModel)
            }

            // 积分商城入口
            pointStore?.let { item ->
                val mModel = MissionPointStoreItemModel().apply {
                    // The points-store entry is nested inside the one-time group, so it appears
                    // only while onceList is set. Its click sends the stored pointStore item to
                    // dailyListener.
                    defaultId()
                    benefitItem(item)
                    listener {
                        dailyListener?.invoke(item)
                    }
                }
                models.add(mModel)
            }

            // Children are handed to the group rather than added directly, so they render inside
            // the group row.
            groupModel.models(models)
            add(groupModel)
        }

        // 日常任务模块
        dailyList?.let { list ->
            val groupModel = MissionDailyGroupModel()
            groupModel.id("missionDailyGroup")
            // dailyTitle is lateinit as well and must be set before a build that runs with
            // dailyList present.
            groupModel.title(dailyTitle)

            val models = mutableListOf<EpoxyModel<*>>()
            list.forEachIndexed { index, benefit ->
                val mModel = MissionDailyItemModel().apply {
                    id("missionDaily${benefit.id} $index")
                    benefitItem(benefit)
                    listener { item ->
                        dailyListener?.invoke(item)
                    }
                }
                models.add(mModel)
            }

            groupModel.models(models)
            add(groupModel)
        }

        // 活动中心模块（放在最后）
        MissionActiveCenterItemModel().apply {
            defaultId()
            listener {
                toActiveCenterListener?.invoke()
            }
        }.also { add(it) }
    }

    /**
     * 标记签到成功 - 本地乐观更新
     */
    fun markChecked() {
        // Does nothing while no check-in data is stored, or when todayDate is not found in
        // welfareList.
        sign?.let { signData ->
            val welfareItems = ArrayList<WelfareSignItem>()
            // Entries are copied into a new list, so the previous WelfareSign's list object is not
            // changed.
            welfareItems.addAll(signData.welfareList)

            // 1. 更新 welfareList 中今天的签到状态
            val position = welfareItems.indexOfFirst { it.date == signData.todayDate }
            if (position < 0) return@let
            val currentItem = welfareItems[position]
            // Every field except status is carried over from the existing item.
            welfareItems[position] = WelfareSignItem(
                signedDay = currentItem.signedDay,
                premium = currentItem.premium,
                finalPremium = currentItem.finalPremium,
                status = "signed",  // 本地立即标记为已签到
                iconUrl = currentItem.iconUrl,
                inActivity = currentItem.inActivity,
                date = currentItem.date,
                watchedCheckInAd = currentItem.watchedCheckInAd,
                watchedCheckInAdVouchers = currentItem.watchedCheckInAdVouchers
            )

            // 2. 用更新后的列表重建签到数据
            val newSign = WelfareSign(
                welfareList = welfareItems,
                bgCover = signData.bgCover,
                todayPremium = signData.todayPremium,
                tomorrowPremium = signData.tomorrowPremium,
                todayDate = signData.todayDate
            )

            // 3. 更新内部状态
            sign = newSign

            // 4. 更新已签到天数
            mCheckedDays = welfareItems.count { it.status == "signed" }

            // 5. 触发 UI 刷新
            requestModelBuild()
        }
    }

    /**
     * 标记任务已完成
     */
    fun markFinished(benefitId: Int) {
        // Negative ids are ignored. Otherwise every matching entry in either list gets
        // "already_received", and a rebuild is requested for each list that is set, even if no id
        // matched.
        if (benefitId < 0) return

        onceList?.let { list ->
            list.forEachIndexed { index, benefit ->
                if (benefit.id == benefitId) {
                    // The copy goes into the controller's own mutable list, so the change lasts
                    // through later rebuilds until setOnceList replaces the list.
                    list[index] = benefit.copy(statusCode = "already_received")
                }
            }
            requestModelBuild()
        }

        dailyList?.let { list ->
            list.forEachIndexed { index, benefit ->
                if (benefit.id == benefitId) {
                    list[index] = benefit.copy(statusCode = "already_received")
                }
            }
            requestModelBuild()
        }
    }

    /**
     * 标记任务可领取
     */
    fun markReady(benefitId: Int) {
        // Same lookup as markFinished, but matching entries get status "receive".
        if (benefitId < 0) return

        onceList?.let { list ->
            list.forEachIndexed { index, benefit ->
                if (benefit.id == benefitId) {
                    list[index] = benefit.copy(statusCode = "receive")
                }
            }
            requestModelBuild()
        }

        dailyList?.let { list ->
            list.forEachIndexed { index, benefit ->
                if (benefit.id == benefitId) {
                    list[index] = benefit.copy(statusCode = "receive")
                }
            }
            requestModelBuild()
        }
    }

    /**
     * 设置广告加载状态
     */
    fun setAdState(state: LoadingState) {
        loadingState = state
        // The state is always stored, but a rebuild is requested only once check-in data exists.
        // Before that, the value waits for the next build.
        if (sign != null) {
            requestModelBuild()
        }
    }

    /**
     * 设置广告列表
     */
    fun setAds(ads: List<AdConfig>) {
        adList = ads
        // Ads set before setCheckIn are kept and show up on the next rebuild, such as the one
        // setCheckIn requests.
        if (sign != null) {
            requestModelBuild()
        }
    }

    /**
     * 设置一次性任务标题
     */
    fun setAdvancedTitle(title: String) {
        // No rebuild is requested here; the title is only read on a later build.
        advancedTitle = title
    }

    /**
     * 设置签到信息
     */
    fun setCheckIn(sign: WelfareSign) {
        this.sign = sign
        // Counts every welfareList entry whose status is "signed", not only the days up to today.
        // For example, three signed entries give 3.
        mCheckedDays = sign.welfareList.count { it.status == "signed" }
        requestModelBuild()
    }

    /**
     * 设置日常任务列表
     */
    fun setDailyList(dailyList: List<BenefitItem>) {
        // 创建可修改的列表副本
        this.dailyList = dailyList.toMutableList()
        // toMutableList copies the caller's list, so markFinished and markReady edit this copy
        // rather than the list that was passed in.
        requestModelBuild()
    }

    /**
     * 设置日常任务标题
     */
    fun setDailyTitle(title: String) {
        // Like setAdvancedTitle, this only stores the value without requesting a rebuild.
        dailyTitle = title
    }

    /**
     * 设置广告点击监听器
     */
    fun setOnAdClickedListener(adClickedListener: (List<AdConfig>) -> Unit) {
        // Only stores the callback. Built rows read this field at click time, so replacing it also
        // affects rows that already exist.
        this.adClickedListener = adClickedListener
    }

    /**
     * 设置签到监听器
     */
    fun setOnSignListener(signListener: MissionActions) {
        // The check-in row's closures read this field when clicked, so a listener set after a
        // build still receives check-ins and rule requests.
        this.signListener = signListener
    }

    /**
     * 设置一次性任务列表
     */
    fun setOnceList(onceList: List<BenefitItem>) {
        // 创建可修改的列表副本
        this.onceList = onceList.toMutableList()
        requestModelBuild()
    }

    /**
     * 设置积分商城入口
     */
    fun setPointStore(pointStore: BenefitItem) {
        // The stored item is displayed only inside the one-time group, so it stays hidden until
        // setOnceList has been called.
        this.pointStore = pointStore
        requestModelBuild()
    }

    /**
     * 更新签到状态
     */
    fun updateCheckStatus(status: Boolean) {
    }
}
