/*
 * Binds one RankBook and its position into a BookRankingNewItem that is built in code. It passes
 * on two click listeners and reports impression changes to a third listener. The setters return
 * the model so calls chain. data() must be called before the model is bound, compared or hashed.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.view.ViewGroup
import app.model.RankBook
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.VisibilityState

/**
 * One ranked book row. Its visibility is reported by book id and position: shown on a partial
 * impression, hidden when it leaves it. The setters return the model, so they chain.
 */
class RankBookModel2_ : EpoxyModel<BookRankingNewItem>() {
    /**
     * lateinit: bind, equals, hashCode and the visibility callback all read book, so any of them
     * throws if data() was never called.
     */
    lateinit var book: RankBook
    /**
     * Sent both to the view and to the visibility listener. It is part of equality, so a book that
     * moves to another rank counts as a changed model.
     */
    var position = 0
    var clickListener: ((RankBook, Int) -> Unit)? = null
    var reasonClickListener: ((String) -> Unit)? = null
    /**
     * Receives the book id as a string, true when the row becomes partly visible and false when it
     * stops being partly visible, and the row position.
     */
    var visibleChangeListener: ((String, Boolean, Int) -> Unit)? = null

    override fun id(key: CharSequence?): RankBookModel2_ {
        super.id(key)
        return this
    }

    fun data(book: RankBook): RankBookModel2_ = apply { this.book = book }

    fun position(position: Int): RankBookModel2_ = apply { this.position = position }

    fun onItemClick(listener: (RankBook, Int) -> Unit): RankBookModel2_ = apply { clickListener = listener }

    fun onReasonClick(listener: (String) -> Unit): RankBookModel2_ = apply { reasonClickListener = listener }

    fun onBookItemVisibleChangeListener(listener: (String, Boolean, Int) -> Unit): RankBookModel2_ =
        apply { visibleChangeListener = listener }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): BookRankingNewItem = BookRankingNewItem(parent.context)

    /**
     * All four view fields are assigned before bindData() is called, so the view works from this
     * model's values and not from those of the model it showed before.
     */
    override fun bind(view: BookRankingNewItem) {
        view.book = book
        view.position = position
        view.listener = clickListener
        view.mFlItemClick = reasonClickListener
        view.bindData()
    }

    /**
     * Only the two partial-impression states reach the listener. Focus, unfocus and
     * full-impression changes are ignored.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, view: BookRankingNewItem) {
        when (visibilityState) {
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(book.bookId.toString(), true, position)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(book.bookId.toString(), false, position)
        }
    }

    /**
     * Only the Epoxy base fields, book and position are compared. A model that differs only in its
     * listeners counts as equal.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is RankBookModel2_ && book == other.book && position == other.position

    override fun hashCode(): Int = (super.hashCode() * 31 + book.hashCode()) * 31 + position
}
