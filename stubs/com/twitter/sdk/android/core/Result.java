// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android, not served here). Sign-in is never
// granted: authorize always reports failure. Written from the app's calls.
package com.twitter.sdk.android.core;

public class Result<T> {
  public final T data;

  public Result(T data) {
    this.data = data;
  }
}
