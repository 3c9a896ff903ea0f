/*
 * Schedules a bookshelf push job on every emission, whatever the Boolean value, null included.
 */
package app.framework.common.ui.bookdetail

import group.deny.app.data.worker.WorkScheduler

internal object DeleteResultObserver : (Boolean?) -> Unit {
  override fun invoke(value: Boolean?) {
  WorkScheduler.enqueueBookshelfPush()
  }
}
