package app.framework.common.ui.home.epoxy_models

import com.fingerread.app.R

/**
 * Footer shown when the next page failed to load.
 */
class LoadMoreFailedModel_ : FooterModel() {
    override val textRes: Int = R.string.page_retry
}
