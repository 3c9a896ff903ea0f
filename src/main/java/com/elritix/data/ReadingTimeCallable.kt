package com.elritix.data

import com.elritix.data.network.model.ReadingReportModel
import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * Reports the given seconds of reading as the "during" of the reading report. The request is
 * built when the deferred single is subscribed.
 */
class ReadingTimeCallable(
    @JvmField val time: Int,
    @JvmField val seconds: Int,
    @JvmField val repository: BookDataRepository,
    @JvmField val check: Boolean
) : Callable<Single<ReadingReportModel>> {
    override fun call(): Single<ReadingReportModel> {
        return repository.coreStore.networkStore.api.reportReading(seconds)
    }
}
