package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import app.framework.common.ui.home.ItemSensorData
import app.model.Book

/**
 * "Guess you like" row under the sections. The author (book) click and the tag click have their
 * own listeners.
 */
class BookLikeItemModel : BookCardModel<BookLikeItem>() {
    var bookClickListener: ((Book, ItemSensorData) -> Unit)? = null
    var tagClickListener: ((String, String) -> Unit)? = null

    fun onAuthorClickListener(listener: (Book, ItemSensorData) -> Unit) {
        bookClickListener = listener
    }

    fun onIconClickListener(listener: (String, String) -> Unit) {
        tagClickListener = listener
    }

    override fun buildView(parent: ViewGroup): BookLikeItem = BookLikeItem(parent.context)

    override fun bind(view: BookLikeItem) {
        view.book = book
        view.sensorData = sensorData
        view.listener = bookClickListener
        view.tagListener = tagClickListener
        view.bind()
    }
}
