// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android, not served here). Sign-in is never
// granted: authorize always reports failure. Written from the app's calls.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
  public final String token;
  public final String secret;

  public TwitterAuthToken(String token, String secret) {
    this.token = token;
    this.secret = secret;
  }
}
