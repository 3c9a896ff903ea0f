package app.framework.common.ui.library

import app.framework.common.ui.download.manage.DownloadListEmptyRecommendAdapter as LibraryRecommendAdapter

/**
 * A fresh LibraryRecommendAdapter is returned on every invocation, unshared.
 */
internal object LibraryRecommendAdapterProvider : () -> LibraryRecommendAdapter {
    override fun invoke(): LibraryRecommendAdapter = LibraryRecommendAdapter()
}
