/*
 * Reports a chapter unlock to external trackers. It sends a Facebook spent-credits event for the
 * book and AppsFlyer milestone events driven by an unlock counter kept in shared preferences. It
 * also sends a Sensors unlock_content event describing the chapter's position and price.
 */
package app.framework.common.ui.reader

import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import org.json.JSONObject
import unlock.UnlockEvent

/**
 * 章节解锁后的埋点
 */
internal class ChapterUnlockedTracker : (UnlockEvent) -> Unit {

    /**
     * 1. fb -> fb_mobile_spent_credits(bookId) 消耗
     * 2. appsflyer -> chapter_unlock_10(累计解锁10发送)
     * 3. appsflyer -> chapter_unlock_50(累计解锁50发送)
     * 4. sensors -> unlock_content (位置：阅读页底部解锁)
     */
    override fun invoke(event: UnlockEvent) {
        val bookId = event.bookId
        ExternalEventTracker.mFbLogger.logEvent(
            "fb_mobile_spent_credits", 1.0, bundleOf(
                "fb_content_type" to "product",
                "fb_content_id" to bookId
            )
        )
        // The counter is read, incremented and compared before being saved. A stored 9 becomes 10
        // and sends chapter_unlock_10 once, while a stored 10 becomes 11 and sends nothing.
        val counter = ExternalEventTracker.prefs.getInt("chapter_unlock_count", 0) + 1
        if (counter == 10) {
            AppsFlyerLib.getInstance().logEvent(ExternalEventTracker.mContext, "chapter_unlock_10", emptyMap())
        } else if (counter == 50) {
            AppsFlyerLib.getInstance().logEvent(ExternalEventTracker.mContext, "chapter_unlock_50", emptyMap())
        }
        ExternalEventTracker.prefs.edit { putInt("chapter_unlock_count", counter) }

        // sensor unlock_content
        val chapter = event.chapter
        // First locked means a VIP chapter with no previous chapter or with a non-VIP previous
        // one; having no next chapter marks the last chapter.
        val isFirstLocked = chapter.vip == 1 &&
                (chapter.prevChapter == null || chapter.prevChapter?.vip == 0)
        val isLastChapter = chapter.nextChapter == null
        val chapterCode = chapter.chapterCode
        val chapterId = chapter.id.toString()
        val json = JSONObject()
        json.put("book_id", bookId)
        json.put("is_first_locked", isFirstLocked)
        json.put("is_last_chapter", isLastChapter)
        json.put("chapter_code", chapterCode)
        json.put("chapter_id", chapterId)
        json.put("\$is_first_time", true)
        json.put("is_batch", false)
        json.put("price", event.price)
        AnalyticsTracker.sensorsApi?.track("unlock_content", json)
    }

}
