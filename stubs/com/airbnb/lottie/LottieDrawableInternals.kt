// Stand-ins for LottieDrawable internals under the names R8 gave them in the app, which the app's
// R8-merged dispatcher ActionRunnable (kind 4, the step that moves the composition to the animator's
// progress) reads: v = compositionLayer and b = animator (private in the served lottie 5.2.0, reached by
// reflection), Q = the lock that step takes around the update. Lottie 5.2.0 has no such lock (it updates
// progress on the animator's thread only), so each drawable gets its own here.
package com.airbnb.lottie

import com.airbnb.lottie.model.layer.CompositionLayer
import com.airbnb.lottie.utils.LottieValueAnimator
import java.util.WeakHashMap
import java.util.concurrent.Semaphore

private fun field(name: String) =
    LottieDrawable::class.java.getDeclaredField(name).apply { isAccessible = true }

private val compositionLayerField = field("compositionLayer")
private val animatorField = field("animator")
private val progressLocks = WeakHashMap<LottieDrawable, Semaphore>()

/** The lock held while the composition's progress is set. */
val LottieDrawable.Q: Semaphore
    get() = synchronized(progressLocks) { progressLocks.getOrPut(this) { Semaphore(1) } }

/** compositionLayer: the root layer of the composition, null until one is set. */
val LottieDrawable.v: CompositionLayer?
    get() = compositionLayerField.get(this) as CompositionLayer?

/** animator: drives the drawable's progress. */
val LottieDrawable.b: LottieValueAnimator
    get() = animatorField.get(this) as LottieValueAnimator
