/*
 * Holds a lazily inflated vote-ticket layout, two click callbacks and a book model for callers to
 * assign.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fingerread.app.R
import app.model.NewBook
import app.ui.binding.TicketBinding

class DetailVoteItem(context: Context) : FrameLayout(context, null, 0) {

    var listenerVoteTicket: (() -> Unit)? = null
    var listenerLookVote: (() -> Unit)? = null

    /**
     * Lateinit: reading it before it is assigned throws.
     */
    lateinit var bookExtension: NewBook

    private val binding: TicketBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.book_detail_item_vote_ticket, this, false).also { addView(it) }.let {
            TicketBinding.bind(it)
        }
    }
}
