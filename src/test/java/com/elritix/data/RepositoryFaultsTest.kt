package com.elritix.data

import android.app.Application
import app.framework.common.injection.RepositoryProvider
import backend.BackendServer
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.data.RepositoryJobsTest.Companion.awaitOnMain
import com.elritix.data.RepositoryJobsTest.Companion.guestSignIn
import com.elritix.data.RepositoryJobsTest.Companion.startUp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules and error paths the jobs rest on: what is served from the local copy when the server
 * can't be reached, paging, and server refusals reaching the caller as errors.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryFaultsTest {
    /** A backend of this test alone, so it can be taken away ("offline"). */
    private val server = BackendServer.start()

    init {
        startUp(server.url)
    }

    @After
    fun stop() = server.stop()

    private fun <T> errorOf(call: () -> T): ResolvedErrorException =
        runCatching(call).exceptionOrNull().let { it as? ResolvedErrorException ?: it?.cause as? ResolvedErrorException }
            ?: throw AssertionError("no ResolvedErrorException")

    // ---- offline: the local copy ----

    /** Discover tabs: once loaded, the channel list is served from the cache without the server. */
    @Test
    fun channelListIsServedFromCacheOffline() {
        val store = RepositoryProvider.getStoreRepository()
        val online = store.getChannelList(false).blockingGet()
        server.stop()
        assertEquals(online.list.map { it.name }, store.getChannelList(false).blockingGet().list.map { it.name })
    }

    /** Book detail: a refresh that can't reach the server shows the book stored by the last load. */
    @Test
    fun bookFallsBackToLocalCopyOffline() {
        val books = RepositoryProvider.getBookRepository()
        books.getBookBase(104, false).blockingGet()
        server.stop()
        assertEquals("The Quiet Detective", books.getBookBase(104, true).blockingGet().name)
    }

    /** Genres tab: the cached groups come first and stand when the server is gone. */
    @Test
    fun genresComeFromCacheOffline() {
        val recommend = RepositoryProvider.getFeedbackRepository()
        val online = recommend.getNewGenre(null).blockingFirst()
        server.stop()
        assertEquals(online.list, recommend.getNewGenre(null).blockingFirst().list)
    }

    // ---- paging and refreshes ----

    /** Rankings: each page continues where the one before ended (the list asks by offset). */
    @Test
    fun rankingPagesFollowOnByOffset() {
        val ranks = RankDataRepository(RepositoryProvider.store)
        val pages = listOf(0, 2, 4).map { start -> ranks.listRankingBook("1", 2, 1, start, null).blockingGet().list.map { it.bookId } }
        assertEquals(listOf(listOf(102, 105), listOf(101, 104), listOf(103)), pages)
    }

    /** Search hints: the hot words are fetched in the background and then shown. */
    @Test
    fun hotWordsArriveAfterTheFetch() {
        val words = awaitOnMain(RepositoryProvider.getSearchRepository().getHotWords()) { it.isNotEmpty() }
        assertEquals(listOf("crown", "lighthouse", "bakery", "detective", "europa"), words)
    }

    // ---- refusals reach the caller ----

    /** After sign-out no token goes with the calls, and a call that needs one fails with "sign-in needed". */
    @Test
    fun signedOutCallFailsAsSignInNeeded() {
        guestSignIn()
        RepositoryProvider.getAuthRepository().logout().blockingAwait()
        val deadline = System.currentTimeMillis() + 120_000
        while (!RepositoryProvider.store.userToken.isNullOrBlank() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(5002, errorOf { RepositoryProvider.getUserRepository().getUserInfo().blockingGet() }.code)
    }

    /** Billing: a purchase the server can't verify is refused, and no coins are credited. */
    @Test
    fun unverifiedPurchaseIsRefused() {
        guestSignIn()
        val payments = RepositoryProvider.getMessageRepository()
        val refusal = errorOf { payments.completeGooglePlay("com.fingerread.app", "coins_100", "token-never-paid", null, null).blockingGet() }
        assertEquals(9101, refusal.code)
        assertEquals(0, RepositoryProvider.getUserRepository().getUserInfo().blockingGet().coin)
        var token = "?"
        RepositoryJobsTest.offMain { token = payments.getAuthToken("coins_100", "googleplay") }
        assertTrue(token.isEmpty())
    }

    /** VIP: a verified plan purchase makes the reader a member, whose daily bonus is credited once a day. */
    @Test
    fun verifiedVipPurchaseMakesAMember() {
        guestSignIn()
        server.registerPaidPurchase("token-vip")
        RepositoryProvider.getMessageRepository().completeGooglePlay("com.fingerread.app", "vip_month", "token-vip", null, null).blockingGet()
        val vip = RepositoryProvider.getVipRepository()
        assertTrue(vip.getUserVipOwner().blockingGet().opening)
        assertEquals(false, vip.getVIPDailyRewards().blockingGet().hasReceived)
        assertEquals(true, vip.getVIPDailyRewards().blockingGet().hasReceived)
        assertEquals(20, RepositoryProvider.getUserRepository().getUserInfo().blockingGet().premium)
    }
}
