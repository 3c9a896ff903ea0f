package app.framework.common.ui.library

/**
 * A fresh LibraryRecommendAdapter is returned on every invocation, unshared.
 */
internal object LibraryRecommendAdapterProvider : () -> LibraryRecommendAdapter {
    override fun invoke(): LibraryRecommendAdapter = LibraryRecommendAdapter()
}
