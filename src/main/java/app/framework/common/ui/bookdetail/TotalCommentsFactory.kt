/*
 * Singleton factory that returns a new, empty mutable comment list on every call.
 */
package app.framework.common.ui.bookdetail

import app.model.Comment

object TotalCommentsFactory : Function0<MutableList<Comment>> {
    override fun invoke(): MutableList<Comment> {
        return mutableListOf()
    }
}
