/*
 * Opens the gift-pack vote dialog for this book, with the fragment as its send-gift listener.
 * bookId.toInt() throws if bookId is not numeric.
 */
package app.framework.common.ui.bookdetail

import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog

class GiftsPackVoteAction(val fragment: BookDetailFragment) : Function0<Unit> {
    override fun invoke() {
        openGiftsPackVote()
    }

    private fun openGiftsPackVote() {
        GiftsPackVoteFragmentDialog.newInstance(true, "details",
            fragment.bookId.toInt(), 2).apply {
            setSendGiftListener(fragment)
            show(fragment.childFragmentManager, null)
        }
    }
}
