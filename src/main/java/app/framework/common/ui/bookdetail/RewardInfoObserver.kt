/*
 * Forwards each top-three reward snapshot to the controller's top fans section.
 */
package app.framework.common.ui.bookdetail

import app.model.RewardTopThree

internal class RewardInfoObserver(private val fragment: BookDetailFragment) : (RewardTopThree) -> Unit {
  override fun invoke(value: RewardTopThree) {
    fragment.controller.setTopFans(value)
  }
}
