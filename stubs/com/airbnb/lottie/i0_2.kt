// Stand-in for an internal class of Lottie (the state of a LottieTask, named i0_2 in the app) that
// the app's R8-merged dispatcher androidx.activity.b_2 (kind 5, delivering a finished result) names.
// d = the result once set, b = the failure listeners, b(value) = tell the success listeners (a).
package com.airbnb.lottie

class i0_2 {
    @JvmField val a: MutableSet<LottieListener<Any>> = LinkedHashSet()
    @JvmField val b: MutableSet<LottieListener<Throwable>> = LinkedHashSet()

    @Volatile
    @JvmField var d: LottieResult<Any>? = null

    @Synchronized
    fun b(value: Any) {
        ArrayList(a).forEach { it.onResult(value) }
    }
}
