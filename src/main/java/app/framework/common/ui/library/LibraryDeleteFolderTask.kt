/*
 * An RxJava Action that, when run, passes its folder name to the shelf repository's addFolder.
 */
package app.framework.common.ui.library

import io.reactivex.functions.Action

class LibraryDeleteFolderTask(
  private val viewModel: LibraryViewModel,
  private val folderName: String,
) : Action {

  override fun run() {
    viewModel.shelfRepository.addFolder(folderName)
  }
}
