/*
 * Forwards Play Core install-state updates to the given InAppUpdateLifecycle, calling
 * onUpdateDownloaded only for status 11 and ignoring every other status.
 */
package group.deny.common

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class InstallStateListener(private val lifecycle: InAppUpdateLifecycle) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        when {
            // InstallStatus.DOWNLOADED
            state.installStatus() == 11 -> {
                lifecycle.onUpdateDownloaded()
            }
        }
    }
}
