package com.google.android.play.core.assetpacks

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob

/** Small static helpers the app calls under this name. */
object z0_2 {
    /** Whether a cache time stamp has been set (is above zero). */
    @JvmStatic
    fun e(time: Long): Boolean = time > 0L

    /** A new supervisor job, for a scope whose children fail alone. */
    @JvmStatic
    fun a(): CoroutineContext = SupervisorJob()
}
