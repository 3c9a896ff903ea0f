package app.framework.common.ui.library

import io.reactivex.functions.Action as Action2

class LibraryDeleteFolderTask(
  private val viewModel: LibraryViewModel,
  private val folderName: String,
) : Action2 {

  override fun run() {
    viewModel.shelfRepository.addFolder(folderName)
  }
}
