package app.framework.common.ui.library

/**
 * Takes each dislike result and does nothing with it.
 */
internal object LibraryViewModelMarkUnlikeSubscriber : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
    }
}
