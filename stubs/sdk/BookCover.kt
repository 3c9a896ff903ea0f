// Stand-in for the Facebook SDK state that HomeCallbacks (a FeatureManager callback) reaches under
// this name: a feature flag the SDK keeps private, and the SDK's executor (FacebookSdk.getExecutor).
package sdk

import com.facebook.FacebookSdk
import java.util.concurrent.Executor

object BookCover {
    @JvmField
    var featureEnabled = false

    @JvmStatic
    fun getExecutor(): Executor = FacebookSdk.getExecutor()
}
