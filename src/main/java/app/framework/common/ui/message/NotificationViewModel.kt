package app.framework.common.ui.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.model.Message
import app.model.MessageData
import com.elritix.common.transform.toResolvedError
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState

/**
 * Messages of one type for NotificationFragment: the first page (with the unread counts per type),
 * further pages fetched by NotificationLoadMoreListener, and deletions. Results go out on the
 * subjects the fragment observes.
 */
class NotificationViewModel(val messageType: Int, val repository: UserDataRepository) : ViewModel() {
    val disposables = CompositeDisposable()

    val _messageList = PublishSubject.create<Resource<MessageData>>()
    val _moreMessages = PublishSubject.create<Resource<MessageData>>()
    /** Server answer (or resolved error) of a delete request. */
    val _delMessage = PublishSubject.create<Message>()
    /** Ids removed by a successful delete request. */
    val _delItems = PublishSubject.create<IntArray>()

    init {
        requestMessageList(isHeader = true)
    }

    /**
     * Loads the first page. [isHeader] is true only for the load made when the screen opens;
     * reloads (refresh, login return, emptied list) pass false.
     */
    fun requestMessageList(isHeader: Boolean) {
        disposables.add(
            repository.newMessageList(messageType, 0)
                .map { Resource(ResourceState.Success, it) }
                .onErrorReturn { Resource(ResourceState.Error(it), null) }
                .subscribe { result -> _messageList.onNext(result) }
        )
    }

    /** A further page arrived; an empty one ends paging. */
    fun messageRequestMoreSuccess(data: Any) {
        val page = data as MessageData
        _moreMessages.onNext(
            if (page.list.isEmpty()) Resource(ResourceState.Empty, null) else Resource(ResourceState.Success, page)
        )
    }

    fun messageRequestMoreError(error: Throwable) {
        _moreMessages.onNext(Resource(ResourceState.Error(error), null))
    }

    fun deleteMessages(ids: IntArray) {
        disposables.add(
            repository.batchDeleteMessageList(ids).subscribe({ message ->
                _delMessage.onNext(message)
                _delItems.onNext(ids)
            }, { error ->
                val resolved = toResolvedError(error)
                _delMessage.onNext(Message(resolved.code, resolved.desc))
            })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    class ViewModelFactory(private val type: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NotificationViewModel(type, RepositoryProvider.getUserRepository()) as T
    }
}
