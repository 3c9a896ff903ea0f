/*
 * Builds the account tab: it shows the user's profile, check-in progress, VIP card, message badge,
 * activity banners and two server-driven menu lists, and routes taps to other screens. Data
 * arrives through view model subjects that are hidden, moved to the main thread and passed to
 * handlers that write straight into the binding. Taps are throttled click streams that call the
 * on…Click methods. State is shared through isLoaded, which gates the one-time work after each
 * login. setUpUser resets the VIP card and then reapplies the latest cached VIP owner value, so
 * the card ends up right whichever of the two streams emits last. onResume pushes refresh signals
 * into the view models each time the tab comes back.
 */
package app.framework.common.ui.mine

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.download.MultiCallbackListener
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.activitycenter.ActivityCenterActivity
import app.framework.common.ui.exchange.ExchangeActivity
import app.framework.common.ui.help.FeedBackActivity
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.profile.ProfileActivity
import app.framework.common.ui.rewards.RewardsActivity
import app.framework.common.ui.settings.SettingsActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import com.google.android.material.imageview.ShapeableImageView
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.domain.model.ActOperation
import databinding.MineFragBinding
import device.ToastUtil
import android.app.ProgressDialog
import group.deny.app.util.LocaleUtils
import imageloader.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.model.ActOperationList
import app.model.MotionMenu
import app.model.ShareInfo2
import app.model.UserBadge
import app.model.User
import app.model.UserVipOwner
import org.json.JSONException
import org.json.JSONObject
import resource.Resource
import elritix.io.component.widget.BannerView
import com.jakewharton.rxbinding3.view.clicks
import android.content.Context
import android.net.ConnectivityManager
import navigation.UrlRouter
import java.text.SimpleDateFormat
import java.util.Date

class MineFragment : BaseBindingFragment2<MineFragBinding>(), ScreenAutoTracker {

    /**
     * True after the first logged-in user emission has run the one-time setup; the logged-out
     * branch of setUpUser sets it back to false.
     */
    var isLoaded = false
    var isSubscribed = false
    var showTaskRedDot = false

    /**
     * Scoped to this fragment, so it lives as long as the fragment does and is created on first
     * access.
     */
    internal val mViewModel by lazy {
        ViewModelProvider(
            this,
            AccountCenterViewModel.Factory()
        ).get(AccountCenterViewModel::class.java)
    }
    private val mVipViewModel: VipInfoViewModel by lazy {
        ViewModelProvider(
            this,
            VipInfoViewModel.VipInfoViewModelFactory()
        ).get(
            VipInfoViewModel::class.java
        )
    }

