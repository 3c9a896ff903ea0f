package app.framework.common.ui.home.epoxy_models

/**
 * Footer shown while the next page loads.
 */
class LoadMoreModel_ : FooterModel() {
    override val textRes: Int = 0
}
