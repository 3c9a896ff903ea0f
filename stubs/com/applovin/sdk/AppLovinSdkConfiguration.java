// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk): takes the
// served AppLovinSdkConfiguration's place. What the SDK hands over once started; the app reads
// nothing from it, and the stand-in has no server to fetch it from.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
