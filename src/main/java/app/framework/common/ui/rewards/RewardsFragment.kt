/*
 * Shows a rewards page: daily check-in, daily and one-time tasks, a point store entry and rewarded
 * ad entries, drawn by a MissionController into a RecyclerView and backed by MissionViewModel
 * subjects. In onViewCreated, controller listeners turn taps into task ids pushed into view-model
 * subjects or into navigation, and subscriptions on the main thread turn each result back into
 * controller updates, dialogs, toasts and analytics events. One ProgressDialog covers claim taps
 * and ad taps made while no ad is ready; it is dismissed by the matching result or ad state
 * change. Three fields carry state between callbacks: pendingReturnFromLogin (reload on the next
 * resume), pendingShareFinish (from a share tap to the share result) and errorCode (from onError
 * to onAdLoaded). controller, stateHelper and loadingDialog are lateinit and set only in
 * onViewCreated, so the ad callbacks and lifecycle methods that read them need the view to have
 * been created first.
 */
package app.framework.common.ui.rewards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.AdBaseFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.activitycenter.ActivityCenterActivity
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.rewards.dialog.CheckInSuccessDialog
import app.framework.common.ui.rewards.dialog.MissionAdsDialog
import app.framework.common.widgets.DefaultStateHelper
import app.model.AdConfig
import com.applovin.sdk.AppLovinSdk
import com.appsflyer.AppsFlyerLib
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.domain.model.DialogRecommend
import app.ui.binding.MissionBinding
import errors.ErrorMessages
import group.deny.ad.manager.MaxAdManager
import group.deny.ad.maxad.CachedAd
import group.deny.ad.maxad.FragmentAdCallback
import group.deny.ad.maxad.LoadingState
import group.deny.ad.maxad.RewardAdCallback
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.data.worker.WorkScheduler
import group.deny.app.util.ShareHelper
import io.reactivex.disposables.CompositeDisposable
import android.app.ProgressDialog
import app.model.BenefitItem
import app.model.ShareInfo2
import app.model.User
import org.json.JSONObject
import resource.Resource
import resource.ResourceState
import reward.RewardSuccessDialog
import navigation.UrlRouter
import io.reactivex.android.schedulers.AndroidSchedulers
import device.ToastUtil

class RewardsFragment : AdBaseFragment<MissionBinding>(), ScreenAutoTracker {

    /**
     * attachToRoot is false, so the inflated view is returned rather than added to container here.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MissionBinding {
        return MissionBinding.inflate(inflater, container, false)
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the instance outlives view
     * recreation; it is first created when onViewCreated touches it.
     */
    val viewModel by lazy {
        ViewModelProvider(this, MissionViewModel.Factory())
            .get(MissionViewModel::class.java)
    }

    /**
     * Used only for share-info loading, separate from loadingDialog; requireContext means it must
     * first be read while the fragment is attached, which happens on the first IdleState share
     * emission.
     */
    private val loadingDialogLazy by lazy {
        ProgressDialog(requireContext()).apply {
            setMessage(getString(R.string.loading_message))
        }
    }
    /**
     * Switches the missionStatus area between loading, error and content; set in onViewCreated and
     * also used by onActivityResult and onResume.
     */
    internal lateinit var stateHelper: DefaultStateHelper
    /**
     * Shared by claim taps and ad taps; its message is overwritten on each use, and it is
     * dismissed by check-in and mission results or by a non-LOADING ad state.
     */
    lateinit var loadingDialog: ProgressDialog
    /**
     * Holds the list state and adapter; every subscription below writes into it.
     */
    private lateinit var controller: MissionController
    /**
     * Copied from checkIn.todayPremium on each successful page load and stays 0 until one arrives;
     * shown as checkInDay in the success dialog and sent as "vouchers".
     */
    private var checkInVouchers = 0
    /**
     * Set after a task link or screen is opened; the next onResume clears it and reloads the page
     * so task status is fresh when the user comes back.
     */
    private var pendingReturnFromLogin = false
    /**
     * Last code passed to onError; a positive value makes the next onAdLoaded show a
     * RewardSuccessDialog, after which it is reset to 0.
     */
    private var errorCode = 0
    /**
     * Reports the tapped share mission as finished. Set when a share task is tapped and run once
     * the share sheet has been opened.
     */
    private var pendingShareFinish: (() -> Unit)? = null

