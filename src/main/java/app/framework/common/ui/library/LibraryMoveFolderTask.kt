/*
 * An RxJava Action that, when run, passes folderName and then originFolderName to the shelf
 * repository's renameFolder.
 */
package app.framework.common.ui.library

import io.reactivex.functions.Action

class LibraryMoveFolderTask(
  private val viewModel: LibraryViewModel,
  private val folderName: String,
  private val originFolderName: String
) : Action {

  override fun run() {
    viewModel.shelfRepository.renameFolder(folderName, originFolderName)
  }
}
