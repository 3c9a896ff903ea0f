/*
 * An Epoxy model for the footer row that follows name-search results. It inflates the search_more
 * layout and receives the searched name as an attribute. It also holds a touchable span with a
 * fixed link colour.
 */
package app.framework.common.ui.search

import android.graphics.Color
import android.view.View
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.SearchMoreBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fingerread.app.R
import span.TouchableSpan

@EpoxyModelClass(layout = R.layout.search_more)
abstract class SearchBookFooterItem : ViewBindingEpoxyModelWithHolder<SearchMoreBinding>() {

  @EpoxyAttribute
  lateinit var bookName: String

  private val footerSpan = FooterSpan(Color.parseColor("#AB52FF"))

  override fun SearchMoreBinding.bind() {
    val context = root.context
    val keyWords = bookName
  }

  /**
   * A TouchableSpan with black as its first colour and the given link colour, passing false as its
   * third argument.
   */
  class FooterSpan(linkColor: Int) : TouchableSpan(Color.BLACK, linkColor, false) {

    override fun onClick(widget: View) {
    }
  }
}
