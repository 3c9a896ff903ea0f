/*
 * Converts a bind-device network model into BindDevice by copying its bound flag and token.
 */
package com.elritix.data

import app.model.BindDevice
import com.elritix.data.network.model.BindDeviceModel

internal object AdidMapper : (BindDeviceModel) -> BindDevice {
    override fun invoke(it: BindDeviceModel): BindDevice = BindDevice(it.isBound, it.token)
}
