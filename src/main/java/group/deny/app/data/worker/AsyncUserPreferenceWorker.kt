/*
 * A background worker that uploads the user's locally cached preference tags. It reads the JSON
 * list stored under "prefers_list", maps each entry to a PreferItem, and sends the list with
 * saveUserPrefers, blocking until the call finishes. The cached list is cleared only after an
 * upload succeeds, and failed uploads are retried a limited number of times.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import com.squareup.moshi.Types
import com.elritix.data.preference.network.model.PrefersItemModel
import dd.PreferItem
import kotlinx.coroutines.coroutineScope
import preferences.CacheTimestamps

class AsyncUserPreferenceWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val preferenceRepository = RepositoryProvider.getPreferenceRepository()
        val userRepository = RepositoryProvider.getUserRepository()
        val cache = preferenceRepository.store.cache
        // 本地缓存的偏好列表以 JSON 字符串保存
        val json = CacheTimestamps.getInstance().getString("prefers_list", "") ?: ""
        // A missing or blank string skips parsing and counts as having no preferences.
        val prefersList: List<PrefersItemModel> = if (json.isBlank()) {
            emptyList()
        } else {
            // The cache client's serializer parses the text as a List of PrefersItemModel, and a
            // null parse result falls back to an empty list.
            cache.client.serializer
                .adapter<List<PrefersItemModel>>(
                    Types.newParameterizedType(List::class.java, PrefersItemModel::class.java)
                )
                .fromJson(json) ?: emptyList()
        }
        val preferences = prefersList.map {
            PreferItem(it.tagValue, it.tagType)
        }
        // With nothing cached, no network call is made and the worker succeeds.
        if (preferences.isNotEmpty()) {
            val error = preferenceRepository.saveUserPrefers(
                userRepository.getCacheSize(),
                ArrayList(preferences)
            ).doOnSuccess {
                // 仅在上传标签成功的情况下情况当前偏好缓存列表
                preferenceRepository.cachePrefersList(mutableListOf())
            }.ignoreElement().blockingGet()
            // Because runAttemptCount starts at 0, runs 0, 1 and 2 return retry, and a failure on
            // run 3 ends the work.
            if (error != null) return@coroutineScope if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
        return@coroutineScope Result.success()
    }
}
