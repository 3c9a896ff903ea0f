/*
 * Action whose run dispatches on kind. It uses arg as the input to whichever operation is picked
 * and casts target to the type that kind expects, so a mismatched target throws
 * ClassCastException.
 */
package app.framework.common

import app.framework.common.ui.reader.BookReaderViewModel
import com.elritix.data.BookDataRepository
import io.reactivex.functions.Action

// Runs one of several captured actions on target, chosen by kind
class DelegatingRunnable(
  val arg: Int,
  val kind: Int,
  val target: Any
) : Action {
  override fun run() {
    when (kind) {
      0 -> {
        val fragmentViewModel = (target as BaseFragmentViewModel)
        fragmentViewModel.repository.saveUserActionDialogPageShowTime(arg)
      }
      1 -> {
        (target as BookReaderViewModel).loadParagraphComments(arg)
      }
      else -> {
        // Every kind other than 0 and 1 lands here. The records for arg are deleted first from the
        // auto-subscribe table, then from the download table for the current userId only.
        val repository = target as BookDataRepository
        val store = repository.coreStore
        val localDatabase = store.databaseStore
        val userId = store.userId
        val source = localDatabase.db
        source.database.autoSubscribeDao().delete(arg)
        source.database.downloadDao().delete(arg, userId)
      }
    }
  }
}
