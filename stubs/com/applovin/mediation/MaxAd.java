// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk): takes the
// served MaxAd's place. An ad the SDK hands to its listeners.
package com.applovin.mediation;

public interface MaxAd {
}
