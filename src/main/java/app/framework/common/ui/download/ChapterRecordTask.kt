/*
 * Saves one Download record for the view model's book when run as an Rx Action, copying name,
 * subclass name and cover from the given Book and stamping the current time.
 */
package app.framework.common.ui.download

import io.reactivex.functions.Action
import app.model.Book
import app.model.Download

class ChapterRecordTask(private val viewModel: DownloadViewModel, private val chapter: Book, private val price:Int, private val quantity:Int) : Action {
    override fun run() { val currentPrice = price; val currentQuantity = quantity
        val model = viewModel
        val book = chapter
        model.bookRepository.saveDownload(Download(0, model.bookId, book.name, book.subclassName,  book.cover, 1, 0, currentPrice, System.currentTimeMillis(), currentQuantity))}}
