package app.framework.common.ui.payment.log

/**
 * State of a paged list screen (the gift wall): loading, failed, has content, or empty.
 */
enum class PageState {
    LOADING,
    ERROR,
    COMPLETE,
    EMPTY
}
