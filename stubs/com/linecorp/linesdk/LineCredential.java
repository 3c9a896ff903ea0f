// Stand-in for the LINE sign-in SDK (com.linecorp.linesdk, not served here). Sign-in is never
// granted: a login always comes back cancelled. Written from the app's calls.
package com.linecorp.linesdk;

public final class LineCredential {
  private final LineAccessToken accessToken;

  public LineCredential(LineAccessToken accessToken) {
    this.accessToken = accessToken;
  }

  public LineAccessToken getAccessToken() {
    return accessToken;
  }
}
