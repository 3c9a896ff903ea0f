/*
 * Watches a list of WorkManager work infos and reports only the first one's state to a download
 * listener built around the reader fragment: a failed state triggers onFailed, and a running state
 * triggers onProgress.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

class ReaderWorkObserver(
    val readerFragment: ReaderFragment
) : Observer<List<WorkInfo>> {

    override fun onChanged(workInfo: List<WorkInfo>) {
        val listener = ReaderDownloadListener(readerFragment)
        if (workInfo.isEmpty()) return
        val work = workInfo[0]
        if (work.state == WorkInfo.State.FAILED) {
            listener.onFailed()
        }
        if (work.state == WorkInfo.State.RUNNING) {
            val progress = work.progress.keyValueMap["download_progress"] as? Float ?: 0f
            listener.onProgress()
        }
    }

}
