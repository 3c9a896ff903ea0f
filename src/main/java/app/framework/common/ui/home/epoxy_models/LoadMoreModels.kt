package app.framework.common.ui.home.epoxy_models

import com.airbnb.epoxy.ModelCollector

/** Adds the loading footer, set up by [init]. */
inline fun ModelCollector.loadMore(init: LoadMoreModel_.() -> Unit) {
    add(LoadMoreModel_().apply(init))
}

/** Adds the load-failed footer, set up by [init]. */
inline fun ModelCollector.loadMoreFailed(init: LoadMoreFailedModel_.() -> Unit) {
    add(LoadMoreFailedModel_().apply(init))
}

/** Adds the no-more-pages footer, set up by [init]. */
inline fun ModelCollector.loadMoreEnded(init: LoadMoreEndedModel_.() -> Unit) {
    add(LoadMoreEndedModel_().apply(init))
}
