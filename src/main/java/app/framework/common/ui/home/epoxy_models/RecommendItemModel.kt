package app.framework.common.ui.home.epoxy_models

import android.view.View
import app.model.StoreRecommend
import com.airbnb.epoxy.EpoxyModel

/**
 * Shared part of the models that draw a whole store section from its recommend item. The views are
 * built in code, so there is no layout.
 */
abstract class RecommendItemModel<V : View> : EpoxyModel<V>() {
    lateinit var recommend: StoreRecommend

    fun recommendItem(recommend: StoreRecommend) {
        this.recommend = recommend
    }

    override fun getDefaultLayout(): Int = 0

    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is RecommendItemModel<*> && recommend == other.recommend

    override fun hashCode(): Int = super.hashCode() * 31 + recommend.hashCode()
}
