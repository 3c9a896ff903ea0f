/*
 * Binds a recommended book row with its name, category, rating and cover, plus a preview of its
 * first chapter when one exists. The book id is kept as a tag on the name view. The preview's
 * language tag comes from the book's sectionId.
 */
package app.framework.common.ui.reader.end.epoxy_model

import android.view.View
import androidx.appcompat.app.c0_2
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.fingerread.app.R
import app.ui.binding.RecommendBookBinding
import imageloader.ImageLoader
import app.model.EndPageBook
import imageoptions.ImageOptions

abstract class EndBookRecommendItem : ViewBindingEpoxyModelWithHolder<RecommendBookBinding>() {

    @EpoxyAttribute
    lateinit var book: EndPageBook

    override fun RecommendBookBinding.bind() {
        name.setText(book.name)
        // Stores the book id on the name view, so code holding only the view can read it back.
        name.setTag(book.bookId)
        category.setText(book.subclassName)
        rating.setRating(book.score)
        c0_2.d(ImageLoader.with(cover), book.cover?.vert ?: "", R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(ImageOptions.defaultOptions())
            .into(cover)
        // Only chapters[0] is shown; with no chapters the preview layout is set to GONE, so it
        // takes no space.
        if (book.chapters.isNotEmpty()) {
            chapterLayout.setVisibility(View.VISIBLE)
            chapterTitle.setText(book.chapters[0].title)
            // Empty content clears chapterContent and its language tag.
            if (book.chapters[0].content.isNotEmpty()) {
                chapterContent.setText(book.chapters[0].content)
                // Section ids map to language codes, for example sectionId 7 gives "en"; ids 1 and
                // 2 both give "zh", and any unlisted id sets an empty tag.
                chapterContent.setLang(
                    when(book.sectionId){
                        1 -> "zh"
                        2 -> "zh"
                        7 -> "en"
                        9 -> "es"
                        17 -> "th"
                        21 -> "ru"
                        else -> ""
                    }
                )
            } else {
                chapterContent.setText("")
                chapterContent.setLang("")
            }
        } else {
            chapterLayout.setVisibility(View.GONE)
        }
    }
}
