package app.framework.common.ui.library

import app.framework.common.ui.download.manage.DownloadListEmptyRecommendAdapter

/**
 * A fresh DownloadListEmptyRecommendAdapter is returned on every invocation, unshared.
 */
internal object LibraryRecommendAdapterProvider : () -> DownloadListEmptyRecommendAdapter {
    override fun invoke(): DownloadListEmptyRecommendAdapter = DownloadListEmptyRecommendAdapter()
}
