package app.coroutine

import kotlin.coroutines.Continuation

// Does nothing beyond requiring a non-null frame.
fun requireFrame(frame: Continuation<*>) {
}
