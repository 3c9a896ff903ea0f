/*
 * Turns a Recommend into Epoxy models, adding one RecommendItemModel_ per book to the given
 * controller in list order. Each model's sensor data carries the book id, its index twice, 0 and
 * the recommend id. A book click stores a BookDetailViewPagerInfo for the whole list on the
 * fragment, registers it under the recommend id, opens the detail screen and tracks the click.
 * Visibility callbacks start or cancel show timers in the fragment's saViewModel.
 */
package app.framework.common.ui.library

import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.WeakReferenceRegistry
import app.framework.common.ui.home.ItemSensorData
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import app.model.Recommend
import com.airbnb.epoxy.EpoxyController
import group.deny.app.analytics.AnalyticsTracker

internal class RecommendModelsBuilder(
    private val recommend: Recommend,
    private val fragment: LibraryFragment
) : (EpoxyController) -> Unit {
    override fun invoke(controller: EpoxyController) {
        // Model ids depend only on the index, giving "libraryRecommendItem 0",
        // "libraryRecommendItem 1" and so on. Epoxy needs ids to be unique within one controller.
        recommend.data.forEachIndexed { i, book ->
            val model = RecommendItemModel_()
                .id("libraryRecommendItem $i")
                .book(book)
                .sensorData(
                    ItemSensorData(
                        "${book.id}",
                        i,
                        i,
                        0,
                        recommend.id.toString()
                    )
                )
                .recommend(recommend)
                .onBookClick { clickedBook, clickedRecommend ->
                    fragment.pendingData = BookDetailViewPagerInfo(
                        bookId = "${clickedBook.id}",
                        topBooks = clickedRecommend.data.map {
                            // A missing cover becomes an empty vert string, so every top book
                            // still has a value.
                            BookDetailTopBook(
                                vert = it.cover?.vert ?: "",
                                id = it.id
                            )
                        }
                    )
                    val recommendId = clickedRecommend.id
                    // The info is registered before the activity starts, keyed by the same
                    // recommend id that is passed to it.
                    WeakReferenceRegistry.register(
                        "$recommendId",
                        fragment.pendingData
                    )
                    BookDetailActivity.start(
                        fragment.requireContext(),
                        "${clickedBook.id}",
                        "library",
                        recommendId
                    )
                    // 神策埋点, 点击书籍
                    AnalyticsTracker.trackItemClickOptional(
                        i,
                        i,
                        "$recommendId",
                        "library",
                        "${clickedBook.id}"
                    )
                }
                .onBookVisibleChange { isView, itemSensorData ->
                    // 神策埋点, 书籍曝光
                    fragment.saViewModel.startOrCancelBookShowTimer(
                        isView,
                        "library",
                        itemSensorData
                    )
                }
                .onRecommendVisibleChange { isView, _, recommendId ->
                    fragment.saViewModel.startOrCancelRecommendShowTimer(
                        recommendId,
                        0,
                        "library",
                        isView
                    )
                }
            controller.add(model)
        }
    }
}
