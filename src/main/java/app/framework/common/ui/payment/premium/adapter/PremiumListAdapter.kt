/*
 * Shows PremiumDetail items in a multi-type list, where each item's view type picks one of two
 * registered providers based on whether its description has text.
 */
package app.framework.common.ui.payment.premium.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import app.model.PremiumDetail
import provider.PremiumHighlightProvider
import provider.PremiumNormalProvider

class PremiumListAdapter : MultipleItemRvAdapter<PremiumDetail, BaseViewHolder>(emptyList()) {
    init {
        // finishInitialize has to run in init so that registerItemProvider fills the provider
        // delegate before the adapter binds any rows.
        finishInitialize()
    }

    override fun getViewType(t: PremiumDetail): Int {
        return if (t.desc.isNotEmpty()) 2 else 1
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(PremiumNormalProvider())
        mProviderDelegate.registerProvider(PremiumHighlightProvider())
    }
}