    /**
     * No-op: this page reacts to nothing on VIP activation.
     */
    override fun onVipActivated() = Unit

    /**
     * Only "welfare" is listed, and it is the only page onLoadingChanged acts on.
     */
    override val adPages: ArrayList<String>
        get() = arrayListOf("welfare")

    /**
     * For "welfare" the state is also forwarded to the controller so the ad entries can reflect
     * it; other pages go to super only.
     */
    override fun onLoadingChanged(page: String, loadingState: LoadingState) {
        super.onLoadingChanged(page, loadingState)
        if (page == "welfare") {
            controller.setAdState(loadingState)
            // The ad asked for while none was ready has loaded, or failed to: its loading dialog goes.
            if (loadingState != LoadingState.LOADING) loadingDialog.dismiss()
        }
    }

    /**
     * Order matters: loadingDialog, stateHelper and controller are created before any listener or
     * subscription that uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = ProgressDialog(requireContext())
        // Tapping retry on the error view shows loading and requests the page again.
        stateHelper = DefaultStateHelper(binding.missionStatus).apply {
            bindLifecycle(viewLifecycleOwner)
            showErrorWithRetry(getString(R.string.error_hint_text_common)) {
                showLoading()
                viewModel.requestMissionPage()
            }
        }
        controller = MissionController().apply {
            setAdvancedTitle(getString(R.string.rewards_advanced_title))
            setDailyTitle(getString(R.string.rewards_daily_title))
            // A user count of 0 sends the tap to login with request code 111, which
            // onActivityResult matches to reload the page.
            dailyListener = { item: BenefitItem ->
                if (RepositoryProvider.getUserCount() > 0) {
                    val taskType = item.taskType
                    val action = item.action
                    // 1008 is the point store task, which has no daily action
                    if (taskType != 1008) {

                        // "hang_in_the_air" opens the task: deepLink first, then url, then the
                        // action; "receive" claims the reward instead, and any other status does
                        // nothing.
                        if (item.statusCode == "hang_in_the_air") {
                            try {
                                if (item.deepLink.isNotEmpty()) {
                                    UrlRouter.openUrlWithSource(
                                        requireContext(),
                                        item.deepLink,
                                        "lottery"
                                    )
                                } else {
                                    if (item.url.isNotEmpty()) {
                                        UrlRouter
                                            .openUrlWithSource(
                                                requireContext(),
                                                item.url,
                                                "lottery"
                                            )
                                    } else {
                                        when (action) {
                                            "share" -> {
                                                // The share content arrives later on
                                                // shareInfoSubject, which invokes pendingShareFinish
                                                // once the sheet is opened.
                                                viewModel.requestShareInfo()
                                                // The share mission is done once shared; the backend then lets it be claimed.
                                                pendingShareFinish = { viewModel.finishMissionSubject.onNext(item.id) }
                                                ExternalEventTracker.trackRating("")
                                            }
                                            else -> {
                                                // The action string becomes an implicit intent
                                                // limited to this app's package; if nothing
                                                // resolves, startActivity throws and the catch below
                                                // takes it.
                                                val intent = Intent(action).apply {
                                                    setPackage(requireContext().packageName)
                                                }
                                                requireContext().startActivity(intent)
                                            }
                                        }
                                    }
                                }
                                // Reached only when opening did not throw, because it sits after
                                // the navigation calls inside the try.
                                pendingReturnFromLogin = true
                            } catch (e: Exception) {
                            }
                        } else if (item.statusCode == "receive") {
                            // The loading dialog stays up until missionResultSubject emits, which
                            // dismisses it for both success and error.
                            loadingDialog.setMessage("Claiming reward")
                            loadingDialog.show()
                            viewModel.missionClickSubject.onNext(item.id)
                        }
                    }
                } else {
                    // source_page tags the login as coming from this page, the same "lottery"
                    // value getScreenUrl returns.
                    LoginActivity.LoginNavigator.createIntent(requireContext()).apply {
                        putExtra("source_page", "lottery")
                    }.let { intent ->
                        startActivityForResult(intent, 111)
                    }
                }
            }

            toActiveCenterListener = {
                requireContext().startActivity(
                    Intent(requireContext(), ActivityCenterActivity::class.java)
                )
            }
        }

        binding.apply {
            // Item animations are off, so list updates redraw without animating.
            missionList.adapter = controller.adapter
            missionList.layoutManager = LinearLayoutManager(context)
            missionList.itemAnimator = null

            toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }
            // Each missionPageSubject emission clears the refresh spinner, whatever its state.
            missionRefresh.setOnRefreshListener {
                viewModel.requestMissionPage()
            }
        }
        // Check-in taps are handled by RewardsMissionActions, given this fragment.
        controller.setOnSignListener(RewardsMissionActions(this))
        // The dialog is tagged "MissionAdsDialog" so onConfigsUpdated can find it and refresh its
        // list.
        controller.setOnAdClickedListener { ads ->
            val dialog = MissionAdsDialog().apply {
                adItems.clear()
                adItems.addAll(ads)
                // consumeAdByPage2 hands back the cached ad for the tapped page: a rewarded ad
                // gets a RewardAdCallback, an interstitial a FragmentAdCallback; anything else
                // means nothing is cached, so the loading dialog is shown until onLoadingChanged
                // reports the "welfare" page out of LOADING.
                adClickListener = { adConfig ->
                    val adDelegate = this@RewardsFragment.adDelegateFragment
                    val adPage = adConfig.page
                    val adManager = adDelegate.adManager
                    var adShown = false
                    val cachedAd = adManager.consumeAdByPage2(adPage, true)
                    if (cachedAd is CachedAd.RewardedAd) {
                        // The AppLovin user identifier is set to the store's userId before the ad
                        // is shown.
                        adManager.adListener = RewardAdCallback(adDelegate, adPage, null)
                        AppLovinSdk.getInstance(adDelegate.context)
                            .setUserIdentifier(MaxAdManager.store.userId.toString())
                        val rewardedAd = cachedAd.rewardedAd
                        if (rewardedAd != null && rewardedAd.isReady) {
                            rewardedAd.showAd()
                        }
                        adShown = true
                    } else if (cachedAd is CachedAd.InterstitialAd) {
                        adManager.loadListener = FragmentAdCallback(adDelegate, adPage)
                        AppLovinSdk.getInstance(adDelegate.context)
                            .setUserIdentifier(MaxAdManager.store.userId.toString())
                        val interstitialAd = cachedAd.interstitialAd
                        if (interstitialAd != null && interstitialAd.isReady) {
                            interstitialAd.showAd()
                        }
                        // Only the interstitial branch decrements the page's show count.
                        adDelegate.decrementAdShowNum(adPage)
                        adShown = true
                    }
                    if (!adShown) {
                        loadingDialog.setMessage(getString(R.string.brvah_loading))
                        loadingDialog.show()
                    }
                }
            }
            dialog.show(
                childFragmentManager,
                "MissionAdsDialog"
            )
        }

        // On Success the check-in, daily list, once list and point store are pushed to the
        // controller and content is shown, even when data is null; IdleState shows loading and
        // Error shows the formatted message.
        val missionPageSubscription = viewModel.missionPageSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource: Resource<MissionPage> ->
                binding.missionRefresh.isRefreshing = false
                when (resource.state) {
                    ResourceState.Success -> {
                        resource.data?.let { missionPage ->
                            missionPage.checkIn.let { checkIn ->
                                checkInVouchers = checkIn.todayPremium.toInt()
                                controller.setCheckIn(checkIn)
                            }

                            // Keeps only items with an empty adId, e.g. [x(adId=""), y(adId="a1")]
                            // gives [x].
                            missionPage.mission.let { missions ->
                                missions.welfareList.map { item ->
                                    if (item.adId.isEmpty()) {
                                        return@map item
                                    } else {
                                        return@map null
                                    }
                                }.filterNotNullTo(
                                    ArrayList()
                                ).let { list ->
                                    controller.setDailyList(list)
                                }

                                // Entries with taskType 1008 leave the once list and the first one
                                // found becomes the point store, e.g. [A(1001), B(1008), C(1008)]
                                // gives once list [A] and point store B.
                                missions.onceList.run {
                                    filter { taskItem ->
                                        taskItem.taskType != 1008
                                    }.let { list ->
                                        controller.setOnceList(list)
                                    }

                                    find { taskItem ->
                                        taskItem.taskType == 1008
                                    }?.let { taskItem ->
                                        controller.setPointStore(taskItem)
                                    }
                                }
                            }
                        }
                        stateHelper.showContent()
                    }
                    ResourceState.IdleState -> {
                        stateHelper.showLoading()
                    }
                    is ResourceState.Error -> {
                        stateHelper.apply {
                            showError()
                            showErrorDesc(
                                ErrorMessages.format(
                                    requireContext(),
                                    (resource.state as ResourceState.Error).message,
                                    (resource.state as ResourceState.Error).code
                                )
                            )
                        }
                    }
                    else -> Unit
                }
            }
            .subscribe()

        // Any emission closes loadingDialog first, so the dialog never outlives a check-in answer,
        // whether success or error.
        val checkInResultSubscription = viewModel.checkInResultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource: Resource<DialogRecommend> ->
                loadingDialog.dismiss()
                when (resource.state) {
                    ResourceState.Success -> {
                        resource.data?.let {
                            val adDialog = CheckInSuccessDialog().apply {
                                // The backend's answer, e.g. "Already checked in today" for a second check-in.
                                title = it.result?.desc ?: this@RewardsFragment.getString(R.string.welfare_check_in_success_title)
                                // Holds the value from the last page load; the reload requested
                                // below is asynchronous and changes it only later.
                                checkInDay = checkInVouchers
                                recommend = it
                            }
                            adDialog.show(parentFragmentManager, null)
                        }

                        // The page is reloaded, and the controller is marked checked at once so
                        // the UI changes before the reload returns.
                        viewModel.requestMissionPage()
                        controller.markChecked()
                        ToastUtil.show(
                            requireContext(),
                            resource.data?.result?.message ?: getString(R.string.welfare_check_in_success_text)
                        )
                        // Read after markChecked, so it reflects the controller once today is
                        // marked; only a count of exactly 3 logs the AppsFlyer event.
                        val tomorrow = controller.getCheckedDays()
                        ExternalEventTracker.mFbLogger.logEvent("fb_mobile_level_achieved")
                        ExternalEventTracker.mAnalytics.levelUp()
                        if (tomorrow == 3) {
                            AppsFlyerLib.getInstance().logEvent(
                                ExternalEventTracker.mContext,
                                "checkin_for_3days",
                                emptyMap<String, Any>()
                            )
                        }
                        val days = controller.getCheckedDays()
                        val vouchers = checkInVouchers
                        val properties = JSONObject()
                        properties.put("days", days)
                        properties.put("vouchers", vouchers)
                        // Skipped when sensorsApi is null; otherwise sends the day count and
                        // vouchers, e.g. {"days":3,"vouchers":5}.
                        AnalyticsTracker.sensorsApi?.track("check_in", properties)
                    }
                    is ResourceState.Error -> {
                        ToastUtil.show(
                            requireContext(), ErrorMessages.format(
                                requireContext(),
                                (resource.state as ResourceState.Error).message,
                                (resource.state as ResourceState.Error).code
                            )
                        )
                    }
                    else -> Unit
                }
            }
            .subscribe()

        // Answers claims made through missionClickSubject; success marks the returned id finished,
        // and a missing id falls back to 0.
        val missionResultSubscription = viewModel.missionResultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource: Resource<Int> ->
                loadingDialog.dismiss()
                when (resource.state) {
                    ResourceState.Success -> {
                        ToastUtil.show(
                            requireContext(),
                            "Success"
                        )
                        controller.markFinished(resource.data ?: 0)
                    }
                    is ResourceState.Error -> {
                        ToastUtil.show(
                            requireContext(), ErrorMessages.format(
                                requireContext(),
                                (resource.state as ResourceState.Error).message,
                                (resource.state as ResourceState.Error).code
                            )
                        )
                    }
                    else -> Unit
                }
            }
            .subscribe()

        // Each user update refreshes the check-in status from user.checkIn.
        val userSubscription = viewModel.userSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { user: User ->
                controller.updateCheckStatus(user.checkIn)
            }
            .subscribe()

        // Answers finishMissionSubject, fed by the share flow; success marks the returned id ready
        // to claim and does not touch loadingDialog.
        val finishSubscription = viewModel.finishMissionResultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource: Resource<Int> ->
                when (resource.state) {
                    ResourceState.Success -> {
                        ToastUtil.show(
                            requireContext(),
                            getString(R.string.mission_rewards_ad_success)
                        )
                        controller.markReady(resource.data ?: 0)
                    }
                    is ResourceState.Error -> {
                        ToastUtil.show(
                            requireContext(), ErrorMessages.format(
                                requireContext(),
                                (resource.state as ResourceState.Error).message,
                                (resource.state as ResourceState.Error).code
                            )
                        )
                    }
                    else -> Unit
                }
            }
            .subscribe()

        // Share requests use the lazily created loading dialog
        val shareSubscription = viewModel.shareInfoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource: Resource<ShareInfo2> ->
                if (resource.state is ResourceState.IdleState) {
                    // IdleState is treated as the request being in flight.
                    loadingDialogLazy.show()
                } else if (resource.state is ResourceState.Success) {
                    loadingDialogLazy.dismiss()
                    resource.data?.let { response ->
                        ShareHelper.shareText(
                            requireContext(),
                            response.title,
                            response.content,
                            response.img,
                            response.link
                        )
                        // pendingShareFinish runs once and is cleared, so a later share result
                        // with no new tap reports no mission.
                        WorkScheduler.enqueueFinishBenefits()
                        pendingShareFinish?.invoke()
                        pendingShareFinish = null
                    }
                } else if (resource.state is ResourceState.Error) {
                    loadingDialogLazy.dismiss()
                    // Cleared on error so a later successful share cannot finish this mission.
                    pendingShareFinish = null
                    ToastUtil.show(
                        context, ErrorMessages.format(
                            requireContext(),
                            (resource.state as ResourceState.Error).message,
                            (resource.state as ResourceState.Error).code
                        )
                    )
                }
            }
            .subscribe()

        val animSubscription = viewModel.animTimerSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()

        // All handlers are held here and cleared in onDestroyView, so none touch the binding after
        // the view is gone; a new view subscribes again.
        disposables.addAll(
            missionPageSubscription,
            checkInResultSubscription,
            missionResultSubscription,
            userSubscription,
            finishSubscription,
            shareSubscription,
            animSubscription
        )
    }

    /**
     * Only a successful login (request 111, RESULT_OK) reloads; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            stateHelper.showLoading()
            viewModel.requestMissionPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    /**
     * Runs for any page; e.g. onError(code = 5) then onAdLoaded shows the dialog with 5 and resets
     * errorCode, so a second onAdLoaded shows nothing.
     */
    override fun onAdLoaded(page: String) {
        if (errorCode > 0) {
            val code = errorCode
            val climbDialog = RewardSuccessDialog(requireContext(), code)
            climbDialog.show()
        }
        errorCode = 0
    }

