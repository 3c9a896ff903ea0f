package app.framework.common.ui.library

import io.reactivex.functions.Action as Action2

class LibraryResetTask(private val viewModel: LibraryViewModel) : Action2 {

  override fun run() {
    // Emitting false turns edit mode off for all editModeSubject subscribers.
    viewModel.editModeSubject.onNext(false)
  }
}
