package com.elritix.data

import android.app.Application
import backend.BackendServer
import com.elritix.common.network.ApiClient
import com.elritix.common.network.ApiConfig
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.comment.CommentStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** One real call per repository group, through Retrofit, Moshi and the repository, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoriesTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun start() {
            server = BackendServer.start()
            System.setProperty("fingerread.api.url", server.url)
            ApiConfig.UA = "test"
            ApiConfig.APP_VERSION = "1.0"
            ApiConfig.DEVICE_ID = "device-1"
            ApiConfig.LANG = "en"
            ApiConfig.TIMEZONE = "UTC"
            ApiConfig.OPERATOR_INFO = ""
        }

        @JvmStatic
        @AfterClass
        fun stop() = server.stop()
    }

    /** A guest signs in through AuthDataRepository; the stored account hands its token to the client. */
    private fun signedInStore(client: ApiClient = ApiClient()): CoreStore {
        val store = CoreStore(RuntimeEnvironment.getApplication(), client)
        val user = AuthDataRepository(store).bindPhone(System.currentTimeMillis() / 1000, "").blockingGet()
        assertTrue(user.id > 0)
        val deadline = System.currentTimeMillis() + 120_000
        while (client.mHeaderInterceptor.value.authorization.removePrefix("Bearer ").isBlank() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        return store
    }

    @Test
    fun reportsReachTheServer() {
        val store = signedInStore()
        assertEquals("Received", IssueReportDataRepository(store).reportChapterIssues(102, 102001, 3, "typo", "text").blockingGet().desc)
        assertEquals("Received", BookReportDataRepository(store).reportBook(102, "spam").blockingGet().desc)
    }

    /** Missions: a finished task becomes claimable, and its reward is credited once. */
    @Test
    fun finishedTaskIsClaimedOnce() {
        val benefits = BenefitsDataRepository(signedInStore())
        fun status() = benefits.listBenefitsNew().blockingGet().welfareList.first { it.id == 17 }.statusCode
        assertEquals("hang_in_the_air", status())
        benefits.finishBenefits(17).blockingGet()
        assertEquals("receive", status())
        benefits.requestBenefits(17).blockingGet()
        assertEquals("already_received", status())
        assertTrue(runCatching { benefits.requestBenefits(17).blockingGet() }.isFailure)
    }

    @Test
    fun guestHasNoMembership() {
        assertFalse(VipDataRepository(signedInStore()).getUserVipOwner().blockingGet().opening)
    }

    /** Bookshelf: a book added through the library repository is then on the user's shelf. */
    @Test
    fun addedBookIsOnTheShelf() {
        val shelf = BookShelfDataRepository(signedInStore())
        assertFalse(shelf.getBookShelf().blockingFirst().any { it.bookShelf.bookId == 103 })
        shelf.addToDefaultLibrary(103).blockingAwait()
        assertTrue(shelf.getBookShelf().blockingFirst().any { it.bookShelf.bookId == 103 })
    }

    /** Book comments: a comment posted on a book is then listed among that book's comments. */
    @Test
    fun postedCommentIsListed() {
        val client = ApiClient()
        signedInStore(client)
        val comments = CommentDataRepository(CommentStore(RuntimeEnvironment.getApplication(), client))
        val text = "A test comment " + System.nanoTime()
        val posted = comments.searchBooks(102, text, 0, 1, 0).blockingGet()
        val listed = comments.fetchRecommendations(102, null, null, null).blockingGet().data
        assertTrue(listed.any { it.commentContent == text && it.commentId.toString() == posted.data!!.commentId })
    }

    /** Daily check-in: the first check-in of the day gives a bonus, a second one the same day gives none. */
    @Test
    fun checkInIsRecordedOncePerDay() {
        val benefits = BenefitsDataRepository(signedInStore())
        val first = benefits.checkIn(null).blockingGet()
        assertTrue(first.result!!.premium > 0)
        assertEquals("signed", benefits.listSign().blockingGet().welfareList.first().status)
        val second = benefits.checkIn(null).blockingGet()
        assertEquals(0, second.result!!.premium)
        assertNotEquals(first.result!!.code, second.result!!.code)
    }
}
