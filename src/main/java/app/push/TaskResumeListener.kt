/*
 * Bridges a Play services Task<String> to a suspended coroutine: the coroutine resumes with the
 * result on success, or with an empty string on failure, so the failure's exception never reaches
 * the caller.
 */
package app.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TaskResumeListener(
  val continuation: Continuation<String>
) : OnCompleteListener<String> {
  override fun onComplete(task: Task<String>) {
    if (task.isSuccessful) {
      continuation.resume(task.result)
    } else {
      continuation.resume("")
    }
  }
}
