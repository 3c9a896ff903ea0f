/*
 * Implements many listener and callback interfaces in one class. Each method casts the single
 * untyped delegate to the type that callback expects and forwards to it. An instance therefore
 * only serves the callbacks that match the object it was built with, and any other method fails at
 * its cast with ClassCastException. The handled work covers AppsFlyer deep links, feedback image
 * previews, tag and pager clicks, a recommendation list emitted through an Rx Single, a storage
 * cleanup inside a synchronization critical section, and calls into player classes.
 */
package app.framework.common

import android.graphics.Bitmap
import android.view.View

import app.framework.common.ui.bookdetail.epoxy_models.DetailTopViewPagerItem
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment
import app.framework.common.ui.feedback.preview.PreviewActivity
import app.framework.common.ui.home.epoxy_models.TopTagsItem
import app.framework.common.ui.library.RecommendDialogViewModel

import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fingerread.app.R
import androidx.viewpager2.widget.ViewPager2
import app.model.Book
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import feed.FeedItem

import group.deny.app.reader.BookPageView2
import group.deny.app.reader.ChapterItem

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.net.URLDecoder

import elritix.io.component.widget.FlowLayout

class ListenerBridge(
  private val delegate: Any
) : DeepLinkListener,
    BaseQuickAdapter.OnItemClickListener,
    FlowLayout.OnItemClickListener,
    SingleOnSubscribe<List<Book>>,
    com.applovin.exoplayer2.e.a_2.d_2,
    SynchronizationGuard.CriticalSection<Any?>,
  BaseQuickAdapter.OnItemChildClickListener, com.applovin.exoplayer2.l.p.a<Any?>, com.applovin.exoplayer2.c.i.a<com.applovin.exoplayer2.c.i>,
  ChapterItem.BitmapListener {

  /**
   * Runs inside a SynchronizationGuard critical section. The delegate must be an EventStore, and
   * the value returned by cleanUp is passed back as is.
   */
  override fun execute(): Any? {
    return (delegate as EventStore).cleanUp()
  }

  override fun onBitmapReady(bitmap: Bitmap) {
    val self = delegate as BookPageView2
    // The loaded bitmap is drawn as the view's cover page, with its current renderer.
    self.coverBitmapListener.onBitmapReady(bitmap)
  }

  /**
   * Emits the view model's books once, as that list stands when the Single is subscribed. Later
   * changes to the list are not emitted.
   */
  override fun subscribe(emitter: SingleEmitter<List<Book>>) {
    val vm = delegate as RecommendDialogViewModel
    emitter.onSuccess(vm.books)
  }



  /**
   * position indexes recommend.topTags, so it must fall inside that list. Only the tag name
   * reaches the cell's listener, and a null listener makes the click do nothing.
   */
  override fun onItemClick(layout: FlowLayout, view: View, position: Int) {
    val cell = delegate as TopTagsItem
    cell.listener?.invoke(cell.recommend.topTags[position].tagName)
  }

  override fun invoke(listener: Any?) {
    com.applovin.exoplayer2.a.a_2.h(delegate as com.applovin.exoplayer2.a.b.a, listener as com.applovin.exoplayer2.a.b)
  }


  override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
    val application = delegate as MatrixApplication
    // A result with no deep link, such as a not-found or error status, is ignored.
    if (deepLinkResult.deepLink != null) {
      var onelink = deepLinkResult.deepLink!!.getStringValue("af_ddl") ?: ""
      val medisSource = deepLinkResult.deepLink?.mediaSource ?: ""
      val isDeferred = deepLinkResult.deepLink?.isDeferred ?: false
      val deepLinkValue = deepLinkResult.deepLink?.deepLinkValue ?: ""
      // deep_link_value wins whenever it is non-empty, and it is passed undecoded along with the
      // reported source and deferred flag. af_ddl is used only when deep_link_value is empty and
      // the link is deferred. In that case it is URL-decoded and always marked deferred, so a
      // direct link carrying only af_ddl does nothing.
      if (deepLinkValue.isNotEmpty()) {
        application.handleOneLink(deepLinkValue, medisSource, isDeferred)
      } else if (onelink.isNotEmpty() && isDeferred) {
        onelink = URLDecoder.decode(onelink, "UTF-8")
        application.handleOneLink(onelink, medisSource, true)
      }
    }
  }

  override fun onItemChildClick(
    adapter: BaseQuickAdapter<*, *>,
    view: View?,
    position: Int
  ) {
    val fragment = delegate as FeedBackDetailFragment
    // The clicked row must be a FeedItem, or the cast throws.
    val item = fragment.adapter.data[position] as FeedItem
    // Each row kind has its own four image view ids, which map to start indices 0 through 3 in
    // that row's image list. A click on any other view, or on a row of another kind, opens
    // nothing.
    if (item is FeedItem.Feed) {
      // toStringArray resolves as an extension in the fragment's scope, which is why the
      // conversion runs inside with(fragment).
      var images = with(fragment) { item.feed.feedImages.toStringArray() }
      when (view?.id) {
        R.id.feedback_detail_image_1 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 0
        )

        R.id.feedback_detail_image_2 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 1
        )

        R.id.feedback_detail_image_3 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 2
        )

        R.id.feedback_detail_image_4 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 3
        )
      }
    } else if (item is FeedItem.Reply) {
      var images = with(fragment) { item.reply.replyImages.toStringArray() }
      when (view?.id) {
        R.id.feedback_reply_image_1 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 0
        )

        R.id.feedback_reply_image_2 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 1
        )

        R.id.feedback_reply_image_3 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 2
        )

        R.id.feedback_reply_image_4 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 3
        )
      }
    } else if (item is FeedItem.UserReply) {
      var images = with(fragment) { item.feed.feedImages.toStringArray() }
      when (view?.id) {
        R.id.feedback_reply_user_image_1 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 0
        )

        R.id.feedback_reply_user_image_2 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 1
        )

        R.id.feedback_reply_user_image_3 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 2
        )

        R.id.feedback_reply_user_image_4 -> PreviewActivity.IntentLauncher.start(
          fragment.requireContext(), images, 3
        )
      }
    }
  }

  /**
   * A thumbnail click moves the pager to the same index with smooth scrolling. The check skips the
   * call when that page is already showing.
   */
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val pager = (delegate as DetailTopViewPagerItem).findViewById<ViewPager2>(R.id.book_detail_item_top_vp)
    if (pager.currentItem != position) {
      pager.setCurrentItem(position, true)
    }
  }

  override fun timeUsToTargetTime(timeUs: Long): Long {
    return (delegate as com.applovin.exoplayer2.e.p).a(timeUs)
  }

  override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.c.i) {
    (delegate as com.applovin.exoplayer2.i.d_2).releaseOutputBuffer(buffer as com.applovin.exoplayer2.i.k)
  }


}
