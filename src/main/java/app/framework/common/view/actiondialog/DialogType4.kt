/*
 * Shows a pop-up action as a dialog with a title, a cancel button and a vertical list of
 * recommended books. Tapping a book opens its detail page, records the pop-up click and closes the
 * dialog. inflateLayout must run before initViews and bindDetail, because both read the binding it
 * sets. bindDetail fills the list through the nested adapter, copies the book ids into bookIds and
 * records the pop-up as shown.
 */
package app.framework.common.view.actiondialog

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ActionDialogClickListener
import app.framework.common.MultiClickListener
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailActivity
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fingerread.app.R
import app.ui.binding.UserActionDialogBinding
import group.deny.app.analytics.AnalyticsTracker
import imageloader.ImageLoader
import imageoptions.ImageOptions
import app.model.Book
import app.useraction.UserActionPopActionDetail

class DialogType4(context: FragmentActivity) :
    BaseActionDialog(context) {

    lateinit var binding: UserActionDialogBinding

    /**
     * Collects the id of every book passed to bindDetail; each call appends to it and nothing here
     * clears it.
     */
    val bookIds: ArrayList<Int> = ArrayList()

    override fun inflateLayout() {
        binding = UserActionDialogBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type4, null, false)
        ).also { initDialog(it.root) }
    }

    override fun initViews() {
        binding.cancel.setOnClickListener(ActionClickListener(this, 29))
    }

    override fun bindDetail(detail: UserActionPopActionDetail) {
        this.detail = detail

        binding.title.text = detail.title

        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        val adapter = ExitDialogUserActionPopActionDetailAdapter()

        // The handler works from the position alone: the adapter's getItemId turns the tapped row
        // into its book id, which opens the detail page with the "popup" source.
        binding.list.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                BookDetailActivity.Launcher.start(context, adapter.getItemId(position).toString(), "popup")

                AnalyticsTracker.trackPopupClick(
                    detail.id.toString(),
                    "1",
                    detail.popPosition,
                    detail.eventId,
                    detail.groupId
                )

                this@DialogType4.dismiss()
            }
        })

        val books = detail.books

        adapter.setNewData(books)

        binding.list.adapter = adapter

        books.forEach { bookIds.add(it.id) }

        // Counted as shown when the detail is bound, not when the dialog appears on screen.
        AnalyticsTracker.trackPopupShow(detail.id.toString(), "1", detail.popPosition, detail.eventId, detail.groupId)

    }

    override fun setCancelListener(cancelDialogOnClickListener: ActionDialogClickListener?) {
        cancelListener = cancelDialogOnClickListener
    }

    override fun setClickListener(clickDialogOnClickListener: MultiClickListener?) {
        clickListener = clickDialogOnClickListener
    }

    class ExitDialogUserActionPopActionDetailAdapter :
        BaseQuickAdapter<Book, BaseViewHolder>(R.layout.dialog_recommend_grid_lite) {

        override fun convert(helper: BaseViewHolder, book: Book) {
            // Needs a non-null cover, because the !! throws NullPointerException for a book
            // without one. The placeholder shows while the image loads and the default cover shows
            // if the load fails.
            ImageLoader.with(helper.itemView.context)
                .load(book.cover!!.vert)
                .apply(
                    RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                        .error(R.drawable.default_cover)
                )
                .transition(ImageOptions.transition())
                .into(helper.getView<View>(R.id.dialog_item_book_cover) as AppCompatImageView
                )

            helper
                .setText(R.id.dialog_item_book_name, book.name)
                .setText(R.id.dialog_item_book_category, book.subclassName)
        }

        /**
         * Returns the book id rather than the position, which the tap handler relies on: the row
         * at position 2 holding book 815 gives 815. It throws if that position has no item.
         */
        override fun getItemId(position: Int): Long = getItem(position)!!.id.toLong()
    }
}
