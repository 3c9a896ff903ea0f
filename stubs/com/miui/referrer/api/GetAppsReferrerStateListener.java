/*
 * Stand-in for the listener type of Xiaomi's GetApps install-referrer client (not served). AppsFlyer
 * names it in a class it loads at start; without the GetApps store on the device, AppsFlyer finds
 * no GetAppsReferrerClient and never calls it.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
