/*
 * Forwards each received book, unchanged, into the view model's bookSubject.
 */
package app.framework.common.ui.comment

import app.model.Book

class BookSubscriber(private val viewModel: CommentViewModel) : (Book) -> Unit {
    override fun invoke(book: Book) {
        viewModel.bookSubject.onNext(book)
    }
}
