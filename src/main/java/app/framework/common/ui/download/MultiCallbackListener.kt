/*
 * Gathers many unrelated callback interfaces in one class, all driven by the single owner value.
 * Each callback casts owner to the type it needs, such as a MineFragment, a SearchHintFragment, a
 * three-argument function or a TaskCompletionSource. An instance therefore serves only the
 * callbacks that match what it was built with, and any other callback fails its cast. There is no
 * state besides owner and no call order between callbacks.
 */
package app.framework.common.ui.download

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.feedback.user.UserFeedBackViewModel
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.mine.MineFragment
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.hint.SearchHintFragment
import app.framework.common.ui.web.ExternalWebFragment
import app.ui.binding.WebViewBinding
import com.applovin.exoplayer2.l.p
import com.appsflyer.internal.AFa1cSDK
import com.appsflyer.internal.AFd1dSDK
import com.appsflyer.internal.AFd1bSDK
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.FacebookException
import com.facebook.internal.FeatureManager
import com.fingerread.app.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.domain.model.ActOperation
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import io.reactivex.functions.Function3
import navigation.UrlRouter
import org.json.JSONObject
import elritix.io.component.widget.BannerView
import elritix.io.component.widget.FlowLayout
import java.util.Objects

class MultiCallbackListener(private val owner: Any)
    : Function3<Any?, Any?, Any?, Any?>,
        BaseQuickAdapter.RequestLoadMoreListener,
        BannerView.OnBannerClickListener,
        FlowLayout.OnItemClickListener,
        Toolbar.OnMenuItemClickListener,
        p.a<Any?>,
        AFd1bSDK,
        FeatureManager.Callback,
        j0.d_2,
        Continuation<Any?, Any?> {

    /**
     * Here owner is a module name. Error reports are saved for it only when enabled, and any
     * exception from saving is swallowed so this callback never throws from it.
     */
    override fun onCompleted(enabled: Boolean) {
        val owner = owner as String
        val moduleName = owner
        if (enabled) try { com.facebook.internal.instrument.errorreport.ErrorReportHandler.save(moduleName) } catch (e: Exception) { }
    }
    override fun onBannerClick(position: Int, data: Any?) {
        val fragment = owner as MineFragment
        val router = UrlRouter
        val context = fragment.requireContext()
        val operation = data as ActOperation
        val source = "mine"
        // When the router opens the URL, the click goes to two events on mFbLogger, to the
        // analytics banner click and to the tracker with the banner's ids. When the router does
        // not open it, the login screen opens tagged with source page mine instead.
        val opened = router.openUrlWithSource(context, operation.url, source); if (opened) {
        val eventId = operation.id.toString()
            val fbLogger = ExternalEventTracker.mFbLogger
            val params = bundleOf("position" to "19", "event_id" to eventId)
            val eventName = "event_banner_click"
            fbLogger.logEvent(eventName, params)
            val bannerLogger = ExternalEventTracker.mFbLogger

            val bundle = bundleOf("position" to "mine")
            bannerLogger.logEvent("banner_click", bundle)
            val analytics = ExternalEventTracker.mAnalytics
            analytics.bannerClick("mine")
            AnalyticsTracker.trackBannerClick(operation.id.toString(), operation.popPosition.toString(), operation.eventId, operation.groupId.toString()) }
        if (!opened) { val loginContext = fragment.requireContext()
            val loginIntent = LoginActivity.LoginNavigator.createIntent(loginContext).apply { putExtra("source_page", "mine") }
            fragment.startActivity(loginIntent) }
    }
    override fun onItemClick(layout: FlowLayout?, view: View?, position: Int) {
        val fragment = owner as SearchHintFragment
        // The position indexes hotWords directly; it must stay in step with the laid-out items
        // or the lookup throws.
        val keyword = fragment.hotWords[position]
        // The keyword reaches the search screen through EventBus first, then a
        // trending_keyword_click event records keyword and index; the track call is skipped when
        // sensorsApi is null.
        org.greenrobot.eventbus.EventBus.getDefault().post(SearchActivity.HistoryEvent.EVENT.setKeyword(keyword))
        val jSONObject = JSONObject()
        jSONObject.put("keyword", keyword)
        jSONObject.put("index", position)
        AnalyticsTracker.sensorsApi?.track("trending_keyword_click", jSONObject)  }
    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any, second: Any, third: Any): Any {
        val function = owner as (Any?, Any?, Any?) -> Any?

        return function(first, second, third)!! }

    override fun invoke(listener: Any?) {
        val eventTime = owner as com.applovin.exoplayer2.a.b.a
        val analyticsListener = listener as com.applovin.exoplayer2.a.b?
        com.applovin.exoplayer2.a.a_2.r(eventTime, analyticsListener)}

    /**
     * Asks the view model for more feedback, passing the number of rows the adapter already holds.
     */
    override fun onLoadMoreRequested() { val fragment = owner as UserFeedBackFragment
        (fragment.viewModel as UserFeedBackViewModel).requestFeedList(fragment.adapter.data.size)}

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = owner as ExternalWebFragment

        // Refresh resets the progress bar to 0 and shows it before reloading; the more action
        // opens the fragment's menu dialog.
        if (item.itemId == R.id.web_action_refresh) {
            (fragment.binding as WebViewBinding).webProgress.progress = 0
            (fragment.binding as WebViewBinding).webProgress.visibility = View.VISIBLE
            (fragment.binding as WebViewBinding).webView.reload()
        } else if (item.itemId == R.id.web_action_more){
            fragment.createMenuDialog().show(fragment.childFragmentManager, null)
        }

        // Every item is tracked and true is returned, so the click is reported as handled even for
        // ids that neither branch matches.
        SensorsDataAutoTrackHelper.trackMenuItem(item)

        return true  }

    override fun onRemoteConfigUpdateFinished(sdk: AFd1dSDK) {
        val appsFlyer = owner as AFa1cSDK
        // The SDK's own step for this (AppsFlyerLib's remote-config handler) is private in the served
        // AppsFlyer, so there is nothing to forward appsFlyer and sdk to.
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        val completionSource = owner as TaskCompletionSource<Any?>
        if (task.isSuccessful) {  completionSource.trySetResult(task.result) } else {
            val exception = task.exception
            Objects.requireNonNull(exception)
            completionSource.trySetException(exception!!) }
        return null }
}
