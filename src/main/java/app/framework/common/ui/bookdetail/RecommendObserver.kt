/*
 * Keeps each Recommend in the fragment's recommendBooks and also passes it to the controller.
 */
package app.framework.common.ui.bookdetail

import app.model.Recommend

internal class RecommendObserver(private val fragment: BookDetailFragment) : (Recommend) -> Unit {
  override fun invoke(value: Recommend) {
    fragment.recommendBooks = value
    fragment.controller.setRecommend(value)
  }
}
