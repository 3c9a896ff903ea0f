package app.framework.common.ui.library

/**
 * The action run once the user is signed in for "move into folder": it has nothing left to do.
 */
internal object BookInfoEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
