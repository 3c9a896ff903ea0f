/*
 * Builds the Epoxy rows of a ranking screen: a title row, then one row per ranked book, then
 * either an empty placeholder or at most one load-more footer. Callers replace the books with
 * setData, append them with addData, and change the footer with the show methods. Each of these
 * calls requestModelBuild, so buildModels reruns from the current fields. Clicks and visibility
 * changes are forwarded to the two listener properties, with an integer type code for each click
 * kind. setRightTitleView must run before the first build, because buildModels reads the lateinit
 * mRankTitleBean every time.
 */
package app.framework.common.ui.ranking

import app.framework.common.ui.home.epoxy_models.LoadMoreEndedModel_
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedModel_
import app.framework.common.ui.home.epoxy_models.LoadMoreModel_
import app.framework.common.ui.ranking.epoxy_models.EmptyModel_
import app.framework.common.ui.ranking.epoxy_models.RankBookModel2_
import app.framework.common.ui.ranking.epoxy_models.RankTitleModel2_
import app.model.RankBook
import app.model.RankingTitle
import com.airbnb.epoxy.EpoxyController

class RankingController : EpoxyController() {
    companion object {
        const val TAG = "RankingNewController"
    }

    /**
     * Receives (type code, payload, style, position). No call in this controller passes a style,
     * so that argument always arrives as null.
     */
    var epoxyOnItemClickListener: ((Int, Any?, String?, Int?) -> Unit)? = null

    private fun onItemClicked(
        type: Int, data: Any? = null, style: String? = null, pos: Int? = null
    ) {
        epoxyOnItemClickListener?.invoke(type, data, style, pos)
    }

    var bookItemVisibleChangeListener: ((String, Boolean, Int) -> Unit)? = null

    private fun onItemVisibleChangeListener(
        bookId: String, visible: Boolean, pos: Int
    ) {
        bookItemVisibleChangeListener?.invoke(bookId, visible, pos)
    }

    /**
     * Setting this does not trigger a rebuild. It takes effect only at the next requestModelBuild,
     * for example from setData.
     */
    var showEmpty = false

    private var rankings = mutableListOf<RankBook>()

    private var rankId = 0

    private var showLoadMore = false

    private var showLoadMoreFailed = false

    private var showLoadMoreEnded = false

    private lateinit var mRankTitleBean: RankingTitle

    fun setData(rankId: Int, data: List<RankBook>) {
        this.rankId = rankId
        rankings.clear()
        // Stores a copy, so later addData calls never change the caller's list.
        rankings = data.toMutableList()
        // New data clears every footer flag. A footer shows again only after a later show call.
        this.resetLoadMoreState()
        requestModelBuild()
    }

    fun addData(rankId: Int, data: List<RankBook>) {
        this.rankId = rankId
        rankings.addAll(data)
        this.resetLoadMoreState()
        requestModelBuild()
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreFailed = false
        showLoadMoreEnded = false
    }

    fun showLoadMore() {
        showLoadMore = true
        requestModelBuild()
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        requestModelBuild()
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        requestModelBuild()
    }

    fun setRightTitleView(rankTitle: RankingTitle) {
        mRankTitleBean = rankTitle
        // A rebuild is needed so the title model picks up the new data.
        requestModelBuild()
    }

    fun setRightSelect() {
        // Rebinds only the model at index 0, which is the title row, without rebuilding the other
        // rows.
        notifyModelChanged(0)
    }

    override fun buildModels() {
        RankTitleModel2_().also { titleModel ->
            titleModel
                .id("Ranking_Category")
                .data(mRankTitleBean)
                .onItemClick { v -> onItemClicked(29, v) }
            add(titleModel)
        }
        if (!showEmpty) {
            rankings.forEachIndexed { i, ranking ->
                RankBookModel2_().also { rankingModel ->
                    rankingModel
                        .id("bookRankingNewItem ${ranking.bookId} $rankId")
                        .data(ranking)
                        .position(i)
                        .onItemClick({ v, pos -> onItemClicked(1, v, pos = pos) })
                        .onReasonClick { spannableString ->
                            onItemClicked(
                                26,
                                spannableString
                            )
                        }
                        .onBookItemVisibleChangeListener { bookId, visible, position ->
                            this.onItemVisibleChangeListener(
                                bookId,
                                visible,
                                position
                            )
                        }
                    add(rankingModel)
                }
            }
        }
        if (showEmpty) {
            add(EmptyModel_().id("empty_view"))
        } else {
            // No footer is shown under an empty list, even when a show flag is set.
            if (rankings.isEmpty()) return
            // If several flags are set, ended takes precedence over failed, and failed over
            // loading. For example, calling showLoadMore() and then showLoadMoreFailed() shows
            // only the failed footer.
            when {
                showLoadMoreEnded -> add(LoadMoreEndedModel_().id("LoadMoreEnded"))
                showLoadMoreFailed -> add(LoadMoreFailedModel_().id("LoadMoreFailed"))
                showLoadMore -> add(LoadMoreModel_().id("LoadMore"))
            }
        }
    }
}
