/*
 * An Epoxy model for one name-search result. It colours every part of the book title that matches
 * a query keyword. The query is split into keywords, joined into a case-insensitive alternation
 * regex and run over the title. A tap passes the book to clickListener.
 */
package app.framework.common.ui.search

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.SearchItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fingerread.app.R
import java.util.regex.Pattern
import search.SearchBook

@EpoxyModelClass(layout = R.layout.search_item)
abstract class SearchBookByNameItem : ViewBindingEpoxyModelWithHolder<SearchItemBinding>() {

  @EpoxyAttribute
  lateinit var bookName: String

  @EpoxyAttribute
  lateinit var book: SearchBook

  @EpoxyAttribute
  var clickListener: ((SearchBook) -> Unit)? = null

  override fun SearchItemBinding.bind() {
    val context = searchItemBookName.context
    // This is the search query, trimmed, and it is used only to build the keywords.
    val keyWords = bookName.trim()
    // From here on, bookName means the book's own title, shadowing the query attribute.
    val bookName = book.name
    val spannableString = SpannableStringBuilder(bookName)
    // The query is split on every character that is not an ASCII letter, a digit or a CJK
    // ideograph. For example, "harry-potter" gives ["harry", "potter"].
    val ts = keyWords.split(Regex("[^0-9a-zA-Z\u4e00-\u9fa5]"))
    val len = ts.size
    val sb = StringBuilder()
    sb.append("(")
    // Empty or blank pieces are skipped, so "harry potter" becomes the pattern "(harry|potter)".
    ts.forEachIndexed { index, t ->
      if (t.isNotEmpty() && !t.isBlank()) {
        sb.append(t)
        if (index < len - 1) {
          sb.append("|")
        }
      }
    }
    sb.append(")")
    val keyWordPattern = Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE)
    val matcher = keyWordPattern.matcher(bookName)
    // Each match, for example "Harry" and "Potter" in "Harry Potter", gets the accent colour over
    // its exact character range.
    while (matcher.find()) {
      val start = matcher.start()
      val end = matcher.end()
      spannableString.setSpan(ForegroundColorSpan(
          ContextCompat.getColor(context, R.color.colorAccent)), start, end,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    searchItemBookName.text = spannableString
    root.setOnClickListener {
      clickListener?.invoke(book)
    }
  }
}
