package app.framework.common.ui.home.model_helpers

import app.framework.common.ui.home.ItemSensorData

/**
 * Receives the clicks of a controller's items: the kind of click, the item's data, an extra label
 * and, where the item is tracked, its sensor data.
 */
interface EpoxyOnItemClickListener {
    fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData? = null)
}