    /**
     * Keeps the code after the base handling for the next onAdLoaded.
     */
    override fun onError(page: String, code: Int, msg: String) {
        super.onError(page, code, msg)
        errorCode = code
    }

    /**
     * Consumes the flag set after opening a task, so each return reloads only once.
     */
    override fun onResume() {
        super.onResume()
        if (pendingReturnFromLogin) {
            pendingReturnFromLogin = false
            stateHelper.showLoading()
            viewModel.requestMissionPage()
        }
    }

    /**
     * Keeps configs whose type is 2 as a list, e.g. {a: type 2, b: type 1} gives [a], and sends it
     * to the controller and, if it is showing, to the open MissionAdsDialog.
     */
    override fun onConfigsUpdated(configs: Map<String, AdConfig>) {
        val publicRewardIds: Map<String, AdConfig> =
            configs.filterValues { config -> config.type == 2 }
        val publicAds = publicRewardIds.values.toMutableList()
        controller.setAds(publicAds)
        val adsDialog = childFragmentManager
            .findFragmentByTag("MissionAdsDialog")
        if (adsDialog != null) {
            (adsDialog as MissionAdsDialog).controller.setData(publicAds)
        }
    }

    /**
     * "lottery" matches the source tag used for navigation and login from this page.
     */
    override fun getScreenUrl(): String {
        return "lottery"
    }

    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        // The backslash escapes Kotlin templating, so the key is the literal "$title".
        properties.put("\$title", "lottery")
        return properties
    }

}
