/*
 * An RxJava Action that emits true to a subject chosen by type. Type 0 sends it to
 * BookDetailViewModel's addToLibrarySubject and any other type to LibraryViewModel's
 * editModeSubject; a view model of the wrong class throws ClassCastException.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import app.framework.common.ui.library.LibraryViewModel

class BookDetailViewModelTask(
  val viewModel: ViewModel,
  val type: Int
) : io.reactivex.functions.Action {
  override fun run() {
    when (type) {
      0 -> {
        (viewModel as BookDetailViewModel).addToLibrarySubject.onNext(true)
      }
      else -> {
        (viewModel as LibraryViewModel).editModeSubject.onNext(true)
      }
    }
  }
}
