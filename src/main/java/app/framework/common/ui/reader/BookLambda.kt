/*
 * Applies a loaded book and its reading extension to the reader screen. It copies subscription and
 * session state onto the fragment, fills the header and cover views, and chooses the starting
 * chapter. It then loads the cover twice, as a rounded bitmap for a custom target and as a plain
 * image for the index view. Last, it starts report timing and logs the read start.
 */
package app.framework.common.ui.reader

import android.content.res.Resources
import app.ui.binding.ReaderLayoutBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fingerread.app.R
import group.deny.app.analytics.AnalyticsTracker
import imageloader.ImageLoader
import app.model.BookAndExtension
import imageoptions.ImageOptions
import util.DensityUtil
import kotlin.Unit

class BookLambda(private val fragment: ReaderFragment) : (BookAndExtension) -> Unit {
    override fun invoke(bookAndExtension: BookAndExtension) {
        val book = bookAndExtension.book
        val extension = bookAndExtension.extension
        fragment.autoSubscribe = extension.autoSubscribe
        fragment.readTimeRecord = fragment.readerConfigViewModel.value.systemRepository.getSessionTime()

        with(fragment.binding as ReaderLayoutBinding) {
            toolbar.title = book.name
            readerBookName.text = book.name
            readerPageView.coverItem = book
        }

        // A positive chapterId given to the fragment wins; with chapterId 0 or below, reading
        // resumes at extension.chapterId.
        fragment.currentChapterId = if (fragment.chapterId > 0) fragment.chapterId else extension.chapterId
        val cover: String = book.cover?.vert ?: ""

        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        val coverRequest = Glide.with(fragment)
            .asBitmap()
            .load(cover)
            .centerCrop()
            .transform(RoundedCorners(DensityUtil.dpToPx(4f).toInt()))
            .error(R.drawable.default_cover)
        // Cover bitmap is requested at 40% of the screen width with a 3:4 aspect ratio
        val coverWidth = screenWidth * 0.4f
        // On a 1080 px wide screen this requests 432 × 576 px.
        coverRequest.into(CoverBitmapTarget(fragment, coverWidth.toInt(), (coverWidth * 4 / 3).toInt()))

        with(fragment.binding as ReaderLayoutBinding) {
            ImageLoader.with(indexBookImage)
                .load(cover)
                .error(R.drawable.default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transition(ImageOptions.create())
                .into(indexBookImage)
        }
        fragment.startReportTimer(0L)

        // The start time is taken after the report timer starts and before the read-start event is
        // logged.
        fragment.readStartTime = System.currentTimeMillis()
        AnalyticsTracker.trackReadStart(
            fragment.bookId.toString(),
            fragment.sourcePage.value,
            fragment.viewModel.isContentEmpty,
            fragment.sourcePosition.value
        )
    }
}
