/*
 * An RxJava Action that, when run, emits false on the view model's editModeSubject.
 */
package app.framework.common.ui.library

import io.reactivex.functions.Action

class LibraryResetTask(private val viewModel: LibraryViewModel) : Action {

  override fun run() {
    viewModel.editModeSubject.onNext(false)
  }
}
