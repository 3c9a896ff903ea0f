package app.framework.common.ui.home.epoxy_models

/**
 * A full-width section header, spaced like a list row.
 */
interface HeaderModel
