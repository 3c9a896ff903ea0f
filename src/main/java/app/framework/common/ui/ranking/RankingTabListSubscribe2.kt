/*
 * Turns a failed tab request into an Error state that carries the code and description
 * ResolvedErrors reads from the throwable, with null data.
 */
package app.framework.common.ui.ranking

import com.elritix.common.transform.ResolvedErrors
import com.elritix.domain.model.RankingTab
import resource.ComponentResource
import resource.ResourceState

internal object RankingTabListSubscribe2 : (Throwable) -> ComponentResource<List<RankingTab>> {
    override operator fun invoke(it: Throwable): ComponentResource<List<RankingTab>> {
        val code = ResolvedErrors.code(it)
        val desc = ResolvedErrors.desc(it)
        return ComponentResource(ResourceState.Error(code, desc), null)
    }
}
