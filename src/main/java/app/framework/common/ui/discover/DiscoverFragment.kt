/*
 * Hosts the discover tab: a collapsible top panel with search, reward and message icons above a
 * ViewPager2 of channel pages with a MagicIndicator tab strip. onViewCreated wires click listeners
 * and subscribes to MainViewModel streams, held in mDisposables, that animate the icons, collapse
 * or expand the panel and rebuild the pager when the channel list changes. A separate
 * popup-activity stream, also kept in actDisposable, shows a PopupActDialog. The subscriptions are
 * set up before the channel fetch and refresh are started. onResume may show a
 * notification-permission tip, and onStop records the channel id of the visible page.
 */
package app.framework.common.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseBindingFragment2
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.BookDetailClickListener
import app.framework.common.ui.bookdetail.BookDetailClickListener2
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.dialog.NoticeTipsDialog
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.message.NotificationActivity
import com.airbnb.lottie.LottieDrawable
import com.fingerread.app.R
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.util.KeyboardUtils
import app.ui.binding.MainTopBinding
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import util.dpToPxTruncated
import x2.MagicIndicatorPageChangeCallback
import androidx.core.app.NotificationManagerCompat
import z8.DateUtils2

class DiscoverFragment : BaseBindingFragment2<MainTopBinding>() {

    var isFirstLoad = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MainTopBinding.bind(inflater.inflate(R.layout.discover_frag, container, false))

    /**
     * Created once and reused; every channel-list rebuild assigns it a fresh title adapter rather
     * than a new navigator.
     */
    val commonNavigator by lazy { CommonNavigator(requireContext()) }

    /**
     * Pages are hosted by childFragmentManager and tied to this fragment's lifecycle, so page
     * fragments live inside this one.
     */
    val featureAdapter by lazy {
        DiscoverPagerAdapter(
            childFragmentManager,
            lifecycle
        )
    }

    private val popupActViewModel: PopupActViewModel by lazy {
        ViewModelProvider(
            this,
            PopupActViewModel.Factory()
        ).get(PopupActViewModel::class.java)
    }

    /**
     * Kept apart from mDisposables so the popup subscription can be ended from inside its own
     * callback and again in onDestroyView.
     */
    private var actDisposable: Disposable? = null

    private var pageChangeCallback: MagicIndicatorPageChangeCallback? = null

