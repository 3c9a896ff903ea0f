// Stand-in for the LINE sign-in SDK (com.linecorp.linesdk, not served here). Sign-in is never
// granted: a login always comes back cancelled. Written from the app's calls.
package com.linecorp.linesdk;

public final class Scope {
  public static final Scope PROFILE = new Scope("profile");
  public static final Scope OPENID_CONNECT = new Scope("openid");

  private final String code;

  private Scope(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
