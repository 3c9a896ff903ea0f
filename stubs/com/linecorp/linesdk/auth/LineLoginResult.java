// Stand-in for the LINE sign-in SDK (com.linecorp.linesdk, not served here). Sign-in is never
// granted: a login always comes back cancelled. Written from the app's calls.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public final class LineLoginResult {
  private final LineApiResponseCode responseCode;

  LineLoginResult(LineApiResponseCode responseCode) {
    this.responseCode = responseCode;
  }

  public LineApiResponseCode getResponseCode() {
    return responseCode;
  }

  /** Never present: no sign-in is granted. */
  public LineCredential getLineCredential() {
    return null;
  }
}
