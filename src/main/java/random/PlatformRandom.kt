/*
 * Supplies Kotlin's platform random by asking `ThreadLocalRandom` for the current thread's
 * generator on every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class PlatformRandom : AbstractPlatformRandom() {

    /**
     * `impl` is a getter rather than a stored field, so each caller gets its own thread's
     * generator.
     */
    override val impl: Random get() = ThreadLocalRandom.current()

    /**
     * The bounded methods pass straight through to `ThreadLocalRandom`, which throws on a
     * non-positive bound or an empty range.
     */
    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
