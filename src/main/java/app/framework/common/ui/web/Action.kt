package app.framework.common.ui.web

/**
 * The choices of the web page's menu.
 */
enum class Action {
    REFRESH,
    BACK,
    FORWARD,
    REPORT,
    CLOSE
}
