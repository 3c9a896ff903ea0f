/*
 * Implements many callback interfaces in one class. Each callback forwards to the untyped delegate
 * cast to the type it needs, so only the callbacks that match the wrapped object can run. kindRaw
 * matters only for load-more requests, where it chooses between the payment log and the comments
 * dialog. The other callbacks handle banner clicks, deferred Facebook app links, a timestamped
 * hash built from the advertising id, filter and login menu clicks, chapter subscription rows, and
 * database reads that record dropped log events.
 */
package app.framework.common

import android.content.Intent
import android.database.Cursor
import android.view.Display
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.home.epoxy_models.HomeBannerItemWithoutText
import app.framework.common.ui.home.tag.FilterLayout
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.payment.log.PaymentLogFragment
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogActivity
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment

import app.model.CostDetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fingerread.app.R
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import device.AppIdentity

import group.deny.app.analytics.ExternalEventTracker

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.util.regex.Pattern

import z8.DateUtils2

import elritix.io.component.widget.BannerView
import elritix.io.component.widget.FlowLayout

class MultiEventDispatcher(
  private val delegateRaw: Any,
  private val kindRaw: Int
) : com.facebook.applinks.AppLinkData.CompletionHandler,
    BannerView.OnBannerClickListener,
    FlowLayout.OnItemClickListener,
    Toolbar.OnMenuItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    SingleOnSubscribe<Pair<Long, String>>,
    BaseQuickAdapter.OnItemChildClickListener,
    com.applovin.exoplayer2.m.m_2.b_2.a_2,
    com.applovin.impl.sdk.j_2.a_2,
    com.applovin.impl.privacy.a.c_2.a_2,
    SynchronizationGuard.CriticalSection<Any?>,
    r5.q_2.a_2<Any, Any?>,
    Deferred.DeferredHandler<CrashlyticsNativeComponent> {

  companion object {
    // kindRaw value that routes load-more requests to the payment log
    const val MODE_PAYMENT: Int = 4
  }

  /**
   * The cast is unchecked because of erasure. A wrong delegate type fails with ClassCastException
   * where the caller first uses the result as that type, not inside this function.
   */
  private fun <T: Any>delegate(): T {
    @Suppress("UNCHECKED_CAST")
    return delegateRaw as T
  }

  // ---------------------- BannerView.OnBannerClickListener ----------------------
  override fun onBannerClick(index: Int) {
    val self = delegate<HomeBannerItemWithoutText>()
    // index is a position in banners. The reported position is shifted by positionOffset, and the
    // flag is false only when scrollState is 6.
    self.visibleChangeListener?.invoke(self.banners[index], index + self.positionOffset, self.scrollState != 6)
  }

  // ---------------------- com.facebook.applinks.AppLinkData.CompletionHandler ----------------------

  override fun onDeferredAppLinkDataFetched(linkData: com.facebook.applinks.AppLinkData?) {
    val self = delegate<MatrixApplication>()
    // A null link, or a link with no target URI, is ignored.
    if (linkData == null) return
    val uri = linkData.targetUri ?: return
    val referRawParam = uri.getQueryParameter("refer")
    val uriWithQuery =
      uri.buildUpon()
          .appendQueryParameter("shield", "true")
          .appendQueryParameter("auto_add_library", "true")
          .appendQueryParameter("ddl_type", "ddl_type_fb")
          .appendQueryParameter("source_page", referRawParam?.takeIf { it.isNotBlank() } ?: "ddl_fb")
          .build()
    AppIdentity.setChannel(self.applicationContext, "11000", "")
    // postValue hands the URI to the main thread, so this is valid on whatever thread delivers the
    // callback.
    self.uriLiveData.postValue(uriWithQuery)
  }

  override fun subscribe(emitter: SingleEmitter<Pair<Long, String>>) {
    val self = delegate<ProfileFragment>()
    // This call blocks and throws on the main thread, so subscribe must run off it.
    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(self.requireContext().applicationContext)
    var id = adInfo.id.orEmpty()
    // Ids made only of zeros, underscores or hyphens, such as "0000-0000", count as unset, the
    // same as an empty id. They fall back to the device id already stored.
    val zeroedIdPattern = Pattern.compile("^[0_\\-]+\$")
    if (id.isEmpty() || zeroedIdPattern.matcher(id).matches()) {
      id = AppIdentity.getDeviceId(self.requireContext().applicationContext).orEmpty()
    } else {
      // Only a real advertising id is saved, both to AppIdentity and to the repository provider.
      // The fallback path leaves both untouched.
      AppIdentity.setDeviceId(id)
      RepositoryProvider.setDeviceId(id)
    }
    val ts = System.currentTimeMillis()
    // The id is joined with a fixed literal and the same timestamp, then hashed. The timestamp is
    // emitted together with the hash it went into, so the two stay paired.
    val secrect = DateUtils2.hash("${id}YOUR_SIGN_SALT$ts")
    emitter.onSuccess(Pair(ts, secrect))
  }
  // ---------------------- FlowLayout.OnItemClickListener ----------------------
  override fun onItemClick(layout: FlowLayout, view: View, position: Int) {
    val self = delegate<FilterLayout>()
    // The clicked position is ignored. The view is passed to the listener of the filter_sort
    // FlowLayout inside the delegate, whichever layout fired the click.
    self.findViewById<FlowLayout>(R.id.filter_sort).itemClickListener?.invoke(view)

  }

  // ---------------------- Deferred.DeferredHandler ----------------------
  override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
    val self = delegate<q9.c_2>()
    val value = provider.get()
    self.b.set(value)
  }

  // ---------------------- BaseQuickAdapter.RequestLoadMoreListener ----------------------
  override fun onLoadMoreRequested() {
    // Any kindRaw other than MODE_PAYMENT, including 0 or a negative value, goes to the comments
    // dialog.
    when (kindRaw) {
      MODE_PAYMENT -> {
        val target = delegate<PaymentLogFragment>()
        val currentSize = target.mAdapter.data.size
        // The number of rows already loaded serves as the offset. For example, with 20 rows shown,
        // the next request starts at 20.
        target.mViewModel.requestPaymentList(currentSize)
      }
      else -> {
        val dialog = delegate<CommentsListDialog>()
        dialog.viewModel.getAllComments()
      }
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    val self = delegate<LoginFragment>()
    // Only the skip item pops the back stack and logs the skip to both trackers. Every item is
    // still reported to autotrack and is consumed by returning true.
    if (item.itemId == R.id.login_skip) {
      self.requireActivity().supportFragmentManager.popBackStack()
      ExternalEventTracker.mFbLogger.logEvent("mine_login_skip", null)
      ExternalEventTracker.mAnalytics.mineLoginSkip()
    }
    SensorsDataAutoTrackHelper.trackMenuItem(item)
    return true
  }

  override fun onDefaultDisplayChanged(display: Display?) {
    com.applovin.exoplayer2.m.m_2.a(delegate<com.applovin.exoplayer2.m.m_2>(), display)
  }


  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, postion: Int) {
    val fragment = delegate<ChapterSubscribeFragment>()
    val item = fragment.adapter.data[postion] as CostDetail
    // Only batch rows open the batch log, keyed by the book id and the row's own id as batch_id.
    // Clicks on other rows do nothing.
    if (item.batch) {
      val context = fragment.requireContext()
      val intent = Intent(context, BatchSubscribeLogActivity::class.java)
      intent.putExtra("book_id", item.bookId)
      intent.putExtra("batch_id", item.id)
      context.startActivity(intent)
    }
  }

  override fun onFlowCompleted(privacyConsentFlowState: com.applovin.impl.privacy.a.a_2) {
    com.applovin.impl.privacy.a.c_2.d(delegate<com.applovin.impl.privacy.a.c_2>(), privacyConsentFlowState)
  }


  override fun onBlackViewDetected(view: View?) {
    com.applovin.impl.adview.activity.b.a_2.h(delegate<com.applovin.impl.adview.activity.b.a_2>(), view)
  }



  /**
   * Runs inside a SynchronizationGuard critical section and returns the loaded client metrics
   * unchanged.
   */
  override fun execute(): Any? {
    return (delegate<ClientHealthMetricsStore>()).loadClientMetrics()
  }

  override fun apply(input: Any): Any? {
    // Column 0 is read as an int and column 1 as a string. Every row is recorded with the same
    // MESSAGE_TOO_OLD reason, and the result is always null.
    val cursor = input as Cursor
    val mapper = delegate<ClientHealthMetricsStore>()
    // Reads from the cursor's current position to its end. An empty cursor records nothing.
    while (cursor.moveToNext()) {
      val anInt = cursor.getInt(0);
      val string = cursor.getString(1);
      mapper.recordLogEventDropped(anInt.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, string)
    }
    return null
  }

}
