package app.framework.common.ui.profile

import device.AppIdentity
import io.reactivex.functions.Function
import z8.DateUtils2

class TimestampSignFunction(val fragment: ProfileFragment) :
    Function<Throwable, Pair<Long, String>> {
    // Pairs the current time with a signature over device id, salt and that time
    override fun apply(t: Throwable): Pair<Long, String> {
        // The Throwable is ignored, and requireContext throws if the fragment is detached. With
        // now = 1700000000000, the signed text is deviceId, then the salt, then "1700000000000".
        return fragment.run {
            val deviceId = AppIdentity.getDeviceId(requireContext().applicationContext)
            val now = System.currentTimeMillis()
            Pair(now, DateUtils2.hash(deviceId + "wghxlb2p" + now))
        }
    }
}
