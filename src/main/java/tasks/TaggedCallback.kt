package tasks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.framework.common.ui.profile.ProfileFragment
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Result of the avatar crop started from the profile screen: the cropped file is handed to the
 * view model for upload while the upload dialog shows. A cancelled crop does nothing. [tag] names
 * the screen's launcher; the profile's crop launcher is the only one.
 */
class TaggedCallback(private val target: Any, private val tag: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as ProfileFragment
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val path = UCrop.getOutput(data)?.path ?: return
        fragment.mUploadDialog.show()
        fragment.mViewModel.avatarSubject.onNext(File(path))
    }
}
