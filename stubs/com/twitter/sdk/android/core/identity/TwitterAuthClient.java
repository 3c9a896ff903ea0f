// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android, not served here). Sign-in is never
// granted: authorize always reports failure. Written from the app's calls.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
  /** Reports at once that Twitter sign-in is not available. */
  public void authorize(Activity activity, Callback<TwitterSession> callback) {
    callback.failure(new TwitterException("Twitter sign-in is not available"));
  }

  /** No sign-in activity is ever started, so there is no result to read. */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
