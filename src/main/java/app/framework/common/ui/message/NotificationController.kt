/*
 * The controller keeps the messages, the selection, the edit flag and the footer state. Each
 * public change updates that state and then calls requestModelBuild, so buildModels redraws every
 * row from it. setData replaces the list and clears the selection, while addData appends a page
 * and keeps the selection. Either one removes the footer until showLoadMore, showLoadMoreEnded or
 * showLoadMoreFailed sets one again.
 */
package app.framework.common.ui.message

import app.framework.common.ui.home.epoxy_models.loadMore
import app.framework.common.ui.home.epoxy_models.loadMoreEnded
import app.framework.common.ui.home.epoxy_models.loadMoreFailed
import app.model.NewMessage
import com.airbnb.epoxy.EpoxyController
import group.deny.app.util.TagTextParser

/**
 * Rows of the notification inbox, with the load-more footer below them. Links inside a message go
 * to [urlOpener]. In edit mode the rows are selectable; [selectedItems] holds the selected ids.
 */
class NotificationController(private val urlOpener: TagTextParser.OnTagClickListener) : EpoxyController() {
    private val messages = mutableListOf<NewMessage>()
    /**
     * A linked set keeps the selected ids in the order they were picked and holds each id once.
     */
    val selectedItems: MutableSet<Int> = linkedSetOf()
    private var editMode = false
    private var footer = FOOTER_NONE
    private var singleItemDeleteListener: ((Int) -> Unit)? = null

    /** Number of message rows, used as the offset of the next page. */
    val totalItemCount: Int get() = messages.size

    fun setOnSingleItemDeleteListener(listener: (Int) -> Unit) {
        singleItemDeleteListener = listener
    }

    fun setData(list: List<NewMessage>) {
        messages.clear()
        messages.addAll(list)
        selectedItems.clear()
        footer = FOOTER_NONE
        requestModelBuild()
    }

    fun addData(list: List<NewMessage>) {
        messages.addAll(list)
        footer = FOOTER_NONE
        requestModelBuild()
    }

    /** Removes the rows of [ids] and returns how many rows are left. */
    fun deleteData(ids: IntArray): Int {
        // Ids that match no row are ignored; with rows 1 to 5 and ids 2 and 4, three rows are left
        // and 3 is returned.
        messages.removeAll { it.id in ids }
        selectedItems.removeAll(ids.toSet())
        requestModelBuild()
        return messages.size
    }

    fun enterEditMode() {
        editMode = true
        selectedItems.clear()
        requestModelBuild()
    }

    fun exitEditMode() {
        editMode = false
        selectedItems.clear()
        requestModelBuild()
    }

    fun showLoadMore() {
        footer = FOOTER_LOADING
        requestModelBuild()
    }

    fun showLoadMoreEnded() {
        footer = FOOTER_ENDED
        requestModelBuild()
    }

    fun showLoadMoreFailed() {
        footer = FOOTER_FAILED
        requestModelBuild()
    }

    override fun buildModels() {
        // Each message id becomes part of the row's Epoxy id, so ids in the list must not repeat.
        messages.forEach { msg ->
            NotificationItem_()
                .withStringId("message ${msg.id}")
                .setMessage(msg)
                .setListener(urlOpener)
                .setEditMode(editMode)
                .setSelected(msg.id in selectedItems)
                .setOnItemClick { id -> singleItemDeleteListener?.invoke(id) }
                .setOnSelectionToggle { id, checked ->
                    if (checked) selectedItems.add(id) else selectedItems.remove(id)
                    // Rebuilding after a toggle passes the new selection back to each row through
                    // setSelected.
                    requestModelBuild()
                }
                .addTo(this)
        }
        // FOOTER_NONE has no branch, so no footer row is built.
        when (footer) {
            FOOTER_LOADING -> loadMore { id("notification_load_more") }
            FOOTER_ENDED -> loadMoreEnded { id("notification_load_more_ended") }
            FOOTER_FAILED -> loadMoreFailed { id("notification_load_more_failed") }
        }
    }

    private companion object {
        const val FOOTER_NONE = 0
        const val FOOTER_LOADING = 1
        const val FOOTER_ENDED = 2
        const val FOOTER_FAILED = 3
    }
}
