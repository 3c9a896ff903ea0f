/*
 * Provides a single continuation object that throws IllegalStateException from its context and
 * from resumeWith, so any use of it fails loudly.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object CompletedContinuation : Continuation<Any> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any>) {
        error("This continuation is already complete")
    }

    override fun toString(): String =
        "This continuation is already complete"
}
