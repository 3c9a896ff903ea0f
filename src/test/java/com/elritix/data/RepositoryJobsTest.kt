package com.elritix.data

import android.app.Application
import app.framework.common.injection.RepositoryProvider
import app.model.Bookmark
import app.model.PopupAct
import backend.BackendServer
import com.tencent.mmkv.MMKV
import group.deny.app.util.LocaleUtils
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * One real call per repository group that the jobs rest on, through Retrofit, Moshi and the
 * repository as RepositoryProvider builds them at start-up, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryJobsTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun start() {
            server = BackendServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = server.stop()

        /** Builds the stores as the app does at start-up, against [url]. */
        fun startUp(url: String) {
            System.setProperty("fingerread.api.url", url)
            MMKV.initialize(RuntimeEnvironment.getApplication())
            RepositoryProvider.initialized = false
            RepositoryProvider.inject(RuntimeEnvironment.getApplication())
        }

        /** A guest signs in as the app does on a first start; the stored account's token then goes with every call. */
        fun guestSignIn(): app.model.User {
            val user = RepositoryProvider.getAuthRepository().bindPhone(System.currentTimeMillis() / 1000, "").blockingGet()
            val deadline = System.currentTimeMillis() + 120_000
            while (RepositoryProvider.store.userToken.isNullOrBlank() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            Thread.sleep(50)
            return user
        }

        /** Runs [work] off the main thread, as the app's callers do for database writes. */
        fun offMain(work: () -> Unit) = Completable.fromAction(work).subscribeOn(Schedulers.io()).blockingAwait()

        /** The first value of [flow] that [accept] takes, letting the main looper run (RxStore delivers there). */
        fun <T> awaitOnMain(flow: Flowable<T>, accept: (T) -> Boolean): T {
            val sub = flow.test()
            val deadline = System.currentTimeMillis() + 120_000
            while (System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                sub.values().firstOrNull(accept)?.let { sub.dispose(); return it }
                sub.errors().firstOrNull()?.let { throw AssertionError(it) }
                Thread.sleep(30)
            }
            sub.dispose()
            throw AssertionError("no matching value; got " + sub.values())
        }
    }

    @Before
    fun startApp() = startUp(server.url)

    /** Start-up stores the section of the user's language (English: 7), which the stores then send. */
    @Test
    fun startUpStoresTheLanguageSection() {
        assertEquals(7, RepositoryProvider.searchStore.cache.getSection())
    }

    /** Auth/Account: a guest sign-in stores the account, and its token goes with the next call. */
    @Test
    fun guestSignInTokenIsSentWithLaterCalls() {
        val user = guestSignIn()
        assertTrue(user.id > 0)
        val users = RepositoryProvider.getUserRepository()
        assertEquals(user.id, users.getUserInfo().blockingGet().id)
        // storing the fetched user info keeps the sign-in: the next call still carries the token
        Thread.sleep(300)
        assertEquals(user.id, users.getUserInfo().blockingGet().id)
    }

    /** User and Account: the check-in bonus is in the user's balance and first in the bonus log. */
    @Test
    fun checkInBonusIsInBalanceAndLog() {
        guestSignIn()
        val bonus = RepositoryProvider.getBenefitsRepository().checkIn(null).blockingGet().result!!.premium
        assertTrue(bonus > 0)
        assertEquals(bonus, RepositoryProvider.getUserRepository().getUserInfo().blockingGet().premium)
        val log = RepositoryProvider.getSessionRepository().listPremiumLog(0).blockingGet()
        assertEquals(bonus, log.first().coin)
    }

    /** Discover (Store): the store feed lists the backend's recommendation blocks and their books. */
    @Test
    fun storeFeedListsTheBackendsBlocks() {
        val feed = RepositoryProvider.getStoreRepository().getRecommendFeed(null, true, 0).blockingFirst()
        assertEquals(listOf("Banners", "Editor's picks", "New this month", "Completed"), feed.map { it.name })
        assertEquals(2, feed[0].banners.size)
        assertEquals(setOf(102, 101, 105), feed[1].books.map { it.id }.toSet())
        assertEquals("fingerread://navigator/more/1", feed[1].action)
    }

    /** Genres tab (Recommend): the genre groups are the backend's genres. */
    @Test
    fun genresAreTheBackendsGroups() {
        val genres = RepositoryProvider.getFeedbackRepository().getNewGenre(null).blockingFirst()
        assertEquals(listOf("Romance", "Fantasy", "Sci-Fi", "Mystery"), genres.list.single().item.map { it.groupName })
    }

    /** Rankings (Rank): the tabs, then the most-read list, most read first. */
    @Test
    fun rankingListsTheMostReadFirst() {
        val ranks = RankDataRepository(RepositoryProvider.store)
        val tabs = ranks.listRankingTabWithCache(null).blockingFirst().list
        assertEquals(listOf("Popular", "New"), tabs.map { it.rankTypeTitle })
        val books = ranks.listRankingBook("1", 20, tabs[0].rankTypeId, 0, null).blockingGet().list
        assertEquals(listOf(102, 105, 101, 104, 103), books.map { it.bookId })
    }

    /** Search: a keyword finds its book, and the keyword is kept in the search history. */
    @Test
    fun keywordFindsBookAndIsKept() {
        val search = RepositoryProvider.getSearchRepository()
        val found = search.searchBooks("europa", 0, null, LocaleUtils.buildLanguageIds(), true, null, null, null).blockingGet()
        assertEquals(listOf("Signal From Europa"), found.data.map { it.name })
        offMain { search.saveKeyword("europa") }
        assertEquals(listOf("europa"), search.getHistory(5).blockingFirst())
    }

    /** Reading preferences: the classes offered are the books' genres, and a saved choice comes back checked. */
    @Test
    fun savedReadingPreferenceComesBack() {
        guestSignIn()
        val prefs = RepositoryProvider.getPreferenceRepository()
        val section = RepositoryProvider.getUserRepository().getCacheSize()
        val offered = prefs.getUserReadingPrefers(section).blockingGet().prefers
        assertTrue(offered.map { it.className }.containsAll(listOf("Romance", "Fantasy", "Sci-Fi", "Mystery")))
        val fantasy = offered.first { it.className == "Fantasy" }.classId
        prefs.saveUserReadingPrefers(intArrayOf(fantasy)).blockingGet()
        val again = prefs.getUserReadingPrefers(section).blockingGet().prefers
        assertEquals(listOf("Fantasy"), again.filter { it.selected == 1 }.map { it.className })
    }

    /** Book: the detail and the catalog are the backend's book and chapters. */
    @Test
    fun bookDetailAndCatalog() {
        val books = RepositoryProvider.getBookRepository()
        assertEquals("Ash and Iron Crown", books.getBookBase(102, false).blockingGet().name)
        val chapters = books.getBookDetail(102, false).blockingGet()
        assertEquals(5, chapters.size)
        assertEquals("Chapter 1: The Forge", chapters.first().title)
    }

    /** Profile: a book's share text is that book's. */
    @Test
    fun bookShareInfo() {
        val share = RepositoryProvider.getProfileRepository().getShareInfo(1, 103).blockingGet()
        assertEquals("Signal From Europa", share.title)
        assertTrue(share.link.endsWith("103"))
    }

    /** Payment (Purchase): the products are the backend's; an order made for one is unpaid and, with no purchase token yet, not sent for verification. */
    @Test
    fun productsListed() {
        guestSignIn()
        val products = RepositoryProvider.getMessageRepository().getProductList("google", "app").blockingGet()
        assertEquals(listOf("coins_100", "coins_550"), products.map { it.id })
        assertEquals("100", products[0].coinNum)
        val payments = RepositoryProvider.getMessageRepository()
        val order = payments.createOrder(products[1].id, "google", 1, null, "google", "US", null, null)
            .subscribeOn(Schedulers.io()).blockingGet()!!
        assertEquals(listOf("coins_550", "500", "0"), listOf(order.skuId, order.coin.toString(), order.status.toString()))
        var pending = emptyList<String>()
        offMain { pending = payments.getLocalProducts().map { it.id } }
        assertEquals(emptyList<String>(), pending)
    }

    /** Reader bookmarks: an added bookmark is listed for its chapter. */
    @Test
    fun addedBookmarkIsListed() {
        val marks = BookmarkDataRepository(RepositoryProvider.store)
        val uid = RepositoryProvider.getUserCount()
        offMain { marks.saveBookmark(Bookmark(null, 101, 101002, 40, 2, "Chapter 2: The Stranger", "spanner", System.currentTimeMillis(), uid)) }
        var listed = emptyList<Bookmark>()
        offMain { listed = marks.getBookmarks(101002, 101, uid) }
        assertEquals(listOf("spanner"), listed.map { it.markDesc })
        assertEquals(40, listed[0].chapterPosition)
    }

    /** Account switch: signing in to another account keeps the first account's reading position. */
    @Test
    fun signInKeepsTheOtherAccountsReadingPosition() {
        val guest = guestSignIn()
        offMain { RepositoryProvider.getBookRepository().saveReadPosition(103, 103002, (System.currentTimeMillis() / 1000).toInt(), 12) }
        val auth = RepositoryProvider.getAuthRepository()
        auth.register("ada@example.com", "login").blockingGet()
        auth.verifyAccount("ada@example.com", server.issuedEmailCode("ada@example.com")).blockingGet()
        var chapter = 0
        offMain { chapter = RepositoryProvider.store.databaseStore.getReadingProgress(guest.id, 103).chapterId }
        assertEquals(103002, chapter)
    }

    /** Pop-up acts (Act): a saved act is read back for its position. */
    @Test
    fun savedActIsReadForItsPosition() {
        val acts = RepositoryProvider.getDeviceRepository()
        val now = System.currentTimeMillis() / 1000
        acts.saveActivity(PopupAct(7, "Welcome", "desc", "img", "fingerread://navigator/actcenter", now - 10, now + 3600, 3, "",
            floatArrayOf(0.8f, 0f, 1f, 0.1f), floatArrayOf(0.2f, 0.8f, 0.8f, 0.9f), 0))
        val read = awaitOnMain(acts.getActivities(3)) { it.isNotEmpty() }
        assertEquals(listOf("Welcome"), read.map { it.title })
    }

    /** Action dialogs (useraction): the server's dialog data arrives, and a page's show time is kept. */
    @Test
    fun actionDialogShowTimeIsKept() {
        val actions = RepositoryProvider.getUserActionRepository()
        assertTrue(actions.getUserActionDialogData().blockingGet().expireTime > System.currentTimeMillis() / 1000)
        offMain { actions.saveUserActionDialogPageShowTime(21) }
        val shown = actions.getUserActionDialogPageShowTime(21).blockingFirst()
        assertTrue(System.currentTimeMillis() / 1000 - shown.showTime in 0..5)
    }
}
