/*
 * Turns one pop-up action detail into an Epoxy list with one book card per book, and marks each
 * card by whether its id is among the stored library ids. Card taps go to the registered listener
 * as numeric action codes, with the book attached. setData stores the detail and triggers a build.
 * setBookIds may come before or after setData; if it comes first, it only stores the ids for the
 * first build.
 */
package app.framework.common.view.actiondialog

import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.library.dialog.DialogSixItemModel
import com.airbnb.epoxy.EpoxyController
import com.fingerread.app.R
import app.useraction.UserActionPopActionDetail

class DialogSixController : EpoxyController() {
    /**
     * Stays null until setData is called; while it is null, buildModels adds no models and
     * setBookIds skips the rebuild.
     */
    private var data: UserActionPopActionDetail? = null
    /**
     * Ids of books already in the library, used only to set each card's in-library flag;
     * setBookIds replaces the whole list each time.
     */
    private val bookIds = mutableListOf<Int>()
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    /**
     * With no listener set, taps are dropped.
     */
    private fun onItemClicked(type: Int, entryData: Any? = null, buttonName: String? = null) {
        epoxyOnItemClickListener?.onClick(type, entryData, buttonName)
    }

    override fun buildModels() {
        val recommend = data
        if (recommend == null) {
            return
        }
        recommend.books.forEachIndexed { index, book ->
            val item = DialogSixItemModel().apply {
                // The index keeps ids unique when a book repeats, since Epoxy needs a distinct id
                // per model: book 7 at positions 0 and 3 gives ids ending "7 0" and "7 3".
                id("dialogSixItem ${book.id} $index")

                actionPopTitle(recommend.title)

                book(book)

                sensorData(
                    ItemSensorData(
                        book.id.toString(),
                        index,
                        index,
                        0,
                        recommend.id.toString()
                    )
                )

                isInLibrary(bookIds.contains(book.id))

                clickListener { view, data, _ ->
                    // Type 12 adds the book to the library, type 1 opens it
                    if (view.id == R.id.btn_add_library) {
                        onItemClicked(12, data)
                    } else {
                        onItemClicked(1, data)
                    }
                }
            }
            add(item)
        }
    }

    fun setBookIds(bookIds: List<Int>) {
        this.bookIds.clear()
        this.bookIds.addAll(bookIds)
        if (data == null) {
            return
        }
        requestModelBuild()
    }

    fun setData(data: UserActionPopActionDetail) {
        this.data = data
        requestModelBuild()
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }
}
