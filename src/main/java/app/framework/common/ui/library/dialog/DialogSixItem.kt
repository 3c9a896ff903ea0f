/*
 * A FrameLayout book card whose layout is inflated on first access to binding. bindView fills it
 * from the title, book and inLib fields, and book and sensorData are lateinit, so both must be set
 * before it is called. Clicks on the add button and on the card both call listener with the
 * clicked view, the book and sensorData.
 */
package app.framework.common.ui.library.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.home.ItemSensorData
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import app.ui.binding.BookCardBinding
import imageloader.ImageLoader
import imageoptions.ImageOptions
import app.model.Book

class DialogSixItem(
  context: Context
) : FrameLayout(context, null, 0) {

  lateinit var sensorData: ItemSensorData
  var listener: ((View, Book, ItemSensorData) -> Unit)? = null
  var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
  var fullVisibleChangeListener: ((Boolean, String) -> Unit)? = null

  lateinit var book: Book
  var inLib: Boolean = false
  var title: String = ""

  /**
   * The view is inflated without attaching and then added by hand. Because the binding is lazy,
   * the view is added only once, on first access.
   */
  private val binding: BookCardBinding by lazy {
    val view = LayoutInflater.from(context).inflate(R.layout.item_user_action_dialog_book, this, false)
    addView(view)
    BookCardBinding.bind(view)
  }

  fun bindView() {
    binding.title.text = title
    binding.name.text = book.name
    // The label and the enabled state both follow inLib, so the button cannot be clicked again for
    // a book already in the library.
    binding.addButton.text = context.getString(if (inLib) R.string.reader_setting_added else R.string.reader_setting_add_library)
    binding.addButton.isEnabled = !inLib
    binding.addButton.setOnClickListener {
      listener?.invoke(it, book, sensorData)

    }
    binding.card.setOnClickListener {
      listener?.invoke(it,book,sensorData)
    }

    // A missing cover or vert falls back to an empty path. place_holder_cover shows while the
    // image loads, and default_cover shows on error.
    ImageLoader.with(binding.cover)
      .load(book.cover?.vert ?: "")
      .apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.default_cover))
      .transition(ImageOptions.transitionOptions())
      .into(binding.cover)
  }
  companion object {
    @JvmField
    val DEFAULT_MODE = 0
  }
}
