package app.framework.common.ui.library

import functions.Action2

class LibraryDeleteFolderTask(
  private val viewModel: LibraryViewModel,
  private val folderName: String,
) : Action2 {

  override fun run() {
    viewModel.shelfRepository.addFolder(folderName)
  }
}
