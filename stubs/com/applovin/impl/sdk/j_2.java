// Stand-in for an AppLovin SDK listener (com.applovin.impl.sdk, named j_2.a_2 in the app) that the
// app's dispatcher MultiEventDispatcher implements; the served SDK has no such type. Told when an ad
// view is found to show only black.
package com.applovin.impl.sdk;

import android.view.View;

public class j_2 {
  public interface a_2 {
    void onBlackViewDetected(View view);
  }
}
