/*
 * Routes clicks from the book detail list to actions by a numeric type code. These actions open
 * books, comments, the catalogue, top fans, tag lists or exchange, show the report dialog, vote on
 * comments, reload the book or switch to another book in place. Each branch reads what it needs
 * from the host BookDetailFragment (book, bookId, viewModel, recommendBooks), and most log the
 * click to ExternalEventTracker afterwards. The payload arrives untyped, so each branch casts it
 * to the shape its item sends. Unknown types do nothing.
 */
package app.framework.common.ui.bookdetail

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.core.os.bundleOf
import app.framework.common.requireLoginOf
import app.framework.common.ui.bookdetail.index.BookIndexActivity
import app.framework.common.ui.bookdetail.topfans.TopFansActivity
import app.framework.common.ui.comment.CommentActivity
import app.framework.common.ui.exchange.ExchangeActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import com.fingerread.app.R
import app.model.Comment
import device.ToastUtil
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import navigation.UrlRouter

class BookDetailItemClickListener(
  val fragment: BookDetailFragment
) : EpoxyOnItemClickListener {
  override fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?) {
    when (type) {
      1 -> {
        if (data is Pair<*, *>) {
          // The pair's second element must be a String that parses as an Int, because it is
          // converted with toInt when the activity starts.
          val recommendId = data.first as String
          // This shadows the click type parameter: from here on, type means the pair's second
          // element.
          val type = data.second as String
          val topBooks = mutableListOf<BookDetailTopBook>()
          val recommendBooks = fragment.recommendBooks
          if (recommendBooks != null) {
            val list = recommendBooks.data
            if (list != null) {
              for (book in list) {
                // A book with no cover is still added, with an empty vertical cover string.
                val vert = book.cover?.vert ?: ""
                topBooks.add(
                  BookDetailTopBook(
                    vert = vert,
                    id = book.id,
                    score = book.score
                  )
                )
              }
              // Registers the recommended books under the pair's type key, with recommendId as the
              // selected book, before the activity starts. Nothing is registered when the
              // recommendations or their data list are null.
              WeakReferenceRegistry.register(
                type,
                BookDetailViewPagerInfo(
                  bookId = recommendId,
                  topBooks = topBooks
                )
              )
            }
          }
          // The book opened is recommendId, and the named recommendId argument receives the pair's
          // second element as an Int, not the book id.
          BookDetailActivity.start(fragment.requireContext(), recommendId, recommendId = type.toInt())
          ExternalEventTracker.mFbLogger.logEvent("recommend_book_click", bundleOf("position" to "detail"))
          ExternalEventTracker.mAnalytics.recommendBookClickDetail()
          // Missing sensor data counts as position 0 in both group and page.
          AnalyticsTracker.trackItemClickOptional(
            sensorData?.indexInGroup ?: 0,
            sensorData?.indexInPage ?: 0,
            type,
            "details",
            recommendId
          )
        }
      }
      2 -> {
        if (data is Pair<*, *>) {
          // The payload is a pair of like type and Comment. With no active connection only a toast
          // is shown; otherwise the vote reaches clickVoteCommentSubject once the login check
          // passes. The like events below are logged in both cases.
          val likeType = data.first as Int
          val comment = data.second as Comment
          val connectivityManager = fragment.requireContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
          val networkInfo = connectivityManager.activeNetworkInfo
          if (networkInfo == null || !networkInfo.isConnected) {
            ToastUtil.show(fragment.context, fragment.getString(R.string.no_network))
          } else {
            fragment.requireLogin(665) { fragment.viewModel.clickVoteCommentSubject.onNext(likeType to comment) }
          }
          ExternalEventTracker.mFbLogger.logEvent("comment_like", bundleOf("position" to "detail"))
          ExternalEventTracker.mAnalytics.commentLikeDetail()
        }
      }
      5 -> {
        val book = fragment.book
        if (book != null) {
          val intent = Intent(fragment.requireContext(), CommentActivity::class.java)
          intent.putExtra("book_id", book.id.toString())
          // Request code 776 keeps this result apart from the top fans screen, which is started
          // with 777 below.
          fragment.startActivityForResult(intent, 776)
          ExternalEventTracker.mFbLogger.logEvent("detail_comment_more", null)
          ExternalEventTracker.mAnalytics.detailCommentMore()
        }
      }
      // Opens the comment dialog only after the login check passes.
      3 -> fragment.requireLoginOf(665) { OpenCommentDialogAction(fragment)() }
      4 ->
        if (data is Pair<*, *>) {
          // The URL and the flag are checked separately. A non-String URL skips navigation, but
          // the flag still logs its event: true logs the writer-book click and false the writer
          // click.
          val url = data.first
          if (url is String) {
            UrlRouter.openUrlWithSource(fragment.requireContext(), url)
          }
          val dialog = data.second
          if (dialog is Boolean) {
            if (dialog) {
              ExternalEventTracker.mFbLogger.logEvent("detail_writer_book_click", null)
              ExternalEventTracker.mAnalytics.detailWriterBookClick()
            } else {
              ExternalEventTracker.mFbLogger.logEvent("detail_writer_click", null)
              ExternalEventTracker.mAnalytics.detailWriterClick()
            }
          }
        }
      6 -> {
        val dialog = BookReportDialog().apply {
          // Marks the report as being about the book, not a chapter, and sends the chosen reason
          // to ReportReasonSelectedListener for this fragment.
          arguments = bundleOf("is_report_chapter" to false)
          onReasonSelected = ReportReasonSelectedListener(fragment)
        }
        dialog.show(fragment.childFragmentManager, null)
        ExternalEventTracker.mFbLogger.logEvent("detail_report_click", bundleOf("position" to "bottom"))
        ExternalEventTracker.mAnalytics.onLoginFailed("bottom")
      }
      // Reloads the current book by its id once the user is logged in.
      24 -> fragment.requireLoginOf(665) { fragment.viewModel.loadBook(fragment.bookId) }
      9 -> {
        if (data != null && data is String) {
          TagBookListActivity.openTagBooks(
            fragment.requireContext(),
            data,
            fragment.book?.sectionId.toString()
          )
          ExternalEventTracker.mFbLogger.logEvent("tags_click", bundleOf("position" to "detail"))
          ExternalEventTracker.mAnalytics.tagsClickDetail()
        }
      }
      10 -> {
        val book = fragment.book
        if (book != null) {
          val context = fragment.requireContext()
          val intent = Intent(context, BookIndexActivity::class.java)
          intent.putExtra("book_id", book.id.toString())
          context.startActivity(intent)
          ExternalEventTracker.mFbLogger.logEvent("detail_catalog_click", null)
          ExternalEventTracker.mAnalytics.detailCatalogClick()
        }
      }
      8 -> {
        val intent = Intent(fragment.requireContext(), TopFansActivity::class.java)
        // Unlike the comment and catalogue branches, this one passes bookId directly and does not
        // need a loaded book.
        intent.putExtra("book_id", fragment.bookId)
        fragment.startActivityForResult(intent, 777)
        ExternalEventTracker.mFbLogger.logEvent("detail_topfuns_click", null)
        ExternalEventTracker.mAnalytics.detailTopfunsClick()
      }
      11 -> {
        val context = fragment.requireContext()
        context.startActivity(Intent(context, ExchangeActivity::class.java))
      }
      25 -> {
        // Only an Int payload opens another detail screen, with the id converted to its decimal
        // string.
        if (data != null && data is Int) {
          val bookId = data.toString()
          BookDetailActivity.start(fragment.requireContext(), bookId)
        }
      }
      28 -> {
        if (data != null) {
          // The payload is cast to Int and bookId is parsed with toInt, so either one throws on
          // the wrong shape. A zero id or the id already shown is ignored; otherwise loading
          // starts and then bookId is updated.
          val i = data as Int
          if (i != 0 && i != fragment.bookId.toInt()) {
            fragment.viewModel.loadBook(i.toString())
            fragment.bookId = i.toString()
          }
        }
      }
    }
  }
}
