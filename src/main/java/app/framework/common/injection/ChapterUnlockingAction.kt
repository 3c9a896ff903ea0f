/*
 * Wraps a lambda over a string and ChapterDetail pair as a class, forwarding each invoke to it.
 */
package app.framework.common.injection

import com.elritix.domain.model.ChapterDetail

private class ChapterUnlockingAction(private val action: (Pair<String, ChapterDetail>) -> Unit) :
    (Pair<String, ChapterDetail>) -> Unit {
    override fun invoke(v: Pair<String, ChapterDetail>) {
        action(v)
    }
}
