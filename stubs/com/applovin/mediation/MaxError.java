// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk): takes the
// served MaxError's place. The error an ad hands to its listeners when it fails to load or show.
package com.applovin.mediation;

public interface MaxError {
}
