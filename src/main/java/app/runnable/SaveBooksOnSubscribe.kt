package app.runnable

import app.model.Book
import app.useraction.UserActionPopActionDetail
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits the books of an action pop-up's detail, so the dialog can have them saved and shown.
 */
class SaveBooksOnSubscribe(private val detail: UserActionPopActionDetail) : SingleOnSubscribe<List<Book>> {
    override fun subscribe(emitter: SingleEmitter<List<Book>>) {
        emitter.onSuccess(detail.books)
    }
}
