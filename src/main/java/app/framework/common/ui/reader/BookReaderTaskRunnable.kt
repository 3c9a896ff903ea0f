/*
 * Rx action whose mode 0 signals the bookshelf-add subject; any other mode re-observes subscribe
 * ids, then emits a success result with null data.
 */
package app.framework.common.ui.reader

import resource.Resource
import resource.ResourceState

class BookReaderTaskRunnable(
  private val model: BookReaderViewModel,
  private val mode: Int
) : io.reactivex.functions.Action {
  override fun run() {
    when (mode) {
      0 -> model.addToBookshelfSubject.onNext(true)
      else -> {
        model.observeSubscribeIds()
        model.resultSubject.onNext(Resource(ResourceState.Success, null))
      }
    }
  }
}
