// Stand-in for the state of AppLovin's privacy-consent flow (com.applovin.impl.privacy.a, named a_2
// in the app); the served SDK has no consent flow. Holds whether the flow ended with consent given.
package com.applovin.impl.privacy.a;

public class a_2 {
  public final boolean consentGiven;

  public a_2(boolean consentGiven) {
    this.consentGiven = consentGiven;
  }
}
