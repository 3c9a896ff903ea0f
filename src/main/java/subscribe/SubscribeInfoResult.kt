package subscribe

import app.model.ChapterSubscribeInfo

/**
 * The answer to a chapter's subscription info request: the info to show, or the server's error
 * message and code.
 */
sealed class SubscribeInfoResult {
    class Success(val info: ChapterSubscribeInfo) : SubscribeInfoResult()

    class Failure(val message: String?, val code: Int) : SubscribeInfoResult()
}
