/*
 * Maps a tab list response to Success with its tabs, or to EmptyStatus with null data when the
 * list is null or has no entries.
 */
package app.framework.common.ui.ranking

import app.model.RankingTabList
import com.elritix.domain.model.RankingTab
import resource.ComponentResource
import resource.ResourceState

internal object RankingTabListSubscribe1 : (RankingTabList) -> ComponentResource<List<RankingTab>> {
    override operator fun invoke(tabList: RankingTabList): ComponentResource<List<RankingTab>> {
        return if (tabList.list.isNullOrEmpty()) {
            ComponentResource(ResourceState.EmptyStatus, null)
        } else {
            ComponentResource(ResourceState.Success, tabList.list)
        }
    }
}
