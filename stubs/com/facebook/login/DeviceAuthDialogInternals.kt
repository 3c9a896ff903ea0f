// Stand-in for DeviceAuthDialog's private poll step (Facebook login SDK) under the name R8 gave it in
// the app (H), which the app's dispatcher androidx.activity.b_2 runs for a scheduled poll. The SDK
// offers no public way to poll, so this runs the SDK's own poll() by reflection.
package com.facebook.login

private val poll = DeviceAuthDialog::class.java.getDeclaredMethod("poll").apply { isAccessible = true }

/** poll: asks the login status endpoint once whether the device code was confirmed. */
fun DeviceAuthDialog.H() {
    poll.invoke(this)
}
