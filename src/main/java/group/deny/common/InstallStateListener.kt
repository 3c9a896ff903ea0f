package group.deny.common

import com.google.android.play.core.install.InstallState

class InstallStateListener(private val lifecycle: InAppUpdateLifecycle) : e9.a_2 {
    override fun a(o: Any?) {
        // The cast is unchecked, so anything that is not an InstallState throws
        // ClassCastException.
        val state = o as InstallState
        when {
            // InstallStatus.DOWNLOADED
            state.installStatus() == 11 -> {
                lifecycle.onUpdateDownloaded()
            }
        }
    }
}
