package app.framework.common.ui.home.epoxy_models

import com.fingerread.app.R

/**
 * Footer shown when no page is left.
 */
class LoadMoreEndedModel_ : FooterModel() {
    override val textRes: Int = R.string.there_is_nothing
}
