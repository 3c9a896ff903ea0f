// Stand-in for an AppLovin SDK listener (com.applovin.impl.sdk, named j_2.a_2 in the app) that the
// app's dispatcher MultiEventDispatcher implements; the served SDK has no such type. Told when an ad
// view is found to show only black. Its static step h, which the app's dispatcher tasks.TaskRunnable
// (kind 17) runs, cannot be named from the app, so it does nothing.
package com.applovin.impl.sdk;

import android.view.View;

public class j_2 {
  public static void h(j_2 target) {
  }

  public interface a_2 {
    void onBlackViewDetected(View view);
  }
}
