/*
 * Shows the launch splash screen: a countdown that, when it ends or is skipped, pops this fragment
 * and pushes an event into the activity-scoped SplashViewModel. When the view is created it queues
 * background work, then reads a splash operation cached for the current user and language. If the
 * current time falls within that operation's start and end window, the countdown is lengthened to
 * five seconds and an image, logo and skip button are shown. The remaining countdown time survives
 * pause and resume: each run's time is added to elapsedMillis, and the timer restarts with what is
 * left.
 */
package app.framework.common.ui.splash

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import app.framework.common.BaseBindingFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.login.LoginActivity
import com.fingerread.app.R
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import app.ui.binding.SplashBinding
import util.DensityUtil
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.data.worker.WorkScheduler
import group.deny.app.util.KeyboardUtils
import imageloader.ImageLoader
import app.mapper.toActOperation
import navigation.UrlRouter
import org.json.JSONObject

class SplashFragment : BaseBindingFragment<SplashBinding>(), ScreenAutoTracker {
    private var countdownTimer: CountDownTimer? = null

    /**
     * Wall-clock time of the last resume; zero means onResume has not run yet.
     */
    private var resumeMillis: Long = 0

    /**
     * Time the countdown has already run across earlier resumed periods, subtracted from
     * durationMillis when the timer is restarted.
     */
    private var elapsedMillis: Long = 0

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Scoped to the activity, so the activity and this fragment share one instance and its events
     * subject.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
                requireActivity(),
                SplashViewModel.Factory())[SplashViewModel::class.java]
    }

    companion object {
        const val zero = 0
    }

    /**
     * Default countdown length, raised to 5000 when a current splash operation is shown.
     */
    private var durationMillis: Long = 800

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ) = SplashBinding.bind(inflater.inflate(R.layout.splash_frag, container, false))

    private var url = ""

    private fun startCountdown() {
        // Integer seconds plus one: 800 ms left gives 0 + 1 = 1, and 5000 ms gives 5 + 1 = 6
        // before the first tick.
        mBinding.countdownNum.text = ((durationMillis - elapsedMillis) / 1000 + 1).toString()

        countdownTimer = object : CountDownTimer(durationMillis - elapsedMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mBinding.countdownNum.text = ((millisUntilFinished / 1000) + 1).toString()
            }

            // Ends the splash. The skip button also calls this directly after cancel, so both
            // paths clear subscriptions, pop the fragment and signal the view model the same way.
            override fun onFinish() {
                disposables.clear()
                parentFragmentManager.popBackStack()
                mViewModel.events.onNext(Any())
            }
        }
        countdownTimer?.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as owner, so the callback goes away with the fragment's
        // lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackCallback())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null drops every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        countdownTimer?.cancel()
        // Example: a 5000 ms countdown paused after 2000 ms stores 2000, so the next resume
        // restarts it with 3000 ms and first shows 4.
        elapsedMillis += System.currentTimeMillis() - resumeMillis
    }

    override fun onResume() {
        super.onResume()
        // The first resume only records the time, because onViewCreated has already started the
        // countdown; later resumes restart the timer that onPause cancelled.
        if (resumeMillis == 0L) {
            resumeMillis = System.currentTimeMillis()
        } else {
            resumeMillis = System.currentTimeMillis()
            startCountdown()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.hideSoftInput(view)
        // With no stored user, a UUID login is queued. Otherwise the ADID report is queued as
        // unique work, where REPLACE cancels any pending run of the same name.
        if (RepositoryProvider.getUserCount() <= 0) {
            WorkScheduler.enqueueUuidLogin()
        } else {
            // 只要不为0，就上报
            WorkScheduler.workManager.beginUniqueWork(
                    "ReportADIDWorker",
                    ExistingWorkPolicy.REPLACE,
                    WorkScheduler.buildWorkRequest("ReportADIDWorker", null) as OneTimeWorkRequest
            ).enqueue()
        }
        // The next start's splash operation, the Discover pop-up acts, the day's reading time, the
        // shielded chapters and the offline H5 packages
        WorkScheduler.enqueueSplashAct()
        WorkScheduler.enqueueActFetcher()
        WorkScheduler.enqueueReadingReport()
        WorkScheduler.enqueueShieldChapter()
        WorkScheduler.enqueueH5OfflineCheck()

        // Splash operation cached for the current user
        val dataSource = RepositoryProvider.getDeviceRepository().coreStore
        val cache = dataSource.cacheStore
        val userId = dataSource.userId
        val prefix = cache.getLanguage()
        val key = "$prefix:act_splash:$userId"
        val json = cache.getString(key, "")
        // A blank string means nothing is cached, which gives a null model and so no operation.
        val cached: Pair<Long, ActOperationModel?> = if (json.isBlank()) {
            Pair(0L, null)
        } else {
            val model = ActOperationModelJsonAdapter(cache.client.moshi()).fromJson(json)
            Pair(cache.getLong("$prefix:$key:time"), model)
        }
        val operation = cached.second?.let { it.toActOperation() }

        // The operation's times are in seconds, hence the multiply by 1000; it is shown only
        // strictly inside its window.
        if (operation != null && operation.startTime * 1000L < System.currentTimeMillis() && operation.endTime * 1000L > System.currentTimeMillis()) {
            url = operation.url
            durationMillis = 5000L
            val window_width =
                    (requireContext()
                            .getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .defaultDisplay
                            .run {
                                val point = Point()
                                getRealSize(point)
                                point.x
                            }
            val window_height =
                    (requireContext()
                            .getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .defaultDisplay
                            .run {
                                val point = Point()
                                getRealSize(point)
                                point.y
                            }
            // Space left below an image of 9:16 ratio
            val bottomBarHeight = window_height - (window_width * 16 / 9)
            // The text needs a smaller gap than the logo image, so a gap between the two
            // thresholds shows only the text.
            val show_logo_text = bottomBarHeight > DensityUtil.dpToPx(40f)
            val show_logo_image = bottomBarHeight > DensityUtil.dpToPx(84f)


            ImageLoader.with(mBinding.activeImage)
                    .load(operation.image)
                    .into(mBinding.activeImage)

            val url = url
            val prop = JSONObject()
            prop.put("action_uri", url)
            AnalyticsTracker.sensorsApi?.track(
                    "splash_show", prop
            )

            mBinding.activeView.visibility = View.VISIBLE
            mBinding.activeLogoText.visibility =
                    if (show_logo_text) View.VISIBLE else View.GONE
            mBinding.activeLogoImage.visibility =
                    if (show_logo_image) View.VISIBLE else View.GONE
            mBinding.logoText.visibility = View.GONE
            mBinding.logo.visibility = View.GONE
            mBinding.countdown.visibility = View.VISIBLE
        }
        // Runs in both cases, with either 800 ms or 5000 ms.
        startCountdown()

        disposables.addAll(
                mBinding.countdown.clicks()
                        .subscribe {
                            // Cancelling first stops the timer from calling onFinish again on its
                            // own after this manual call.
                            countdownTimer?.cancel()
                            countdownTimer?.onFinish()
                        },
                mBinding.activeImage.clicks()
                        .subscribe {
                            // Image clicks do nothing when no operation set url, since it then
                            // stays empty.
                            if (url.isNotEmpty()) {
                                countdownTimer?.cancel()
                                parentFragmentManager.popBackStack()
                                mViewModel.events.onNext(Any())

                                // If the router reports that it could not open the url, the login
                                // screen is started instead.
                                if (!UrlRouter.openUrlWithSource(requireContext(), url)) {
                                    LoginActivity.LoginNavigator.start(requireContext())
                                }

                                val url = url
                                val prop = JSONObject()
                                prop.put("action_uri", url)
                                AnalyticsTracker.sensorsApi?.track(
                                        "splash_click", prop
                                )
                            }
                        }
        )
    }

    override fun getScreenUrl() = "splash"

    /**
     * Properties sent with screen tracking; the escaped dollar keeps the literal $title key.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        put("\$title", "splash")
    }
}
