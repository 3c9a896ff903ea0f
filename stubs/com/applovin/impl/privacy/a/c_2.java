// Stand-in for AppLovin's privacy-consent flow (com.applovin.impl.privacy.a, named c_2 in the app);
// the served SDK has no consent flow. The app's dispatcher MultiEventDispatcher implements its
// listener a_2 and hands the finished flow's state to d, which keeps it.
package com.applovin.impl.privacy.a;

public class c_2 {
  public com.applovin.impl.privacy.a.a_2 state;

  public interface a_2 {
    void onFlowCompleted(com.applovin.impl.privacy.a.a_2 state);
  }

  public static void d(c_2 flow, com.applovin.impl.privacy.a.a_2 state) {
    flow.state = state;
  }
}
