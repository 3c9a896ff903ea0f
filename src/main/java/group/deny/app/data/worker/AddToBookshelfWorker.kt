/*
 * A background worker that takes a book id from its input data and adds that book to the default
 * library through the genre repository. It blocks until the call finishes and returns failure if
 * an error comes back.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class AddToBookshelfWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // If the "book_id" key is absent, the id 0 is passed on unchanged.
        val bookId = inputData.getInt("book_id", 0)
        val error = RepositoryProvider.getGenreRepository().addToDefaultLibrary(bookId).blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
