/*
 * Sends a recommendation item's visibility change to the analytics view model, which starts or
 * cancels its show timer under the details source.
 */
package app.framework.common.ui.bookdetail

class RecommendSensorCallback(private val fragment: BookDetailFragment) : Function3<String, Boolean, Int, Unit> {
    override fun invoke(recommendId: String, isShow: Boolean, position: Int) {
        fragment.sensorsAnalyticsViewModel.value.startOrCancelRecommendShowTimer(recommendId, position, "details", isShow)
    }
}
