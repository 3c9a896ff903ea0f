/*
 * Declares the handler for popup activities and the operations recorded on them. Only
 * getActivities is reactive, and it returns an untyped Flowable for one popup id.
 */
package app.service

import com.elritix.domain.model.ActOperation
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import app.model.PopupAct

interface ActionHandler {

    fun getActivities(popupId: Int): Flowable<*>

    fun recordOperation(operation: ActOperation)

    fun saveActivity(activity: PopupAct)

    fun clearActivities()
}
