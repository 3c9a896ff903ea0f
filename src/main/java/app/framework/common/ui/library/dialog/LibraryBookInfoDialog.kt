/*
 * Shows a bottom-anchored dialog with one shelf book's title, class, serial status, last-read
 * position and cover, plus action buttons that each pass the book to a caller-set callback and
 * then dismiss. The caller must assign bookItem and the listeners before the dialog is shown,
 * because onViewCreated reads bookItem once to fill the views and the click handlers read it
 * again. onCreateDialog builds the BottomDialog-styled dialog, onStart restyles its window, and
 * onViewCreated fills the inflated binding and wires the buttons.
 */
package app.framework.common.ui.library.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.BookActionBinding
import app.model.ExtendBookShelf

class LibraryBookInfoDialog : DialogFragment() {

    /**
     * Must be set before any button is tapped, since every click handler reads it with !!; when
     * null, onViewCreated leaves the text and cover views unfilled.
     */
    var bookItem: ExtendBookShelf? = null
    /**
     * Inflated lazily with no parent, on its first read in onCreateView, so later reads return the
     * same view tree.
     */
    private val binding by lazy { BookActionBinding.bind(layoutInflater.inflate(com.fingerread.app.R.layout.dialog_book_info, null, false)) }

    /**
     * True only when the arguments hold is_folder_book set to true; missing arguments or a missing
     * key give false. It picks the label of the move-to button.
     */
    val isFolderBook: Boolean by lazy { arguments?.getBoolean("is_folder_book", false) == true }

    var openDetailListener: (ExtendBookShelf) -> Unit = {}
    var openCatalogListener: (ExtendBookShelf) -> Unit = {}
    var deleteListener: (ExtendBookShelf) -> Unit = {}
    var readNowListener: (ExtendBookShelf) -> Unit = {}
    var moveIntoListener: (ExtendBookShelf) -> Unit = {}
    var removeListener: (ExtendBookShelf) -> Unit = {}


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.rootView
    }

    override fun onStart() {
        super.onStart()
        // The window exists only after onCreateDialog has run, so the null checks guard the
        // restyling calls.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            dialog!!.window!!.decorView.setBackgroundColor(Color.TRANSPARENT)
            // Full width and content height, pinned to the bottom edge by the next call, make the
            // dialog a bottom sheet.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog!!.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bookItem?.let {
            val book = it.bookShelf
            binding.bookTitle.text = book.bookName
            binding.bookClass.text = book.subClassName
            // A bookStatus of 2 shows the finished label; any other value shows the updating
            // label.
            binding.bookSerialStatus.text = getString(if (book.bookStatus == 2) com.fingerread.app.R.string.book_finished_briefness else com.fingerread.app.R.string.updating)
            val latestReadLabel = requireContext().getString(com.fingerread.app.R.string.dialog_book_info_latest_read)
            // indexPosition is zero-based, so an indexPosition of 4 puts 5 into the label's format
            // placeholder.
            binding.bookLatestReading.text = latestReadLabel.format(it.indexPosition + 1)
            // Move-out is offered only when the book has a non-empty folderName.
            binding.actionMoveOut.isVisible = book.folderName.length > 0
            // The request follows this fragment's lifecycle, shows the placeholder while loading
            // and the default cover if the load fails.
            Glide.with(this).load(book.cover?.vert)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(RequestOptions().placeholder(com.fingerread.app.R.drawable.place_holder_cover).error(com.fingerread.app.R.drawable.default_cover))
                .into(binding.bookCover)
        }
        // Each action hands the book to its listener first and then closes the dialog.
        binding.actionDetail.setOnClickListener { openDetailListener(bookItem!!); dismiss() }
        binding.actionCatalog.setOnClickListener { openCatalogListener(bookItem!!); dismiss() }
        binding.actionDelete.setOnClickListener { deleteListener(bookItem!!); dismiss() }
        binding.readNow.setOnClickListener { readNowListener(bookItem!!); dismiss() }
        binding.actionMoveTo.text = getString(if (isFolderBook) com.fingerread.app.R.string.move_into_other_collection else com.fingerread.app.R.string.move_into_collection)
        binding.actionMoveTo.setOnClickListener { moveIntoListener(bookItem!!); dismiss() }
        binding.actionMoveOut.setOnClickListener { removeListener(bookItem!!); dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), com.fingerread.app.R.style.BottomDialog).apply {
            // Tapping outside the dialog cancels it without calling any listener.
            setCanceledOnTouchOutside(true)
        }
    }

    companion object {
        const val DEFAULT_VALUE_HOLDER = 0
    }
}
