// Stand-in for the LINE sign-in SDK (com.linecorp.linesdk, not served here). Sign-in is never
// granted: a login always comes back cancelled. Written from the app's calls.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;
import java.util.Collections;
import java.util.List;

public final class LineAuthenticationParams {
  private final List<Scope> scopes;

  private LineAuthenticationParams(List<Scope> scopes) {
    this.scopes = scopes;
  }

  public List<Scope> getScopes() {
    return scopes;
  }

  public static final class Builder {
    private List<Scope> scopes = Collections.emptyList();

    public Builder scopes(List<Scope> scopes) {
      this.scopes = scopes;
      return this;
    }

    public LineAuthenticationParams build() {
      return new LineAuthenticationParams(scopes);
    }
  }
}
