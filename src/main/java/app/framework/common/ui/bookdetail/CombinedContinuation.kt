package app.framework.common.ui.bookdetail

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * Continuation shared by several callers; [kind] says which. Kind 12 (y_2's fallback to binding the
 * messaging service) answers 403, the service starter's "fell back to binding" code, whatever the
 * bound task gave.
 */
class CombinedContinuation(val kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? = 403
}
