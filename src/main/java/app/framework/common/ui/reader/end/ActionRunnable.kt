/*
 * Runs one of three deferred actions against an untyped receiver and value, chosen by an integer
 * id, for use as an RxJava Action. Id 0 hands the book list collected by EndViewModel to its
 * page-books stream. Id 1 stores a trimmed search keyword, and any other id renames the locally
 * stored user.
 */
package app.framework.common.ui.reader.end

import app.framework.common.ui.search.result.SearchViewModel
import app.model.EndPageBook
import resource.Resource
import resource.ResourceState
import com.elritix.data.UserDataRepository
import io.reactivex.functions.Action

class ActionRunnable(private val id: Int, private val receiver: Any, private val value: Any) : Action {
    override fun run() {
        when (id) {
            0 -> {
                // Each cast throws ClassCastException when the receiver or value does not match
                // the id.
                receiver as EndViewModel
                value as List<EndPageBook>
                receiver.pageBooksSubject.onNext(
                    if (value.isEmpty()) Resource(ResourceState.Empty, null) else Resource(ResourceState.Success, value)
                )
            }
            1 -> {
                receiver as SearchViewModel
                value as String
                receiver.repository.saveKeyword(value.trim())
            }
            else -> {
                receiver as UserDataRepository
                value as String
                val userDao = receiver.coreStore.databaseStore.db.database.userDao()
                val user = userDao.findUser()
                // When no user is stored, the new nick is dropped without an error.
                if (user != null) {
                    user.userNick = value
                    userDao.updateUser(user)
                }
            }
        }
    }
}
