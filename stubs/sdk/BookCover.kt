// Stand-in for the Facebook SDK state that HomeCallbacks (a FeatureManager callback) reaches under
// this name: a feature flag the SDK keeps private.
package sdk

object BookCover {
    @JvmField
    var featureEnabled = false
}