    /**
     * Scoped to the host activity, so this fragment gets the same MainViewModel instance as
     * anything else in that activity that asks for it with the same factory.
     */
    private val mMainViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            MainViewModel.Factory()
        ).get(
            MainViewModel::class.java
        )
    }

    internal val saViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(
            SensorsAnalyticsViewModel::class.java
        )
    }

    /**
     * Kept as a Lazy object so isInitialized() can be checked without building the dialog.
     * mLoadingDialog delegates to it, and the dialog is built on first use through
     * requireContext(), which needs the fragment to be attached.
     */
    val loadingDialog = lazy {
        ProgressDialog(requireContext()).apply { setMessage(getString(R.string.loading_message)) }
    }
    private val mLoadingDialog by loadingDialog

    private var isVisible: Boolean = false

    /**
     * Checked again on every read. It is false when there is no active network or the active one
     * is not connected.
     */
    private val isNetworkAvailable: Boolean
        get() {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetInfo = connectivityManager.activeNetworkInfo
            return activeNetInfo != null && activeNetInfo.isConnected
        }

    // The VIP card's states from the owner record: 2 open, 1 lapsed, 0 never a member.
    private val UserVipOwner.vipStatus: Int
        get() = if (opening) 2 else if (isHasActive) 1 else 0

    // expiryTime is in seconds.
    private val UserVipOwner.expiredDate: String
        get() = SimpleDateFormat(getString(R.string.datetime_format_minute), Locale.getDefault())
            .format(Date(expiryTime * 1000L))

    /**
     * Whole days left, truncated toward zero. For example, 36 hours remaining gives 1, and an
     * expiry already in the past gives zero or a negative number.
     */
    private val UserVipOwner.expiredDay: Long
        get() = TimeUnit.MILLISECONDS.toDays(expiryTime * 1000L - System.currentTimeMillis())

    /**
     * A null user, or one whose id is 0 or negative, counts as logged out.
     */
    private val User?.isLogged: Boolean
        get() = this != null && id > 0

    // A motion-menu row opens its deep link, tagged with source page "mine".
    private fun BannerView.jumpTo(menu: MotionMenu?) {
        // The BannerView receiver only supplies the Context for routing. A null menu does nothing.
        menu?.let { UrlRouter.openUrlWithSource(context, it.deepLink, "mine") }
    }

    // Milliseconds as HH:mm:ss.
    private fun Long.msToTime(): String {
        val seconds = this / 1000
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /**
     * Screen name reported to the analytics auto-tracker for this page.
     */
    override fun getScreenUrl(): String = "mine"

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // "$title" is an analytics preset property, so the dollar sign is escaped to keep Kotlin
        // from reading it as a template.
        return JSONObject().apply {
            put("\$title", "mine")
        }
    }

    /**
     * Seven slots. The slots that have no icon hold a transparent color resource.
     */
    val menuIcons = arrayOf(
        R.color.transparent,
        R.color.transparent,
        R.color.transparent,
        R.drawable.ic_user_info_google,
        R.drawable.ic_user_info_facebook,
        R.color.transparent,
        R.drawable.ic_user_info_email
    )

    /**
     * Backs the upper motion-menu list (recommendBanner). The lower list (recommendBannerWrap)
     * gets its own instance below, and handleMotionMenu splits the data between the two.
     */
    val motionMenuUpAdapter by lazy {
        MotionMenuAdapter()
    }

    val motionMenuDownAdapter by lazy {
        MotionMenuAdapter()
    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to the container
     * itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MineFragBinding {
        return MineFragBinding.bind(
            inflater.inflate(
                R.layout.mine_frag,
                container,
                false
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Each resume sends a tick into the balance and VIP update subjects and requests the
        // system warning and the motion menu again. This refetch happens every time the tab
        // returns to the foreground, not only on first creation.
        mViewModel.balanceActionSubject.onNext(1)
        mViewModel.requestSystemWarn()
        mVipViewModel.updateSubject.onNext(1)
        mViewModel.getUserCenterMotionMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the current language under its own name
        val locale = RepositoryProvider.userLocale
        val language = locale.language
        // The script is lowercased so that "Hans" and "Hant" match. For a plain "zh" locale with
        // no script, the country decides: if the upper-cased country is in
        // LocaleUtils.chineseRegions the label is Simplified, otherwise Traditional. "in" and "tl"
        // are the legacy Java codes for Indonesian and Tagalog, so they are matched alongside "id"
        // and "fil". Any other language shows English.
        val script = locale.script.lowercase(Locale.ROOT)
        val country = locale.country
        mBinding.languageText.text = when (language) {
            "vi" -> "Tiếng Việt"
            "zh" -> when (script) {
                "hans" -> "简体中文"
                "hant" -> "繁體中文"
                else -> if (LocaleUtils.chineseRegions.contains(country.uppercase(Locale.ROOT))) {
                    "简体中文"
                } else {
                    "繁體中文"
                }
            }
            "fil", "tl" -> "Filipino"
            "pt" -> "Português"
            "in", "id" -> "Indonesia"
            "fr" -> "Français"
            "es" -> "Español"
            else -> "English"
        }
        // The Lottie asset loops forever once playback starts. Nothing here starts playback.
        mBinding.messageIcon.setAnimation("lottie_home_message.json")
        mBinding.messageIcon.repeatCount = ValueAnimator.INFINITE

        mBinding.recommendBanner.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = motionMenuUpAdapter
        }
        // The position is looked up in the adapter that was clicked. menuUp only supplies the
        // context used to open the deep link.
        motionMenuUpAdapter.setOnItemClickListener { _, _, position ->
            mBinding.menuUp.jumpTo(motionMenuUpAdapter.getItem(position))
        }

        mBinding.recommendBannerWrap.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = motionMenuDownAdapter
        }
        motionMenuDownAdapter.setOnItemClickListener { _, _, position ->
            mBinding.menuDown.jumpTo(motionMenuDownAdapter.getItem(position))
        }

        // Banner taps on the upper BannerView go to a MultiCallbackListener bound to this
        // fragment.
        mBinding.menuUp.setOnItemClickListener(MultiCallbackListener(this))

        // This subscription is not kept in the composite
        mBinding.earnRewards.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
            .doOnNext { click -> onEarnRewardsClick(click) }
            .subscribe()

        // throttleFirst lets the first tap through and drops any further taps within the next 300
        // ms, which prevents double navigation. These subscriptions are held in disposables so
        // they are disposed along with that composite.
        disposables.addAll(
            mBinding.clSignIn.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { click -> onHeaderClick(click) }),
            mBinding.messageIcon.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    onMessageClick(it)
                },
            mBinding.messageText.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    onMessageClick(it)
                },
            mBinding.activity.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { click -> onActivityClick(click) }),
            mBinding.share.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { click -> onShareClick(click) }),
            mBinding.helpCenter.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { click -> onHelpCenterClick(click) }),

            mBinding.setting.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { click -> onSettingClick(click) }),

            mBinding.rating.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { click -> onRatingClick(click) }),

            mBinding.clickWallet.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { click -> onWalletClick(click) }),

            mBinding.clickRecharge.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { click -> onRechargeClick(click) }),

            mBinding.vipCardView.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { onVipClick() }),
            mBinding.language.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                { onLanguageClick() })
        )

        // hide() stops this fragment from pushing into the view model's subject.
        // observeOn(mainThread) is needed because every handler writes to views.
        disposables.add(
            mViewModel.userInfoSubject.hide().observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(this::setUpUser),
        )

        // The handler runs as a side effect in doOnNext, and the empty subscribe() only activates
        // the chain.
        disposables.add(
            mVipViewModel.vipOwnerSubject.hide().observeOn(
                AndroidSchedulers.mainThread()
            ).doOnNext(::onVipInfoChanged).subscribe()
        )

        // Each emitted list of past accounts goes to onHistoryUsers, which shows or hides the
        // history row.
        disposables.add(
            mViewModel.historyUsersSubject.hide().observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { t -> onHistoryUsers(t) }
        )

        disposables.add(
            mMainViewModel.userBadgeSubject.hide().observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { t -> onUserNotificationUpdate(t) }
        )

        // The latest activity operations are also read synchronously through
        // actOperationSubject.value in onActivityClick.
        disposables.add(
            mViewModel.actOperationSubject.hide().observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { t -> onActOperationChanged(t) }
        )

        disposables.add(
            mViewModel.shareInfoSubject.hide().observeOn(
                AndroidSchedulers.mainThread()
            ).doOnNext(::handleShareInfo).subscribe()
        )

        // The menu request is made in onResume. Its result arrives here and is split between the
        // two lists.
        disposables.add(
            mViewModel.motionMenuSubject.hide().observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(::handleMotionMenu)
        )
    }

    /**
     * Status 0 and 1 show the promotion group with the first promotion image. Status 2 hides that
     * group and shows the expiry line, the crown icon and the number of days left. The when has no
     * else branch, so any other value leaves the card as it was.
     */
    private fun onVipInfoChanged(ownerVip: UserVipOwner) {
        with(mBinding) {
            when (ownerVip.vipStatus.toInt()) {
                0 -> {
                    vipGroup.isVisible = true
                    vipExpired.isVisible = false
                    vipHeaderIcon.isVisible = false
                    vipTitle.setTextColor(Color.WHITE)
                    // A never-subscribed user gets an empty status text, and the days field shows
                    // the no-active label instead of a date.
                    vipStatus.text = ""
                    vipDays.setText(R.string.no_active)
                    vipTitle.setText(R.string.vip_title)
                    vipDesc.setText(R.string.unlock_chapters)
                    vipPosition.setImageResource(R.drawable.icon_promotion_1)
                }
                1 -> {
                    vipPosition.setImageResource(R.drawable.icon_promotion_1)
                    vipGroup.isVisible = true
                    vipExpired.isVisible = false
                    vipHeaderIcon.isVisible = false
                    vipTitle.setTextColor(Color.WHITE)
                    vipStatus.setText(R.string.vip_expired)
                    // A lapsed membership shows the date it ended, formatted with the
                    // minute-precision pattern, where the day count would otherwise go.
                    vipDays.text = ownerVip.expiredDate
                    vipTitle.text = ownerVip.desc
                    vipDesc.setText(R.string.unlock_chapters)
                }
                2 -> {
                    vipPosition.setImageResource(R.drawable.icon_promotion_2)
                    vipGroup.isVisible = false
                    vipExpired.isVisible = true
                    vipHeaderIcon.isVisible = true
                    // The ARGB literal is a Long because it is above Int.MAX_VALUE, so toInt() is
                    // needed to get the signed Int color that setTextColor takes.
                    vipTitle.setTextColor(0xFFFFD276.toInt())
                    vipExpired.text = "${ownerVip.expiredDate} ${getString(R.string.expired)}"
                    // For example, an expiryTime 36 hours ahead shows "1" here.
                    vipDays.text = ownerVip.expiredDay.toString()
                    vipTitle.text = ownerVip.desc
                }
            }
        }
    }

    /**
     * Every user emission resets the VIP card to the inactive look; the latest VIP status is then
     * shown again through onVipInfoChanged.
     */
    private fun setUpUser(user: User) {
        with(mBinding) {
            vipCardView.isVisible = true
            if (user.isLogged) {
                userName.text = user.nick
                ImageLoader.with(avatar).load(user.avatar).error(R.drawable.ic_logo_default).into(avatar)
                gold.text = user.coin.toString()
                // With no advanceInfo, the check-in text shows a placeholder: a zero timer and
                // 0.00 days.
                val advanceInfo = user.advanceInfo

                if (advanceInfo == null) {
                    checkInTip.setText(R.string.sign)
                    checkInDesc.text = arrayOf(
                        getString(R.string.read),
                        " 00:00:00 ",
                        getString(R.string.unit_minute),
                        getString(R.string.complete),
                        String.format("%.2f ", 0f),
                        getString(R.string.days_age)
                    ).joinToString("")
                } else {
                    val checkInInfo = advanceInfo.checkIn
                    val readCount = (checkInInfo.needAdvance - checkInInfo.advanceCount)
                    val readTime = checkInInfo.readingDuration
                    // Reading time is in milliseconds and is divided by the number of ms in a day.
                    // For example, 43200000 ms gives 0.5, shown as "0.50 ".
                    val days =
                        readTime.toFloat() / (1000 * 60 * 60 * 24)
                    if (checkInInfo.isChecked) {
                        checkInTip.setText(R.string.signed)
                        // Once checked in there are three cases, tested in order. If reading is
                        // still under the total limit, a countdown is shown. Otherwise, if fewer
                        // rewards have been issued than can be issued, the total days and the
                        // seven-day chapter reward are shown. Otherwise the completed message is
                        // shown.
                        if (checkInInfo.readingDuration < advanceInfo.totalDurationLimit) {
                            checkInDesc.text = arrayOf(
                                getString(R.string.read),
                                checkInInfo.countdown.msToTime(),
                                getString(R.string.unit_minute),
                                getString(R.string.complete),
                                String.format("%.2f ", days),
                                getString(R.string.days_age)
                            ).joinToString("")
                            checkInDesc.isVisible = true
                        } else if (checkInInfo.issuedCount < checkInInfo.issuableCount) {
                            checkInDesc.text = arrayOf(
                                getString(R.string.you_have),
                                String.format("%.2f ", days),
                                getString(R.string.total_reading_days),
                                getString(R.string.complete),
                                getString(R.string.seven_day_chapter)
                            ).joinToString("")
                            checkInDesc.isVisible = true
                        } else {
                            checkInDesc.isVisible = true
                            checkInDesc.setText(R.string.seven_day_complete)
                        }
                    } else {
                        // Before check-in, only the sign prompt shows and the description is
                        // hidden.
                        checkInTip.setText(R.string.sign)
                        checkInDesc.isVisible = false
                    }
                }

                // This is the inactive VIP look that the doc comment above describes. It is
                // overwritten at the end of this method if a VIP owner value is cached.
                vipGroup.isVisible = true
                vipHeaderIcon.isVisible = false
                vipStatus.setText(R.string.become_vip_tip)
                vipDays.setText(R.string.become_vip)
                vipCardView.setBackgroundResource(R.drawable.bg_vip_inactive)
                // isLoaded is cleared on logout, so the menu request, the bind icons and
                // the analytics identity are set only on the first logged-in emission after
                // each login.
                if (!isLoaded) {
                    mViewModel.requestUserCenterMenu()
                    val iconMap =
                        listOf(R.drawable.ic_facebook, R.drawable.email, R.drawable.ic_google)
                    // Binds get icons by position: the first gets facebook, the second email and
                    // the third google.
                    user.userInfoBinds.forEachIndexed { index, item ->
                        item.resourceId = iconMap[index]
                    }
                    // An account that contains "@" is passed to analytics in the second slot, and
                    // any other account in the first slot.
                    if (user.account.contains("@")) {
                        saViewModel.setLoginIdentify("", user.account)
                    } else {
                        saViewModel.setLoginIdentify(user.account, "")
                    }
                }
                isLoaded = true
            } else {
                // Logging out clears the profile, the check-in text and both motion-menu lists,
                // and sets the analytics identity to empty. Resetting isLoaded makes the next
                // login repeat the one-time setup.
                avatar.setImageResource(R.drawable.ic_logo_default)
                userName.setText(R.string.account_tip)
                checkInTip.setText(R.string.sign)
                checkInDesc.text = ""
                checkInDesc.isVisible = false

                checkInTip.text = getString(R.string.sign)
                gold.text = getString(R.string._0)
                vipGroup.isVisible = true
                vipHeaderIcon.isVisible = false
                vipStatus.setText(R.string.become_vip_tip)
                vipDays.setText(R.string.become_vip)
                vipCardView.setBackgroundResource(R.drawable.bg_vip_inactive)
                motionMenuUpAdapter.setNewData(arrayListOf())
                motionMenuDownAdapter.setNewData(arrayListOf())
                saViewModel.setLoginIdentify("", "")
                isLoaded = false
            }
        }
        // Reapplies the cached VIP state after the reset above. If no VIP value has arrived yet,
        // this does nothing.
        mVipViewModel.vipOwnerSubject.value?.let(::onVipInfoChanged)
    }

    /**
     * The login check reads the stored profile through RepositoryProvider rather than
     * mViewModel.signedUser. The loading dialog is shown before the wallet launch runs.
     */
    private fun onWalletClick(@NonNull v: Unit) {
        val user = RepositoryProvider.getStoreProfile()
        if (user?.isLogged == true) {
            mLoadingDialog.show()
            WalletLaunch(this)()
        } else {
            ToastUtil.show(requireContext(), getString(R.string.login_tip))
        }
    }

    private fun onRechargeClick(@NonNull v: Unit) {
        val user = RepositoryProvider.getStoreProfile()
        if (user?.isLogged == true) {
            // When GiftPacksHelper.handleHavePacket() returns true, the recharge screen is not
            // opened.
            if (!GiftPacksHelper.handleHavePacket()) {
                RechargeLaunch(this)()
            }
        } else {
            ToastUtil.show(requireContext(), getString(R.string.login_tip))
        }
    }

    /**
     * Both branches open the exchange screen. Only when checkInInit is not 1, or there is no
     * stored profile, is the next VIP price requested first.
     */
    private fun onVipClick() {
        val user = RepositoryProvider.getStoreProfile()
        if (user?.checkInInit == 1) {
            startActivity(Intent(requireContext(), ExchangeActivity::class.java))
        } else {
            mVipViewModel.getNextVipPrice()
            startActivity(Intent(requireContext(), ExchangeActivity::class.java))
        }
    }

    /**
     * Only the first account in the list is shown. An empty list hides the whole history group.
     */
    private fun onHistoryUsers(@NonNull v: List<User>) {
        if (v.isEmpty()) {
            mBinding.histroyGroup.isVisible = false
        } else {
            val max = v.first()
            mBinding.historyUser.text = max.nick
            mBinding.histroyGroup.isVisible = true
        }
    }

    private fun onUserNotificationUpdate(@NonNull v: UserBadge) {
        // The red dot shows only when the message badge is on.
        mBinding.messageRedDot.isVisible = v.message?.show == true
    }

    /**
     * An empty list returns early, so the banners already shown stay. At most four items are
     * shown: for example, six operations give banners for the first four.
     */
    private fun onActOperationChanged(@NonNull v: ActOperationList) {
        if (v.list.isEmpty()) {
            return
        }
        val banners = if (v.list.size > 4) v.list.subList(0, 4) else v.list
        mBinding.menuUp.run {
            setImages(banners.map { BannerItem(it) })
        }
    }

    /**
     * Signed-in users go to their profile. Signed-out users go to login only when a network is
     * available, and otherwise get a network error toast.
     */
    private fun onHeaderClick(@NonNull v: Unit) {
        if (!mViewModel.signedUser) {
            if (isNetworkAvailable) {
                LoginActivity.LoginNavigator.start(requireContext())
            } else {
                ToastUtil.show(requireContext(), getString(R.string.http_error_network))
            }
        } else {
            startActivity(Intent(requireContext(), ProfileActivity::class.java))
        }
    }

    /**
     * The tap is tracked before the signed-in check. Unlike the header, a signed-out user goes to
     * login here without any network check.
     */
    private fun onEarnRewardsClick(@NonNull v: Unit) {

        saViewModel.track(
            KEY_EVENT_ID to "click_mine_sign_earn_rewards",
            KEY_REF_ELEMEMT_ID to "activity_center",
            KEY_POSITION_NAME to PositionName.MINE
        )

        if (mViewModel.signedUser) {
            startActivity(RewardsActivity.LotteryIntentFactory.createIntent(requireContext()))
        } else {
            LoginActivity.LoginNavigator.start(requireContext())
        }
    }

    private fun onMessageClick(@NonNull v: Unit) {
        MessageLaunch(this)()
    }

    private fun onActivityClick(@NonNull v: Unit) {
        saViewModel.track(
            KEY_EVENT_ID to "click_mine_activity_center",
            KEY_REF_ELEMEMT_ID to "activity_center",
            KEY_POSITION_NAME to PositionName.MINE
        )
        // The activity center opens only when the cached operation list exists and is not empty.
        // The list is not put into the Intent.
        val actOperationList = mViewModel.actOperationSubject.value
        if (actOperationList == null || actOperationList?.list.isNullOrEmpty()) {
            ToastUtil.show(requireContext(), "没有搜索到相关活动")
        } else {
            mViewModel.actOperationSubject.value?.let {
                startActivity(Intent(requireContext(), ActivityCenterActivity::class.java))
            }
        }
    }

    private fun onShareClick(@NonNull v: Unit) {
        saViewModel.track(
            KEY_EVENT_ID to "click_mine_invite_friends",
            KEY_REF_ELEMEMT_ID to "invite_friends",
            KEY_POSITION_NAME to PositionName.MINE
        )
        // The share data is not used here. The response comes back through shareInfoSubject to
        // handleShareInfo.
        mViewModel.requestShareInfo()
    }

    private fun onHelpCenterClick(@NonNull v: Unit) {
        saViewModel.track(
            KEY_EVENT_ID to "click_mine_help_center",
            KEY_REF_ELEMEMT_ID to "help_center",
            KEY_POSITION_NAME to PositionName.MINE
        )
        startActivity(Intent(requireContext(), FeedBackActivity::class.java))
    }

    private fun onSettingClick(@NonNull v: Unit) {
        saViewModel.track(
            KEY_EVENT_ID to "click_mine_setting",
            KEY_REF_ELEMEMT_ID to "setting",
            KEY_POSITION_NAME to PositionName.MINE
        )
        startActivity(Intent(requireContext(), SettingsActivity::class.java))
    }

    private fun onRatingClick(@NonNull v: Unit) {
        saViewModel.track(
            KEY_EVENT_ID to "click_mine_rate_app",
            KEY_REF_ELEMEMT_ID to "rate_app",
            KEY_POSITION_NAME to PositionName.MINE
        )
        // context is null while the fragment is detached, and in that case the store page is not
        // opened.
        context?.browseMarket()
    }

    private fun onLanguageClick() {
        // LanguageMenuClick is an invokable bound to this fragment and is called with Unit.
        LanguageMenuClick(this)(Unit)
    }

    /**
     * ShareInfoHandler opens the share sheet for the data and toasts errors.
     */
    private fun handleShareInfo(resource: Resource<ShareInfo2>) {
        ShareInfoHandler(this)(resource)
    }

    /**
     * Position "up" goes to the upper list, any other position to the lower one.
     */
    private fun handleMotionMenu(menu: List<MotionMenu>) {
        val listDown = mutableListOf<MotionMenu>()
        val listUp = mutableListOf<MotionMenu>()
        menu.forEach {
            when (it.position) {
                "up" -> {
                    listUp.add(it)
                }
                else -> {
                    listDown.add(it)
                }
            }
        }
        if (listDown.isNotEmpty()) {
            mBinding.recommendBannerWrap.isVisible = true
            motionMenuDownAdapter.setNewData(listDown)
        }
        if (listUp.isNotEmpty()) {
            mBinding.recommendBanner.isVisible = true
            motionMenuUpAdapter.setNewData(listUp)
        }
    }

    /**
     * Adapts an ActOperation to BannerView, which loads the image URL and hands back the
     * ActOperation itself through getItem.
     */
    inner class BannerItem(private val act: ActOperation) : BannerView.BannerItem {
        override fun getImageUrl(): String = act.image
        override fun getItem() = act
    }

    /**
     * Each row binds one MotionMenu item to user_center_motion_menu_item. The icon falls back to a
     * grey color while loading or on error.
     */
    class MotionMenuAdapter :
        BaseQuickAdapter<MotionMenu, BaseViewHolder>(R.layout.user_center_motion_menu_item) {
        override fun convert(helper: BaseViewHolder, item: MotionMenu) {
            val icon = helper.getView<ImageView>(R.id.motion_menu_icon)
            val textIcon = helper.getView<ShapeableImageView>(R.id.motion_menu_message_text_bg)
            ImageLoader.with(icon).load(item.icon).placeholder(R.color.color_E8E6E6)
                .error(R.color.color_E8E6E6).into(icon)
            // Show type 1 shows the red dot, types 2 and 3 show the text badge with its
            // background, and any other position shows neither.
            helper.setText(R.id.motion_menu_title, item.title)
                .setVisible(
                    R.id.motion_menu_message_text,
                    item.showType == 2 || item.showType == 3
                )
                .setVisible(R.id.motion_menu_message_text_bg, item.showType == 2 || item.showType == 3)
                .setVisible(R.id.motion_menu_red_dot, item.showType == 1)
                .setText(R.id.motion_menu_message_text, item.showValue)
            // An empty color keeps the layout's default badge color. A non-empty value is passed
            // to Color.parseColor, which accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else. For types 2 and 3 the color goes on the
            // ShapeableImageView behind the text badge.
            val showColor = item.showColor

            if (showColor.isNotEmpty()) {
                if (item.showType == 1) {
                    helper.setBackgroundColor(R.id.motion_menu_red_dot, Color.parseColor(showColor))

                } else if (item.showType == 2|| item.showType == 3) {
                    textIcon.setBackgroundColor(Color.parseColor(showColor))
                }
            }
        }
    }
}
