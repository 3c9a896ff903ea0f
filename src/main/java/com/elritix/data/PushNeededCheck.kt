/*
 * Decides, from a Boolean result, whether the full shelf push runs for the given section.
 */
package com.elritix.data

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class PushNeededCheck(
    private val repository: BookShelfDataRepository,
    private val section: String
) : (Boolean) -> CompletableSource {
    override fun invoke(needPush: Boolean): CompletableSource {
        // PullCloudMigrationFlow feeds in the result of updateBookShelfInfo. A false value
        // completes at once with no network call.
        return if (needPush) repository.pushCloudBookShelfAllWithResponse(section)
        else Completable.complete()
    }
}
