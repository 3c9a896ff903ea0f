// Stand-in for a Facebook SDK collector whose on/off switch HomeCallbacks (a FeatureManager
// callback) mirrors; the SDK keeps the real one internal. It only holds the switch.
package metrics

import java.util.concurrent.atomic.AtomicBoolean

object MetricsCollector {
    @JvmField
    val enabled = AtomicBoolean(false)
}
