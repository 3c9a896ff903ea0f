/*
 * Ignores its argument and passes only while RepositoryProvider reports a user count above zero.
 */
package app.framework.common.ui.reader

import app.framework.common.injection.RepositoryProvider

internal object ReportingUserCountFilter : (Int) -> Boolean {
  override fun invoke(p1: Int): Boolean {
    return RepositoryProvider.getUserCount() > 0
  }
}
