// Stand-in for the LINE sign-in SDK (com.linecorp.linesdk, not served here). Sign-in is never
// granted: a login always comes back cancelled. Written from the app's calls.
package com.linecorp.linesdk;

public final class LineAccessToken {
  private final String tokenString;

  public LineAccessToken(String tokenString) {
    this.tokenString = tokenString;
  }

  public String getTokenString() {
    return tokenString;
  }
}