    /**
     * Scoped to the activity, so channel, badge and navigation streams are shared with other
     * screens of the same activity.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(MainViewModel::class.java)
    }

    /**
     * All work sits in the block given to requireLogin, tagged with source "home"; the launch and
     * both analytics events happen together inside it.
     */
    internal fun onMessageClick(view: View) {
        requireLogin(source = "home") {
            NotificationActivity.Launcher.start(requireContext(), 2)
            ExternalEventTracker.mFbLogger.logEvent(
                "featured_notification_click",
                bundleOf("position" to "featured")
            )
            ExternalEventTracker.mAnalytics.featuredNotificationClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        actDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Four checks must all pass: today is not the install day, over 24 hours (86400000 ms)
        // have passed since the repository's install time, notifications are off, and no tip is
        // already shown.
        if (!DateUtils2.isSameDay(
                KeyboardUtils.installTime(requireActivity().applicationContext),
                System.currentTimeMillis()
            ) &&
            mainViewModel.repository.getInstallTime() + 86400000 < System.currentTimeMillis() &&
            !NotificationManagerCompat.from(requireActivity().applicationContext).areNotificationsEnabled() &&
            childFragmentManager.findFragmentByTag("NoticeTipsDialog") == null
        ) {
            NoticeTipsDialog().show(childFragmentManager, "NoticeTipsDialog")
        }
    }

    override fun onStop() {
        super.onStop()
        // Passes the current pager index through getChannelSource, so "home" is stored when
        // channels are not loaded yet.
        mainViewModel.repository.setUserId(getChannelSource(mBinding.typePager.currentItem))
    }

    /**
     * getOrNull covers both a missing list and an out-of-range index, e.g. index 5 with three
     * channels gives "home".
     */
    private fun getChannelSource(index: Int) =
        mainViewModel.discoverChannelsSubject.value?.getOrNull(index)?.channelId ?: "home"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.messageIcon.apply {
            setRepeatCount(LottieDrawable.INFINITE)
        }
        mBinding.rewardIcon.apply {
            imageAssetsFolder = "lottie/"
            setAnimation("lottie_home_rewards.json")
            repeatCount = LottieDrawable.INFINITE
        }
        mBinding.topPanel.addOnOffsetChangedListener(DiscoverAppBarListener(this))
        mBinding.bgSearch.setOnClickListener(BookDetailClickListener(this, 4))
        mBinding.rewardIcon.setOnClickListener(ClickDispatcher(this, 2))
        mBinding.searchImage.setOnClickListener(BookDetailClickListener2(this, 3))
        mBinding.messageIcon.setOnClickListener(::onMessageClick)
        // All subscriptions share mDisposables, except the popup one, which is also tracked in
        // actDisposable.
        mDisposables.addAll(
            mainViewModel.clickNavigation
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it == 1) {
                        mBinding.topPanel.setExpanded(true)
                    }
                }
                .subscribe(),
            mainViewModel.userBadgeSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { userBadge ->
                    userBadge.message?.let {
                        if (it.show) {
                            // Counts of 99 and above show "99+", so 120 shows "99+" and 98 shows
                            // "98".
                            if (it.unreadNum >= 99) {
                                mBinding.messageRedDot.text = "99+"
                            } else {
                                mBinding.messageRedDot.text = "${it.unreadNum}"
                            }
                            mBinding.messageRedDot.visibility = View.VISIBLE
                            // The isAnimating check stops repeated badge updates from restarting
                            // the looping animation from its start.
                            if (!mBinding.messageIcon.isAnimating) {
                                mBinding.messageIcon.playAnimation()
                            }
                        } else {
                            // INVISIBLE rather than GONE keeps the dot's space in the layout;
                            // resetting progress to 0 leaves the icon on its first frame.
                            mBinding.messageRedDot.visibility = View.INVISIBLE
                            mBinding.messageIcon.pauseAnimation()
                            mBinding.messageIcon.progress = 0f
                        }
                    }
                    userBadge.userPremium?.let {
                        // With no stored profile isVip is false, so the reward icon keeps
                        // animating.
                        val isVip = RepositoryProvider.getStoreProfile()?.vipState ?: false
                        // The icon stops only when the premium badge is hidden and the user is
                        // VIP; every other case keeps it playing.
                        if (!it.show && isVip) {
                            mBinding.rewardIcon.pauseAnimation()
                            mBinding.rewardIcon.progress = 0f
                        } else {
                            if (!mBinding.rewardIcon.isAnimating) {
                                mBinding.rewardIcon.playAnimation()
                            }
                        }
                    }
                }
                .subscribe(),
            mainViewModel.discoverChannelsSubject.hide()
                .debounce(1000L, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { channels ->
                    val mutableChannels = channels.toMutableList()
                    // toMutableList copies the list but not its elements, so these renames change
                    // the same objects held in channels.
                    val mRanking =
                        mutableChannels.firstOrNull { it.channelId == "ranking" }?.apply {
                            name = getString(R.string.home_title_ranking)
                        }
                    val mHome =
                        mutableChannels.firstOrNull { it.channelId == "home" }?.apply {
                            name = getString(R.string.home_title_featured)
                        }
                    // The pager and tabs are rebuilt only when the list differs from the
                    // adapter's, which avoids resetting the page on identical emissions.
                    if (featureAdapter.items != channels) {
                        featureAdapter.items = channels
                        featureAdapter.notifyDataSetChanged()
                        // The same white is given for both title colours of DiscoverTitleAdapter.
                        val normalColor = "#FFFFFF".toColorInt()
                        commonNavigator.adapter =
                            DiscoverTitleAdapter(this, normalColor, normalColor)
                        commonNavigator.leftPadding = dpToPxTruncated(4)
                        mBinding.typeTab.navigator = commonNavigator
                        mBinding.typePager.offscreenPageLimit = 1
                        // The old callback is removed before a new one is registered, so a rebuild
                        // never leaves two callbacks driving the tab strip.
                        pageChangeCallback?.let { mBinding.typePager.unregisterOnPageChangeCallback(it) }
                        pageChangeCallback = MagicIndicatorPageChangeCallback(mBinding.typeTab).also {
                            mBinding.typePager.registerOnPageChangeCallback(it)
                        }
                        mBinding.typePager.adapter = featureAdapter
                        // Jumps without smooth scrolling to the position chosen by the view model.
                        mBinding.typePager.setCurrentItem(mainViewModel.getRealDiscoverChannelPosition(), false)
                    }
                }
                .subscribe()
        )
        mDisposables.add(
            popupActViewModel.popupActs.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { popupAct ->
                    actDisposable?.dispose()
                    // If the fragment is not resumed the act is dropped; nothing is saved and no
                    // dialog is shown.
                    if (isResumed) {
                        val dialog = PopupActDialog()
                        ExternalEventTracker.mFbLogger.logEvent(
                            "event_dialog_show",
                            bundleOf("position" to "main", "event_id" to popupAct.id.toString())
                        )
                        dialog.mPopupAct = popupAct
                        dialog.show(parentFragmentManager, "popup_act")
                        // The display time is saved in seconds (milliseconds divided by 1000) on a
                        // copy of the act.
                        popupActViewModel.repository.saveActivity(
                            popupAct.copy(displayTime = System.currentTimeMillis() / 1000)
                        )
                    }
                }
                .subscribe()
                .also { actDisposable = it }
        )
        mDisposables.add(
            mainViewModel.hasNewNotification
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Any new-notification event collapses the panel with animation.
                    mBinding.topPanel.setExpanded(false, true)
                }
                .subscribe()
        )

        // 1: newly registered user or fresh install, 2: older user, 0: older install without user
        val user = RepositoryProvider.getStoreProfile()
        val target = if (user != null) {
            // regTime is multiplied by 1000 to turn seconds into the milliseconds that isFreshMan
            // receives, as it does install time.
            if (DateUtils2.isFreshMan(user.regTime * 1000L)) 1 else 2
        } else {
            val installTime = KeyboardUtils.installTime(requireContext())
            if (DateUtils2.isFreshMan(installTime)) 1 else 0
        }
        popupActViewModel.addActsObserver(target)

        // Both requests start only after the subscriptions above are in place.
        mainViewModel.fetchDiscoverChannel()
        mainViewModel.refresh()
    }
}
