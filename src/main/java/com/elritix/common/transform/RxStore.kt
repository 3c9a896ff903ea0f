package com.elritix.common.transform

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A Rx caching database that is able to write and update cached data anywhere else.
 */
object RxStore {

    /**
     * A sentinel object that can be sent to let the cached data subscriber
     * to refresh its state. Internal use only.
     */
    private val sentinel = Any()

    /**
     * Publishes the keys of all invalidated entries
     */
    private val invalidations = PublishSubject.create<String>()

    /**
     * Invalidates the cached entry with the same `key` as the `subscriber`
     * wanted, it will trigger the one who is listening to this data
     */
    fun invalidate(key: String) {
        // PublishSubject does not replay, so an invalidation sent while nobody listens to this key
        // is lost.
        invalidations.onNext(key)
    }

    /**
     * Every time this cached data changes its state - either listened to, or invalidated -
     * the subscriber will be refreshed with the latest cached value, or to get the
     * value for the first time.
     *
     * @param key     the cached data key, which is mostly a simple name
     * @param callable the value producer, invoked on demand.
     *
     * @return a flowable state that always stays the present of the cached data.
     */
    fun <T : Any> createFlowable(
        key: String,
        callable: () -> T?
    ): Flowable<T> {
        // callable runs on the main thread for each sentinel: once on subscription and again per
        // invalidation of key. A null result emits nothing. Holder lets the null pass through map,
        // which may not return null itself.
        return createFlowable(key)
            .observeOn(AndroidSchedulers.mainThread())
            .map { Holder(callable.invoke()) }
            .filter { it.value != null }
            .map { it.value!! }
    }

    /**
     * Listen for new invalidation notifications from the invalidation mechanism.
     * Any emitter interested in this [key] value will be refreshed whenever [RxStore.invalidate]
     * is called internally or from the outside.
     *
     * @param key the key that was associated with this value when it was cached
     *
     * @return A stream of the cached object's present.
     */
    private fun createFlowable(key: String): Flowable<Any> {
        // LATEST keeps only the newest pending sentinel, so a burst of invalidations during a slow
        // load causes one reload.
        return Flowable.create<Any>({
            emitOnInvalidate(key, it)
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Subscribes the emitter to upcoming invalidations of [key], then emits
     * the initial sentinel.
     *
     * @param key the key that was associated with this value when it was cached
     */
    internal fun emitOnInvalidate(key: String, emitter: FlowableEmitter<Any>) {
        if (!emitter.isCancelled) {
            // The listener is attached before the first sentinel is sent, so an invalidation
            // arriving in between is not missed.
            val disposable = invalidations.hide()
                .filter { it == key }
                .doOnNext {
                    emitter.onNext(
                        sentinel
                    )
                }
                .subscribe()
            // Cancelling downstream disposes the invalidation listener, so it never outlives its
            // subscriber.
            emitter.setDisposable(Disposables.fromAction { disposable.dispose() })
        }
        if (!emitter.isCancelled) {
            // This initial sentinel triggers the first load.
            emitter.onNext(sentinel)
        }
    }

    /**
     * Wrapper for the cached data value to support nullable types
     */
    class Holder<T>(val value: T)
}
