// Stand-in for the LINE sign-in SDK (com.linecorp.linesdk, not served here). Sign-in is never
// granted: a login always comes back cancelled. Written from the app's calls.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import com.linecorp.linesdk.LineApiResponseCode;

public final class LineLoginApi {
  private LineLoginApi() {}

  /** An intent that names the channel; no LINE app or web login stands behind it. */
  public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
    return new Intent("com.linecorp.linesdk.LOGIN").putExtra("channel_id", channelId);
  }

  /** Always a cancelled login. */
  public static LineLoginResult getLoginResultFromIntent(Intent intent) {
    return new LineLoginResult(LineApiResponseCode.CANCEL);
  }
}
