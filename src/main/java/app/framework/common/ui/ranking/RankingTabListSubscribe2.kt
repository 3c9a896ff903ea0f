package app.framework.common.ui.ranking

import androidx.activity.q_2
import com.elritix.domain.model.RankingTab
import resource.ComponentResource
import resource.ResourceState

internal object RankingTabListSubscribe2 : (Throwable) -> ComponentResource<List<RankingTab>> {
    override operator fun invoke(it: Throwable): ComponentResource<List<RankingTab>> {
        val code = android.support.v4.media.session.a_2.o(it, "it", it)
        val desc = q_2.f(it, "desc")
        // The failure becomes an Error resource with no data, so the stream keeps going instead of
        // ending.
        return ComponentResource(ResourceState.Error(code, desc), null)
    }
}
