/*
 * Implements seven callback interfaces for different screens in one object, and each callback
 * casts the shared target to the type it expects. An instance must therefore be built with a
 * target that matches the callback it is registered for, or that cast throws ClassCastException.
 * Only onLoadMoreRequested reads kind, and it uses it to choose between the activity-center screen
 * and the chapter-subscribe screen. The other callbacks work directly on the target's views,
 * adapters or view model, or hand the work to RxStore or to the target's default span-size lookup.
 */
package app.framework.common.ui.activitycenter

import android.database.Cursor
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import app.framework.common.ui.genre.GenreController
import app.framework.common.ui.history.HistoryFragment
import app.framework.common.ui.message.NotificationFragment
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment

import app.model.RankingTitle

import com.airbnb.epoxy.EpoxyModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fingerread.app.R
import com.google.android.material.navigation.NavigationBarView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.common.transform.RxStore

import java.util.HashSet

import r5.q_2

/**
 * Listener shared by several screens; [kind] selects the screen for load-more requests.
 */
class ActivityCenterDispatcher(
    val target: Any,
    val kind: Int
) : BaseQuickAdapter.RequestLoadMoreListener, EpoxyModel.SpanSizeOverrideCallback, Toolbar.OnMenuItemClickListener,
    androidx.activity.result.ActivityResultCallback<ActivityResult>, BaseQuickAdapter.OnItemClickListener, q_2.a_2<Cursor, Any?>,
    io.reactivex.FlowableOnSubscribe<Any> {

    /** Groups the (event id, key, value) rows of [cursor] into the target map. */
    @Suppress("UNCHECKED_CAST")
    override fun apply(cursor: Cursor): Any? {
        val metadataByEventId = target as MutableMap<Long, MutableSet<q_2.b_2>>
        // Reads from the cursor's current position to the end. Column 0 is the id, and columns 1
        // and 2 form the pair stored for that row.
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            var metadata = metadataByEventId[eventId]
            // The first row for an id creates its set, and later rows add to it. Example: rows
            // (7,a,x), (7,b,y) and (9,a,x) give 7 → {(a,x),(b,y)} and 9 → {(a,x)}.
            if (metadata == null) {
                metadata = HashSet()
                metadataByEventId[eventId] = metadata
            }
            metadata.add(q_2.b_2(cursor.getString(1), cursor.getString(2)))
        }
        // The result is kept in the target map, so the return value carries nothing.
        return null
    }

    override fun subscribe(emitter: io.reactivex.FlowableEmitter<Any>) {
        // For this subscriber the target must be a String, and it is handed to RxStore together
        // with the emitter.
        RxStore.emitOnInvalidate(target as String, emitter)
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as NotificationFragment
        val data = result.data
        if (data != null) {
            // A missing "type" extra defaults to 2, which hides no badge, the same as any value
            // other than 1, 3, 4 or 5. Each listed type hides exactly one unread badge in the
            // header.
            when (data.getIntExtra("type", 2)) {
                1 -> fragment.mBinding!!.headerRoot.tvSystemUnread.visibility = View.GONE
                3 -> fragment.mBinding!!.headerRoot.tvCommentUnread.visibility = View.GONE
                4 -> fragment.mBinding!!.headerRoot.tvFollowUnread.visibility = View.GONE
                5 -> fragment.mBinding!!.headerRoot.tvWriterUnread.visibility = View.GONE
            }
        }
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // The span size is whatever the controller's defaultSpanSize lookup returns for the same
        // arguments.
        return (target as GenreController).defaultSpanSize.getSpanSize(totalSpanCount, position, itemCount)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val fragment = target as RankingFragment
        val tabs = fragment.mRankingTabAdapter.data
        if (tabs.isNotEmpty()) {
            val data = fragment.mRankingTabAdapter.data
            // Tapping the tab that is already selected skips the reload but still runs the scroll
            // adjustment below.
            if (fragment.mRankingTabAdapter.selectedPosition != position) {
                fragment.mRankingTabAdapter.selectedPosition = position
                fragment.mRankingTabAdapter.notifyDataSetChanged()
                fragment.mLeftPos = position
                // Choosing a new left tab always resets the right-hand choice to its first entry.
                fragment.mRightPos = 0
                val rankingSelectList = data[position].rankingSelectList
                // Caches the tab's select list for each left position the first time that tab is
                // chosen, and later selections keep the cached list.
                if (fragment.mPopLists.get(fragment.mLeftPos) == null) {
                    fragment.mPopLists.put(fragment.mLeftPos, rankingSelectList)
                }
                val controller = fragment.mController
                val rankTypeTitle = data[fragment.mLeftPos]?.rankTypeTitle ?: ""
                val rankTitle =
                    data[fragment.mLeftPos]?.rankingSelectList?.get(fragment.mRightPos)?.rankTitle ?: ""
                // A list with more than one entry marks the right-hand title as having choices.
                val size = data[fragment.mLeftPos]?.rankingSelectList?.size ?: 0
                controller.setRightTitleView(RankingTitle(rankTypeTitle, rankTitle, size > 1))
                fragment.requestRankingList(1)
            }
            // Selecting any tab past index 2 emits true on tabScrolled.
            if (position > 2) {
                fragment.mViewModel.tabScrolled.onNext(true)
            }
            val manager = fragment.mBinding!!.tabList.layoutManager as LinearLayoutManager
            val first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            // Both children are indexed relative to the first visible one. Example: first 0, last
            // 6, position 4 and tops of 400 and 200 give scrollBy(0, 100).
            val top = fragment.mBinding!!.tabList.getChildAt(position - first).top
            val otherTop = fragment.mBinding!!.tabList.getChildAt(last - position).top
            fragment.mBinding!!.tabList.scrollBy(0, (top - otherTop) / 2)
        }
    }

    override fun onLoadMoreRequested() {
        // Kind 0 loads the next activity-center page from the fragment's cursor. Every other kind
        // loads chapter-subscribe data, using the current item count as the offset.
        when (kind) {
            0 -> {
                val fragment = target as ActivityCenterFragment
                fragment.viewModel.requestNext(fragment.cursor)
            }
            else -> {
                val fragment = target as ChapterSubscribeFragment
                fragment.viewModel.requestChapterSubscribeData(fragment.adapter.data.size)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as HistoryFragment
        val size = fragment.adapter.data.size
        var handled = false
        // With an empty list a click is only tracked and never reported as handled.
        if (size == 0) {
            SensorsDataAutoTrackHelper.trackMenuItem(item)
        } else if (item.itemId == R.id.history_manager_edit) {
            fragment.mBinding!!.toolbar.menu.getItem(0).isVisible = false
            fragment.mBinding!!.toolbar.menu.getItem(1).isVisible = true
            fragment.setEditMode(true)
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            handled = true
        } else {
            // Cancel swaps the two items back and leaves edit mode but still returns false, as any
            // other item does.
            if (item.itemId == R.id.history_manager_cancel) {
                fragment.mBinding!!.toolbar.menu.getItem(1).isVisible = false
                fragment.mBinding!!.toolbar.menu.getItem(0).isVisible = true
                fragment.setEditMode(false)
            }
            SensorsDataAutoTrackHelper.trackMenuItem(item)
        }
        return handled
    }
}
