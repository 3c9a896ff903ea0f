// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk): takes the
// served MaxReward's place. The reward a rewarded ad hands to onUserRewarded; the app reads
// nothing from it.
package com.applovin.mediation;

public interface MaxReward {
}
