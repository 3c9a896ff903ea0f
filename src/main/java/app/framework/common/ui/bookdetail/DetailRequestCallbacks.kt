package app.framework.common.ui.bookdetail

import app.model.ShareInfo2
import app.model.TortBookInfo
import com.elritix.common.transform.toResolvedError
import resource.ComponentResource
import resource.ResourceState

/**
 * The stages DispatchingCallback chains onto the report-info and share-info requests of the book
 * detail's more menu: a result goes to the view model's subject as Success, a failure as Error
 * with its code and description.
 */
@Suppress("UNCHECKED_CAST")
internal fun reportInfoSuccess(model: BookDetailViewModel): (Any?) -> Unit = {
    model.reportInfoSubject.onNext(ComponentResource(ResourceState.Success, it as List<TortBookInfo>))
}

internal fun reportInfoFailure(model: BookDetailViewModel): (Any?) -> Unit = {
    val exception = toResolvedError(it as Throwable)
    model.reportInfoSubject.onNext(ComponentResource(ResourceState.Error(exception.code, exception.desc), null))
}

internal fun shareInfoSuccess(model: BookDetailViewModel): (Any?) -> Unit = {
    model.shareInfoSubject.onNext(ComponentResource(ResourceState.Success, it as ShareInfo2))
}

internal fun shareInfoFailure(model: BookDetailViewModel): (Any?) -> Unit = {
    val exception = toResolvedError(it as Throwable)
    model.shareInfoSubject.onNext(ComponentResource(ResourceState.Error(exception.code, exception.desc), null))
}
