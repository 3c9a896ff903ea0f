/*
 * Starts or cancels the book show timer in the analytics view model when an item's visibility
 * changes, tagged with the details source.
 */
package app.framework.common.ui.bookdetail

import app.framework.common.ui.home.ItemSensorData

class SensorDataCallback(private val fragment: BookDetailFragment) : Function2<Boolean, ItemSensorData, Unit> {
    override fun invoke(isShow: Boolean, sensorData: ItemSensorData) {
        fragment.sensorsAnalyticsViewModel.value.startOrCancelBookShowTimer(isShow, "details", sensorData)
    }
}
