package rx

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The scheduler the screens run their database and file work on: RxJava's I/O scheduler, under
 * each of the names the screens use for it.
 */
object RxSchedulers {
    @JvmField
    val io: Scheduler = Schedulers.io()

    @JvmField
    val IO: Scheduler = io

    @JvmField
    val background: Scheduler = io

    @JvmField
    val scheduler: Scheduler = io
}
